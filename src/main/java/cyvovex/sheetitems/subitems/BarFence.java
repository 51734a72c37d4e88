package cyvovex.sheetitems.subitems;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.Map;

import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 *         Classe de Barres
 * 
 */
public abstract class BarFence extends Fence {


	/** Hauteur des barres */
	private double barHeight = 1350;

	/** Diametre des barres */
	private double barDiameter = 300;

	/** Couleur des barres */
	private Color barColor = new Color(0.75f,0.75f,0.75f);

	/** Couleur des anneaux*/
	private Color ringBarColor = Color.BLACK;

	/** Nombre de barres des obstacles */
	private int barCount = 1;

	/** Distance entre 2 barres */
	private double barDistance = 500;

	/** Ce bool indique si on a le bidet pour l'obstacle donnée */
	private boolean withBidet = false;

	/** texture de l'eau */
	private Paint waterTexture = null;

    /** Constructeur
     *
     * cree une barre 
     */

	public BarFence() {
		// Field initialisers have run by now, so the width uses the default bar values.
		super();
		compute2DSize();
	}
		
	
	/*****
	 * Active ou non le bidet et prepare la texture de l'eau le cas echeant
	 * @param withBidet true pour avoir un bidet
	 */

	public void setWithBidet(boolean withBidet) {
		this.withBidet = withBidet;
		compute2DSize();
		computeLabel2DSize();
		// The water tile is 1000 wide and keeps the image's aspect ratio: a 400x200 image gives
		// ratio 2 and a 1000x500 tile.
		if (withBidet){
			BufferedImage image = GraphicsUtils.toBufferedImage(Tools.getRessourceImage("textureEau1.png"));
			float ratio = (float)image.getWidth()/(float)image.getHeight();
			waterTexture = new TexturePaint(image,new Rectangle(0,0,1000,Math.round(1000f/ratio)));
		}
		else
			waterTexture = null;
	}

	/******************************************  Accesseur
	 * Retourner l'instruction de bidet 
	 * @return true si on a indiqué qu'on veux un bidet
	 */

	public boolean isWithBidet() {
		return withBidet;
	}

	/**
	 * Retourner la hauteur de la barre
	 * @return hauteur de la barre
	 */

	public double getBarHeight() {
		return barHeight;
	}

    /**
     * Retourner la couleur de la barre
     * @return couleur de la barre
     */

	public Color getBarColor() {
		return barColor;
	}

	/**************************************************  Accesseur
	 * retourner le nombre de barres
	 * @return int nombre de barre de l'obstacle 
	 */

	public int getBarCount() {
		return barCount;
	}

	/**********************************Accesseur
	 * retourner le diametre de chaque barre
	 * @return diametre de chaque barre
	 */

	public double getBarDiameter() {
		return barDiameter;
	}

	/****************************************Accesseur
	 *retourner la distance entre 2 barres
	 * @return distance entre 2 barres
	 */

	public double getBarDistance() {
		return barDistance;
	}

	/********************************************Accesseur
	 * retourner la couleur de l'anneau de la barre
	 * @return couleur de l'anneau de la barre
	 */

	public Color getRingBarColor() {

		return ringBarColor;
	}

	/************************************
	 * modifier la hauteur de la barre
	 * @param barHeight hauteur de la barre en mm
	 */

	public void setBarHeight(double barHeight) {
		this.barHeight = barHeight;
		compute2DSize();
		computeLabel2DSize();
	}

	/******************************
	 * modifier la couleur de la barre
	 * @param barColor couleur de la barre
	 */

	public void setBarColor(Color barColor) {
		this.barColor = barColor;
	}
	

	/************************************
	 * Nombre de barre Modifier le nombre de barre en fonction de l'info de
	 * l'utilisateur 
	 * @param barCount Nombre entier du nombre
	 */
	public void setBarCount(int barCount) {
		this.barCount = barCount;
		// Any count above one switches on the double spot.
		setDoubleSpot(barCount>1);
		compute2DSize();
		computeLabel2DSize();
	}

	/************************************
	 * Modifie l'epaisseur de la barre
	 * @param barDiameter epaisseur de la barre
	 */
	public void setBarDiameter(double barDiameter) {
		this.barDiameter = barDiameter;
		compute2DSize();
		computeLabel2DSize();
	}

	/**********************************
	 * Modifie la distance entre 2 barres le cas echeant
	 * @param barDistance valeur de l'ecart entre 2 barres
	 */
	public void setBarDistance(double barDistance) {
		this.barDistance = barDistance;
		compute2DSize();
		computeLabel2DSize();
	}
	
	/************************
	 * Modifie la couleur des anneaux
	 * @param ringBarColor la couleur de l'anneau choisi par l'utilisateur
	 */
	public void setRingBarColor(Color ringBarColor) {
		this.ringBarColor = ringBarColor;
	}

