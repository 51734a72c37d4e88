package cyvovex.tools;

import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

/** Outils pour les images et le rendu graphique. */
public class GraphicsUtils
{
	/**
	 * Crée une icône à partir d'une ressource de l'application.
	 * @param path chemin de la ressource, depuis la racine des classes
	 * @return l'icône, ou null si la ressource n'existe pas
	 */
	public static ImageIcon createImageIcon(String path)
	{
		URL url = GraphicsUtils.class.getResource(path);
		if(url == null)
		{
			System.err.println("Ressource introuvable : "+path);
			return(null);
		}
		return(new ImageIcon(url));
	}
	
	/** Crée une icône à partir d'une image (null si l'image est null). */
	public static ImageIcon createImageIcon(Image image)
	{
		return(image != null ? new ImageIcon(image) : null);
	}
	
	/**
	 * Crée une image vide, transparente, au format de l'écran.
	 * @param width largeur en pixels
	 * @param height hauteur en pixels
	 */
	public static BufferedImage createCompatibleImage(int width, int height)
	{
		if(GraphicsEnvironment.isHeadless())
			return(new BufferedImage(width,height,BufferedImage.TYPE_INT_ARGB));
		
		return(GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width,height,Transparency.TRANSLUCENT));
	}
	
	/**
	 * Converti une image quelconque en BufferedImage, en attendant la fin de son chargement.
	 * @param image l'image (une image du Toolkit peut ne pas être encore chargée)
	 * @return l'image, ou null si elle est null ou n'a pas pu être chargée
	 */
	public static BufferedImage toBufferedImage(Image image)
	{
		if(image == null)
			return(null);
		if(image instanceof BufferedImage)
			return((BufferedImage)image);
		
		// ImageIcon attend la fin du chargement de l'image :
		image = new ImageIcon(image).getImage();
		int width = image.getWidth(null);
		int height = image.getHeight(null);
		if(width <= 0 || height <= 0)
			return(null);
		
		return(drawInto(image,createCompatibleImage(width,height)));
	}
	
	/** Renvoie une copie de l'image au format de l'écran (null si l'image est null). */
	public static BufferedImage toCompatibleImage(BufferedImage image)
	{
		if(image == null)
			return(null);
		
		return(drawInto(image,createCompatibleImage(image.getWidth(),image.getHeight())));
	}
	
	/**
	 * Crée une vignette de l'image, tenant dans width x height, sans la déformer.
	 * @param image l'image
	 * @param width largeur maximale en pixels
	 * @param height hauteur maximale en pixels
	 */
	public static BufferedImage createThumbnailKeepingRatio(BufferedImage image, int width, int height)
	{
		double scale = Math.min((double)width/image.getWidth(),(double)height/image.getHeight());
		int w = Math.max(1,(int)Math.round(image.getWidth()*scale));
		int h = Math.max(1,(int)Math.round(image.getHeight()*scale));
		
		BufferedImage thumbnail = createCompatibleImage(w,h);
		Graphics2D g = thumbnail.createGraphics();
		applyRenderingQuality(g,3);
		g.drawImage(image,0,0,w,h,null);
		g.dispose();
		
		return(thumbnail);
	}
	
	/**
	 * Règle la qualité du rendu.
	 * @param g le contexte graphique
	 * @param quality de 0 (rapide) à 3 (meilleure qualité)
	 */
	public static void applyRenderingQuality(Graphics2D g, int quality)
	{
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,quality >= 1 ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,quality >= 2 ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		g.setRenderingHint(RenderingHints.KEY_RENDERING,quality >= 3 ? RenderingHints.VALUE_RENDER_QUALITY : RenderingHints.VALUE_RENDER_SPEED);
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,quality >= 3 ? RenderingHints.VALUE_INTERPOLATION_BICUBIC : RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
	}
	
	/** Dessine l'image dans la destination et renvoie la destination. */
	private static BufferedImage drawInto(Image image, BufferedImage destination)
	{
		Graphics2D g = destination.createGraphics();
		g.drawImage(image,0,0,null);
		g.dispose();
		return(destination);
	}
}