	/************************
	 * Recalcule la largeur de l'obstacle en fonction des barres
	 */
	protected void compute2DSize() {
		super.compute2DSize();
		// Width is two paddings plus the bars plus the gaps between them. With padding p, 3 bars
		// of 300 and a gap of 500 this gives 2p+900+1000. A single bar gives 2p+diameter.
		width2D = getCandelabraPadding()*2+barDiameter*barCount+barDistance*(barCount-1);
	}

	/***********************************
	 * Dessine les barres 
	 * @param g l'objet graphique de la barre
	 * @param scale echelle du dessin
	 * @param print booleen pour demander l'edition d'impression ou non
	 * @param x position horizontale de la barre
	 * @param y position verticale de la barre
	 */
	
	public void draw(Graphics2D g, double scale, boolean print, double x, double y) {
		// The water is filled in scaled item units, between the candelabra widths at the top and
		// bottom. The original transform is restored afterwards so later drawing is unaffected.
		if (withBidet){
			AffineTransform oldTransform = g.getTransform();
			AffineTransform newTransform = (AffineTransform) oldTransform.clone();
			newTransform.scale(scale, scale);
			g.setTransform(newTransform);
			g.setPaint(waterTexture);
			g.fillRect((int)Math.round(x),(int)Math.round(y+getCandelabraWidth()),(int)Math.round(width2D),(int)Math.round(height2D-getCandelabraWidth()*2));
			g.setTransform(oldTransform);
		}
		g.setColor(Color.BLACK);
		for (double i=0;i<barCount;i++){
			// Bar i starts after the padding plus i steps of diameter plus gap, matching the width
			// formula.
			int xx =  Tools.millimetreToPixel(x+getCandelabraPadding()+i*(barDiameter+barDistance),scale);
			int yy =  Tools.millimetreToPixel(y+getCandelabraWidth(),scale);
			int ww =  Tools.millimetreToPixel(barDiameter,scale);
			g.setPaint(barColor);
			// Each bar is as long as the candelabra spacing, starting below the top candelabra.
			g.fillRect(xx,yy,ww,Tools.millimetreToPixel(getCandelabraSpacing(),scale));
			g.setPaint(ringBarColor);
			// j takes the values 0, 2 and 4, giving three ring bands each one fifth of the
			// spacing. Bar colour shows between them, so the bar reads as five stripes.
			for (double j=0;j<5;j+=2){
				g.fillRect(xx,yy+Tools.millimetreToPixel(j*getCandelabraSpacing()/5,scale),ww,Tools.millimetreToPixel(getCandelabraSpacing()/5,scale));
			}
		}
		// Candelabras, spots and the label are drawn after the bars so they appear on top.
		drawCandelabras(g,scale,print, x, y);
		drawSpots(g,scale,print, x, y);
		if (isShowLabel()) drawLabel(g,scale,print, x, y);
	}

	// **************************************************************************
	// persistance
	// **************************************************************************

	/********************* 
	 * Enregistree les donnees de la barre 
	 * @throws Exception les exceptions de lecture et ecritures
	 * 
	 * @return l'objet enregistree 
	 */
	public Map saveToMapData() throws Exception {
		// Key names must stay identical to those read in loadFromMapData.
		Map data = super.saveToMapData();
		data.put("barHeight", barHeight);
		data.put("barDiameter", barDiameter);
		data.put("barColor", Tools.serializePaint(barColor));
		data.put("ringBarColor", Tools.serializePaint(ringBarColor));
		data.put("barCount", barCount);
		data.put("barDistance", barDistance);
		data.put("withBidet", withBidet);
		return data;
	}

	/*****************
	 * Charger les donnees depuis la MAP
	 * @param data l'objet-donnee a charger
	 */
	public void loadFromMapData(Map data) {
		super.loadFromMapData(data);
		// The casts need Double and Boolean values; a missing key fails on unboxing. Each setter
		// recomputes the sizes, and a final compute2DSize runs once every field is set.
		setBarHeight((Double) data.get("barHeight"));
		setBarDiameter((Double) data.get("barDiameter"));
		setBarColor((Color)Tools.unserializePaint((String)data.get("barColor")));
		setRingBarColor((Color)Tools.unserializePaint((String)data.get("ringBarColor")));
		// barCount is parsed from its string form, so both an Integer and a String are accepted.
		setBarCount(Integer.parseInt(data.get("barCount").toString()));
		setBarDistance((Double) data.get("barDistance"));
		// Reloads the water texture as well, since the texture itself is not saved.
		setWithBidet((Boolean) data.get("withBidet"));
		compute2DSize();
	}

}
