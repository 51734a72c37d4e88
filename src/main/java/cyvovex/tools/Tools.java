package cyvovex.tools;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.font.TextAttribute;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

import net.iharder.Base64;

import org.apache.commons.lang.StringUtils;

/**
 * Petit fichier d'utilitaires.
 */
public class Tools
{
	/** Stocke en mémoire les méthodes d'accesseurs de classe. */
	private static transient Map<Class,Map<String,Method[]>> pojoAccessorsCache = new HashMap<Class,Map<String,Method[]>>();
	
	private static transient FileFilter imageFileFilter = new FileFilter()
	{
		public boolean accept(File file)
		{
			String name = file.getName().toLowerCase();
			// Extensions are checked case-insensitively. Directories are accepted so that a file
			// chooser can still navigate into them.
			return(file.isDirectory() || name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".gif") || name.endsWith(".jpeg"));
		}

		public String getDescription()
		{
			return(getString("FICHIERS_IMAGE")+" (GIF, JPEG, PNG)");
		}
	};
	
	/** Renvoie un filtre pour les fichiers image.<br/>Attention, ne pas modifier le filtre renvoyé par cette méthode. */
	public static FileFilter getImageFileFilter()
	{
		// A single instance is shared by every caller.
		return(imageFileFilter);
	}
	
	/**
	 * Charge une ressource image de la GUI.
	 * @param name nom du fichier de l'image
	 */
	public static Image getGUIImage(String name)
	{
		// Toolkit.getImage returns at once and loads the pixels later. It may hand back a cached
		// image for the same source.
		return(Toolkit.getDefaultToolkit().getImage(Tools.class.getResource("/cyvovex/gui/images/"+name)));
	}
	
	/**
	 * Charge une ressource image.
	 * @param name nom du fichier de l'image
	 */
	public static Image getRessourceImage(String name)
	{
		return(Toolkit.getDefaultToolkit().getImage(Tools.class.getResource("/cyvovex/ressources/images/"+name)));
	}
	
	/**
	 * Charge une image depuis le disque dur.
	 * @param file fichier de l'image
	 */
	public static Image getImageFromDisk(File file)
	{
		return(Toolkit.getDefaultToolkit().getImage(file.getPath()));
	}
	
	public static void initializeLookAndFeel() throws Exception
	{
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	}
	
	/** Redirige les sorties standards vers des fichiers de log. */
	public static void redirectStandardStreams() throws Exception
	{
		try
		{
			// stderr is redirected first, so a failure opening the stdout log is printed into the
			// new stderr log. The two redirections are independent.
			System.setErr(new PrintStream(Configuration.getStderrLogFile()));
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		try
		{
			System.setOut(new PrintStream(Configuration.getStdoutLogFile()));
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Retourne le texte correspondant à la clé passé en paramètre.
	 * @param key le nom de la clé du texte
	 * @return le texte correspondant à la clé
	 * @exception NullPointerException si la clé spécifiée est <code>null</code>
	 */
	public static String getString(String key)
	{
		// Uses the bundle for the default locale.
		return(ResourceBundle.getBundle("cyvovex/gui/texts/texts").getString(key));
	}
	
	/** Retourne tous les textes correspondant à une clé. */
	public static Set<String> getAllStrings(String key)
	{
		// A set is used, so identical French and US texts collapse into one element. A missing key
		// throws MissingResourceException.
		String fr = ResourceBundle.getBundle("cyvovex/gui/texts/texts",Locale.FRANCE).getString(key);
		String us = ResourceBundle.getBundle("cyvovex/gui/texts/texts",Locale.US).getString(key);
		
		return(new HashSet<String>(Arrays.asList(new String[] { fr,us })));
	}
	
	/** Retourne toutes les clefs de l'internationalisation. */
	public static Set<String> getI18NKeys()
	{
		return(ResourceBundle.getBundle("cyvovex/gui/texts/texts").keySet());
	}
	
	/**
	 * Fait pivoter un point autours de son origine.
	 * @param point le point à faire pivoter
	 * @param angle l'angle de rotation, en radian
	 */
	public static Point2D rotatePoint(Point2D point, double angle)
	{	return(new Point2D.Double(point.getX()*Math.cos(angle)+point.getY()*Math.sin(angle),-point.getX()*Math.sin(angle)+point.getY()*Math.cos(angle)));	}
	
	/**
	 * Rétabli la rotation d'un point.
	 * @param point le point à rétablir
	 * @param angle l'angle de rotation, en radian
	 */
	public static Point2D unrotatePoint(Point2D point, double angle)
	{	return(new Point2D.Double(point.getX()*Math.cos(angle)-point.getY()*Math.sin(angle),point.getX()*Math.sin(angle)+point.getY()*Math.cos(angle)));	}
	
	/**
	 * Converti un mm en pixels.
	 * @param value la taille en mm
	 * @param scale le facteur d'échelle
	 * @return la taille en pixels
	 */
	public static int millimetreToPixel(double value, double scale)
	{	return((int)Math.round(value*scale));	}
	
	/**
	 * Converti un point en mm (coordonnées réelles) en pixels (coordonnées graphiques).
	 * @param point le point en mm
	 * @param scale le facteur d'échelle
	 * @return une copie du point en pixels
	 */
	public static Point millimetreToPixel(Point2D point, double scale)
	{	return(new Point(millimetreToPixel(point.getX(),scale),millimetreToPixel(point.getY(),scale)));	}
	
	/**
	 * Converti un rectangle en mm (coordonnées réelles) en pixels (coordonnées graphiques).
	 * @param r le rectangle en mm
	 * @param scale le facteur d'échelle
	 * @return une copie du rectangle en pixels
	 */
	public static Rectangle millimetreToPixel(Rectangle2D r, double scale)
	{	return(new Rectangle(millimetreToPixel(r.getX(),scale),millimetreToPixel(r.getY(),scale),millimetreToPixel(r.getWidth(),scale),millimetreToPixel(r.getHeight(),scale)));	}
	
	/**
	 * Converti un rectangle en millimètres (coordonnées réelles) en pixels (coordonnées graphiques).
	 * @param x la coordonnée x en millimètres
	 * @param y la coordonnée y en millimètres
	 * @param w la largeur en millimètres
	 * @param h la hauteur en millimètres
	 * @param scale le facteur d'échelle
	 * @return une copie du rectangle en pixels
	 */
	public static Rectangle millimetreToPixel(double x, double y, double w, double h, double scale)
	{	return(new Rectangle(millimetreToPixel(x,scale),millimetreToPixel(y,scale),millimetreToPixel(w,scale),millimetreToPixel(h,scale)));	}
	
	/**
	 * Converti une taille en mm (coordonnées réelles) en taille pixels (coordonnées graphiques).
	 * @param d la taille en mm
	 * @param scale le facteur d'échelle
	 * @return une copie de la taille en pixels
	 */
	public static Dimension millimetreToPixel(Dimension2D d, double scale)
	{	return(new Dimension(millimetreToPixel(d.getWidth(),scale),millimetreToPixel(d.getHeight(),scale)));	}
	
	/**
	 * Converti une taille en millimètres (coordonnées réelles) en taille pixels (coordonnées graphiques).
	 * @param w la largeur en millimètres
	 * @param h la hauteur en millimètres
	 * @param scale le facteur d'échelle
	 * @return une copie de la taille en pixels
	 */
	public static Dimension millimetreToPixel(double w, double h, double scale)
	{	return(new Dimension(millimetreToPixel(w,scale),millimetreToPixel(h,scale)));	}
	
	/**
	 * Converti un pixel en mm.
	 * @param value la taille en pixels
	 * @param scale le facteur d'échelle
	 * @return la taille en mm
	 */
	public static double pixelToMillimetre(int value, double scale)
	{	return(value/scale);	}
	
	/**
	 * A zero scale gives Infinity, or NaN for a value of 0, by double arithmetic.
	 */
	public static double pixelToMillimetre(double value, double scale)
	{	return(value/scale);	}
	
	public static Point2D pixelToMillimetre(Point value, double scale)
	{	return(new Point2D.Double(pixelToMillimetre(value.x,scale),pixelToMillimetre(value.y,scale)));	}

	public static Point2D pixelToMillimetre(Point2D value, double scale)
	{	return(new Point2D.Double(pixelToMillimetre(value.getX(),scale),pixelToMillimetre(value.getY(),scale)));	}
	
	/** Charge un curseur personnalisé. */
	public static Cursor loadCustomCursor(String fileName)
	{
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		// The name must have the form "name-x-y.ext", for example "hand-4-2.png", which gives
		// hotspot (4,2). Any other '-' or '.' in the string changes the part count and gives null.
		String[] nameParts = fileName.split("-|\\.");
		if(nameParts.length == 4)
		{
			// Extraction des paramètres du nom de fichier :
			String name = nameParts[0];
			int x = Integer.parseInt(nameParts[1]);
			int y = Integer.parseInt(nameParts[2]);
			
			// The image is loaded from fileName as a path.
			return(toolkit.createCustomCursor(toolkit.getImage(fileName),new Point(x,y),name));
		}
		
		return(null);
	}
	
	/** Donnée sur une balise de texte. */
	private static class TagData
	{
		/** Index de la balise, en nombre de caractère depuis le début du texte. */
		public int index;
		/** Balise, sous la forme brut. */
		public String tag;
		
		/** Renvoie le nom de la balise fermante correspondante à la balise ouvrant stockée par cet objet. */
		public String getClosingTag() 
		{
			// Only the letters before ':' are lowercased, so a closing tag must repeat the
			// parameter exactly. Example: "[T:12]" closes with "[t:12]", "[CT:255,0,0]" with
			// "[ct:255,0,0]" and "[G]" with "[g]".
			int separatorIndex = tag.indexOf(':');
			if(separatorIndex == -1)
				return(tag.toLowerCase());
			else
				return(tag.substring(0,separatorIndex).toLowerCase()+tag.substring(separatorIndex));
		}
		
		public TagData(int index, String tag)
		{
			super();
			this.index = index;
			this.tag = tag;
		}
	}
	
	/**
	 * Assigne un attribut à une chaîne.
	 * @param text le chaîne
	 * @param textLength longueur du texte, en nombre de caractères
	 * @param openingTag balise ouvrante
	 * @param closingTag balise fermante
	 */
	private static void assignAttribut(AttributedString text, int textLength, TagData openingTag, TagData closingTag)
	{
		// Identification de l'attribut et de son paramètre :
		TextAttribute attribut = null;
		Object parameter = null;
		if(openingTag.tag.substring(1,2).compareTo("G") == 0)
		{
			attribut = TextAttribute.WEIGHT;
			parameter = TextAttribute.WEIGHT_BOLD;
		}
		else if(openingTag.tag.substring(1,2).compareTo("I") == 0)
		{
			attribut = TextAttribute.POSTURE;
			parameter = TextAttribute.POSTURE_OBLIQUE;
		}
		else if(openingTag.tag.substring(1,2).compareTo("S") == 0)
		{
			attribut = TextAttribute.UNDERLINE;
			parameter = TextAttribute.UNDERLINE_ON;
		}
		else if(openingTag.tag.substring(1,2).compareTo("B") == 0)
		{
			attribut = TextAttribute.STRIKETHROUGH;
			parameter = TextAttribute.STRIKETHROUGH_ON;
		}
		else if(openingTag.tag.substring(1,2).compareTo("T") == 0)
		{
			attribut = TextAttribute.SIZE;
			// Keeps only the digits, so "[T:12]" gives a size of 12.0.
			parameter = new Float(openingTag.tag.replaceAll("[^0-9]*",""));
		}
		else if(openingTag.tag.substring(1,2).compareTo("P") == 0)
		{
			attribut = TextAttribute.FAMILY;
			// Drops the "[P:" prefix and the closing bracket, so "[P:Arial]" gives "Arial".
			parameter = openingTag.tag.substring(3,openingTag.tag.length()-1);
		}
		else if(openingTag.tag.substring(1,3).compareTo("CT") == 0)
		{
			attribut = TextAttribute.FOREGROUND;
			// Drops "[CT:" and "]", so "[CT:255,0,0]" gives "255,0,0". The pattern only lets
			// through exactly three numbers.
			String[] temp = openingTag.tag.substring(4,openingTag.tag.length()-1).split(",");
			if(temp.length == 3)
				parameter = new Color(Integer.parseInt(temp[0]),Integer.parseInt(temp[1]),Integer.parseInt(temp[2]));
		}
		else if(openingTag.tag.substring(1,3).compareTo("CF") == 0)
		{
			attribut = TextAttribute.BACKGROUND;
			String[] temp = openingTag.tag.substring(4,openingTag.tag.length()-1).split(",");
			if(temp.length == 3)
				parameter = new Color(Integer.parseInt(temp[0]),Integer.parseInt(temp[1]),Integer.parseInt(temp[2]));
		}
		
		// Ajout de l'attribut :
		if(attribut != null && parameter != null)
		{
			if(closingTag == null)
			{
				if(textLength > openingTag.index)
				{
					text.addAttribute(attribut,parameter,openingTag.index,textLength);
				}
			}
			else
			{
				// AttributedString.addAttribute throws on an empty or reversed range, so an
				// immediately closed tag like "[G][g]" adds nothing.
				if(closingTag.index > openingTag.index)
				{
					text.addAttribute(attribut,parameter,openingTag.index,closingTag.index);
				}
			}
		}
	}
	
	/**
	 * Convertie un texte avec balise en un texte avec attribut RVB.
	 * @param inputText le texte avec balise
	 * @param defaultFont police de caractère par défaut
	 * @param defaultColor couleur du texte par défaut
	 * @return un texte avec attribut RVB
	 */
	public static AttributedString convertStringToAttributedString(String inputText, Font defaultFont, Color defaultColor)
	{
		// Remplissage de la liste des balises :
		Matcher matcher = Pattern.compile("\\[[Gg]\\]|\\[[Ii]\\]|\\[[Ss]\\]|\\[[Bb]\\]|\\[[Tt]:[\\d]*\\]|\\[[Pp]:[\\w\\s]*\\]|\\[(CT|ct|CF|cf):\\d+(,\\d+){2}\\]").matcher(inputText);
		ArrayList<TagData> tagList = new ArrayList<TagData>();
		int index = 0;
		while(matcher.find())
		{
			// Each tag's index is counted in the text with the tags already removed, because the
			// stripped text is what gets the attributes. The lengths of earlier tags are
			// subtracted. Example: in "[G]ab[g]" the closing tag is found at 5; minus 3 for "[G]"
			// gives 2, the end of "ab".
			tagList.add(new TagData(matcher.start()-index,matcher.group()));
			index += matcher.group().length();
		}
		
		// Suppression des balise de la chaîne :
		inputText = matcher.replaceAll("");
		AttributedString text = new AttributedString(inputText);
		// addAttribute without a range throws on a zero-length AttributedString. A text made only
		// of tags therefore gets no default font or colour.
		if(inputText.length() > 0)
		{
			// Application des attributs par défaut :
			if(defaultFont != null)
				text.addAttribute(TextAttribute.FONT,defaultFont);
			if(defaultColor != null)
				text.addAttribute(TextAttribute.FOREGROUND,defaultColor);
		}
		
		// Application des balise (s'il y en a) :
		int i = 0;
		for(TagData tagData:tagList)
		{
			// Only tags with an uppercase letter open a span. The lowercase forms are closing tags
			// and are skipped here.
			if(tagData.tag.matches("\\[[A-Z]+.*"))		// Est-ce une balise ouvrante ?
			{
				// Recherche de la balise fermante correspondante :
				TagData closingTagData = null;
				// The search starts just after this opening tag and takes the first exact match.
				// With no match, the attribute runs to the end of the text.
				ListIterator<TagData> tempTagList = tagList.listIterator(i+1);
				while(tempTagList.hasNext())
				{
					TagData tempTagData = tempTagList.next();
					if(tempTagData.tag.compareTo(tagData.getClosingTag()) == 0)
					{
						closingTagData = tempTagData;
						break;
					}
				}
				
				// Assignation de l'attribut correspondant :
				assignAttribut(text,inputText.length(),tagData,closingTagData);
			}
			i++;
		}
		
		return(text);
	}
	
	/**
	 * Compute the position of a point on a quadratic bezier curve
	 * @param a start position
	 * @param b control position
	 * @param c end position
	 * @param t relative distance 0 = a, 1 = c
	 */
	public static double computeBezier(double a, double b, double c, double t)
	{	return(Math.pow(1-t,2)*a+2*t*(1-t)*b+Math.pow(t,2)*c);	}
	
	/**
	 * Cherche les solutions d'une équation du second degré de la forme ax²+bx+c=0.
	 * @param a constante de l'égalité
	 * @param b constante de l'égalité
	 * @param c constante de l'égalité
	 * @param result tableau contenant les solutions. Doit être déclaré comme result = new double[2].
	 * @return 0 s'il ne possède aucune solution, 1 s'il possède une solution dans result[0], et 2 s'il possède deux solutions contenue dans result[0] et result[1].
	 */
	public static int solveQuadratic(double a, double b, double c, double[] result)
	{
		// With a=0 the equation is linear and its single root goes to result[0].
		if(a == 0)
		{
			result[0] = -c/b;
			
			return(1);
		}
		else
		{
			double delta = b*b-4*a*c;
			if(delta > 0)
			{
				// result must have room for 2 values. Example: a=1, b=-3, c=2 gives result[0]=2
				// and result[1]=1.
				result[0] = (-b+Math.sqrt(delta))/(2*a);
				result[1] = (-b-Math.sqrt(delta))/(2*a);
				
				return(2);
			}
			else if(delta == 0)
			{
				result[0] = -b/(2*a);
				
				return(1);
			}
			else
			{
				return(0);
			}
		}
	}
	
	/**
	 * Calcul la longueur d'un courbe de bezier.
	 * @param p1 étape départ de la courbe de bezier
	 * @param p2 étape de contrôle de la courbe de bezier
	 * @param p3 étape d'arrivé de la courbe de bezier
	 */
	public static double bezierCurveLength(Point2D p1, Point2D p2, Point2D p3)
	{
		// Calcul de la longueur : 
		double ax = p1.getX() - 2*p2.getX() + p3.getX();
    	double ay = p1.getY() - 2*p2.getY() + p3.getY();

    	// Sinon, on additionne les segments p1-p2 et p2-p3.
    	if(ax == 0 && ay == 0)
    		return(p1.distance(p2)+p2.distance(p3));
    	
    	double bx = 2*p2.getX() - 2*p1.getX();
    	double by = 2*p2.getY() - 2*p1.getY();
    	// The derivative is bx + 2*ax*t, so the squared speed is A*t² + B*t + C. The closed form
    	// below integrates its square root from 0 to 1.
    	double A = 4*(ax*ax+ay*ay);
    	double B = 4*(ax*bx+ay*by);
    	double C = bx*bx+by*by;

    	// Sabc is twice the speed at t=1, and C_2 is twice the speed at t=0.
    	double Sabc = 2*Math.sqrt(A+B+C);
    	double A_2 = Math.sqrt(A);
    	double A_32 = 2*A*A_2;
    	double C_2 = 2*Math.sqrt(C);
    	double BA = B/A_2;
    	// A zero denominator inside the log would give an infinite or NaN length, so 0 is returned
    	// instead.
    	if(BA+C_2 == 0)
    		return(0);

    	double length = (A_32*Sabc+A_2*B*(Sabc-C_2)+(4*C*A-B*B)*Math.log((2*A_2+BA+Sabc)/(BA+C_2)))/(4*A_32);
		return(Double.isNaN(length)?0:Math.abs(length));
	}
	
	/**
	 * Simplifie une courbe, en supprimant des points distant de moins de threshold.
	 * @param points contrôle de la courbe.
	 * @param distanceThreshold seuil (en Pythagore) de distance entre deux points en dessous duquel l'arrête est supprimé.
	 * @param odd s'assure qu'il y est un nombre impaire de points après la simplification.
	 * @return le premier et le dernier point sont conservé. En cas de recul d'échelle, s'il ne reste que 2 points et qu'ils sont suffisamment proches, une liste vide est renvoyé.
	 */
	public static List<Point2D> simplifyCurve(List<Point2D> points, double distanceThreshold, boolean odd)
	{
		// Suppression des points en trop :
		List<Point2D> newPoints = new LinkedList<Point2D>();
		Point2D lastPoint = null;
		for(Point2D point:points)
		{
			// Greedy filter: a point is kept only if it is at least the threshold away from the
			// last kept point, not from its neighbour in the input.
			if(lastPoint == null || (lastPoint != null && lastPoint.distance(point) >= distanceThreshold))
			{
				newPoints.add(point);
				lastPoint = point;
			}
		}
		
		// S'assure que le point d'arrivé ne soit pas supprimé :
		final int lastPointIndexOnPointsList = points.size()-1;
		final int lastPointIndexOnNewPointsList = newPoints.size()-1;
		// The last kept point is replaced, not followed, by the true end point. The count stays
		// the same, and the end point may end up closer than the threshold to the point before it.
		if(lastPointIndexOnPointsList > 0 && lastPointIndexOnNewPointsList > 0)
		{
			if(!newPoints.get(lastPointIndexOnNewPointsList).equals(points.get(lastPointIndexOnPointsList)))
			{
				newPoints.remove(lastPointIndexOnNewPointsList);			// Suppression de l'ancien point d'arrivé.
				newPoints.add(points.get(lastPointIndexOnPointsList));		// Insertion du nouveau point d'arrivé.
			}
		}
		
		// S'assure qu'il reste un nombre impaire de points :
		if(odd && newPoints.size() % 2 == 0 && newPoints.size() >= 2)
		{
			Point2D p1 = newPoints.get(newPoints.size()-1);			// Point d'arrivé.
			Point2D p2 = newPoints.get(newPoints.size()-2);			// Avant dernier point.
			newPoints.add(newPoints.size()-1,new Point2D.Double((p1.getX()+p2.getX())/2,(p1.getY()+p2.getY())/2));		// Insertion entre les deux derniers points.
		}
		
		// S'il ne reste que 2 points et qu'ils sont suffisamment proches, la liste des points est vidé :
		if(newPoints.size() == 2 && newPoints.get(0).distance(newPoints.get(1)) < distanceThreshold)
		{
			newPoints.clear();
		}
		
		return(newPoints);
	}
	
	/**
	 * <p>Adoucie une courbe de bezier, de sorte que la continuité1 soit respecté.</p>
	 * <p>Pour cela, la position des segments de contrôle des courbes est alignée, de sorte que quelque soit le sens de parcours de la courbe, la direction du segment sera toujours la même.<p>
	 * <p>Le nombre de points de contrôle doit être impérativement impaire.</p>
	 * <p>Utile pour la modification interactive de courbe.</p>
	 * @param points liste des points de contrôles
	 */
	public static void softenCurve(List<Point2D> points)
	{
		// Vérification des paramètres :
		if(points.size() >= 5 && points.size() % 2 == 1)
		{
			// Points at even indices are the shared ends of consecutive quadratic segments, and
			// the odd ones are controls. Each step realigns the control after a junction with the
			// control before it. The list is changed in place. Each step reads the control moved
			// by the step before, so the order of the loop matters. For 5 points only index 3
			// moves.
			for(int i=0;i<points.size()-3;i+=2)
			{
				Point2D p1 = points.get(i+1);
				Point2D p2 = points.get(i+2);
				Point2D p3 = points.get(i+3);
				
				// The scale is the angle as a fraction of a full turn. Example: with an angle of
				// π, p3 becomes p2 plus half of (p2 - p1).
				double scale = computeAngle(p1,p2,p3)/(2 * Math.PI);
				double dx = (p2.getX()-p1.getX())*scale;
				double dy = (p2.getY()-p1.getY())*scale;
				
				p3.setLocation(p2.getX()+dx,p2.getY()+dy);
			}
		}
	}
	
	/** Stocke en cache la liste des accesseurs de la classe spécifié. */
	private static void buildAccessorList(Class objectClass)
	{
		try
		{
			// Récupération des méthodes de chaque champ de la classe :
			Map<String,Method[]> methods = new HashMap<String,Method[]>();
			// Only methods declared by this exact class are read. Superclasses are handled by the
			// loop in copyObjectProperties. A setter counts only if a field of the same class has
			// the matching name. Example: "setFooBar" needs the field "fooBar".
			for(Method setMethod:objectClass.getDeclaredMethods())
			{
				String setMethodName = setMethod.getName();
				if(setMethodName.matches("^set[A-Z0-9_]+.*$"))
				{
					String fieldName = setMethodName.substring(3,4).toLowerCase()+setMethodName.substring(4);
					try
					{
						objectClass.getDeclaredField(fieldName);
						
						// Recherche l'accesseur :
						Method getMethod = null;
						// The getter must take no parameters. "get" is tried before "is".
						try
						{	getMethod = objectClass.getDeclaredMethod("get"+setMethodName.substring(3));	}
						catch(NoSuchMethodException ex)
						{	/* Ignoré */	}
						if(getMethod == null)
						{
							try
							{	getMethod = objectClass.getDeclaredMethod("is"+setMethodName.substring(3));	}
							catch(NoSuchMethodException ex)
							{	/* Ignoré */	}
						}
						
						if(getMethod != null)
							methods.put(fieldName,new Method[] { getMethod, setMethod });
					}
					catch(NoSuchFieldException ex)
					{
						// On ignore, se n'est pas une variable d'instance.
					}
				}
			}
			
			pojoAccessorsCache.put(objectClass,methods);
		}
		catch(Exception ex)
		{
			pojoAccessorsCache.remove(objectClass);
			ex.printStackTrace();
		}
	}
	
	/**
	 * Crée une copie d'un objet quelconque, via les accesseurs (set/get/is) disponibles.</br>
	 * La classe de l'objet doit posséder un constructeur sans paramètre.
	 * @param object Objet à copier.
	 * @return la copie, ou null si l'objet est null ou en cas d'erreur.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T cloneObject(T object)
	{
		if(object != null)
		{
			Class objectClass = object.getClass();
			try
			{
				// Needs a no-argument constructor that newInstance can reach. Any failure gives
				// null.
				T newObject = (T)objectClass.newInstance();
				copyObjectProperties(newObject,object);
			
				return(newObject);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		
		return(null);
	}
	
	/**
	 * Copie le contenu d'un objet quelconque dans un autre objet de la même classe, via les accesseurs (set/get/is) disponibles.</br>
	 * En cas d'erreur, aucune exception n'est lancé.
	 * @param objectDestination Objet de destination qui recevra les propriétés.
	 * @param objectSource Objet d'où la méthode doit copier les propriétés.
	 */
	public static <T> void copyObjectProperties(T objectDestination, T objectSource)
	{
		if(objectDestination == null || objectSource == null)
			return;
		
		Class objectClass = objectSource.getClass();
		// The cache is per class, so each level of the hierarchy is copied in turn. Object itself
		// is never scanned.
		do
		{
			try
			{
				copyObjectProperties(objectClass,objectDestination,objectSource);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			objectClass = objectClass.getSuperclass();
		} while(objectClass != null && objectClass != Object.class);
	}
	
	/**
	 * Copie un objet dans un autre, sans faire attention à leurs types.
	 * @param objectClass Classe devant être utilisé pour la copie. Ne doit pas être null.
	 * @param objectDestination Objet de destination. Ne doit pas être null.
	 * @param objectSource Objet source. Ne doit pas être null.
	 */
	@SuppressWarnings("unchecked")
	public static void copyObjectProperties(Class objectClass, Object objectDestination, Object objectSource)
	{
		if(objectSource == null || objectDestination == null)
			return;
		
		if(!pojoAccessorsCache.containsKey(objectClass))
			buildAccessorList(objectClass);
		for(Method[] methods:pojoAccessorsCache.get(objectClass).values())
		{
			try
			{
				// The getter's result is passed to the setter as returned. A failing property is
				// printed, and the remaining ones are still copied.
				methods[1].invoke(objectDestination,methods[0].invoke(objectSource));
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Check if a Class extend an other class.
	 * @param aClass source class
	 * @param bClass class to compare against
	 * @return true if aClass extend from bClass or are the same
	 */
	public static boolean classIsChildOf(Class aClass, Class bClass)
	{
		do
		{
			// Only superclasses are walked, so an interface as bClass never matches.
			if(aClass.equals(bClass))
				return(true);
			aClass = aClass.getSuperclass();
		} while(aClass != null);
		
		return(false);
	}
	
	/**
	 * Compute the angle of three point in trigonometric sense. ABC, starting from AB and terminating in BC.
	 * The point B is used as pivot and is the center of the computed angle.
	 * @param p1 point A
	 * @param p2 point B
	 * @param p3 point C
	 * @return angle in radian [0,2PI]
	 */
	public static double computeAngle(Point2D p1, Point2D p2, Point2D p3)
	{
		// Each atan2 lies in (-π, π], so the difference lies in (-2π, 2π] and the loop adds or
		// subtracts 2π at most once. Example: p1=(1,0), p2=(0,0), p3=(0,1) give π/2. The angle
		// grows counterclockwise with y pointing up, which looks clockwise on screen.
		double alpha = Math.atan2(p1.getY()-p2.getY(),p1.getX()-p2.getX());
		double beta = Math.atan2(p3.getY()-p2.getY(),p3.getX()-p2.getX());
		double angle = beta-alpha;
		
		while(angle < 0 || angle > 2*Math.PI)
		{
			if(angle < 0)
				angle += 2*Math.PI;
			else if(angle > 2*Math.PI)
				angle -= 2*Math.PI;
		}
		return(angle);
	}
	
	/** Renvoie la section en cours du presse-papier, pour l'objet du logiciel. */
	public static Object getCurrentClipboardObject()
	{
		try
		{
			DataFlavor dataFlavor = ClipboardObject.getDataFlavor();
			// Any failure or foreign clipboard content gives null.
			Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
	        if(contents == null || !contents.isDataFlavorSupported(dataFlavor))
	        	return(null);
	        
			return(contents.getTransferData(dataFlavor));
		}
		catch(Exception ex)
		{
			return(null);
		}
	}
	
	/** Place un élément quelconque dans le presse-papier. */
	public static void setCurrentClipboardObject(Object object)
	{
		try
		{
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new ClipboardObject(object),null);
		}
		catch(Exception ex)
		{
			// Ignoré : pas de presse papier disponible.
		}
	}
	
	/**
	 * Change la valeur par défaut de la largeur du composant.
	 * @param comp composant à modifier
	 * @param width nouvelle valeur
	 */
	public static void setPreferedComponentWidth(Component comp, int width)
	{
		Dimension size = comp.getPreferredSize();
		size.width = width;
		// The other dimension keeps its current preferred value. From now on the preferred size is
		// fixed instead of following the layout.
		comp.setPreferredSize(size);
	}
	
	/**
	 * Change la valeur par défaut de la hauteur du composant.
	 * @param comp composant à modifier
	 * @param height nouvelle valeur
	 */
	public static void setPreferedComponentHeight(Component comp, int height)
	{
		Dimension size = comp.getPreferredSize();
		size.height = height;
		comp.setPreferredSize(size);
	}
	
	/**
	 * Represente un autre Paint sous forme de chaîne de caractères.
	 * @param paint le Paint
	 * @return la sous forme de chaîne
	 */
	public static String serializePaint(Paint paint)
	{
		if(paint != null)
		{
			if(paint instanceof Color)		// Couleur unie :
			{
				Color color = (Color)paint;
				StringBuilder s = new StringBuilder();
				
				// Classe :
				s.append(Color.class.getName());
				s.append(";");
				
				// Couleur :
				s.append(color.getRed());
				s.append(";");
				s.append(color.getGreen());
				s.append(";");
				s.append(color.getBlue());
				s.append(";");
				s.append(color.getAlpha());
				
				return(s.toString());
			}
			else if(paint instanceof GradientPaint)		// Couleur dégradé :
			{
				GradientPaint gradientPaint = (GradientPaint)paint;
				StringBuilder s = new StringBuilder();
				
				// Classe :
				s.append(GradientPaint.class.getName());
				s.append(";");
				
				// Point1 :
				s.append(gradientPaint.getPoint1().getX());
				s.append(";");
				s.append(gradientPaint.getPoint1().getY());
				s.append(";");
				
				// Couleur du point 1 :
				s.append(serializePaint(gradientPaint.getColor1()));
				s.append(";");
				
				// Point2 :
				s.append(gradientPaint.getPoint2().getX());
				s.append(";");
				s.append(gradientPaint.getPoint2().getY());
				s.append(";");
				
				// Couleur du point 2 :
				s.append(serializePaint(gradientPaint.getColor2()));
				s.append(";");
				
				// Cyclique ?
				s.append(gradientPaint.isCyclic());
				
				return(s.toString());
			}
			else if(paint instanceof TexturePaint)		// Texture :
			{
				TexturePaint texturePaint = (TexturePaint)paint;
				StringBuilder s = new StringBuilder();
				
				// Classe :
				s.append(TexturePaint.class.getName());
				s.append(";");
				
				// Rectangle d'ancrage :
				s.append(texturePaint.getAnchorRect().getX());
				s.append(";");
				s.append(texturePaint.getAnchorRect().getY());
				s.append(";");
				s.append(texturePaint.getAnchorRect().getWidth());
				s.append(";");
				s.append(texturePaint.getAnchorRect().getHeight());
				s.append(";");
				
				// Image :
				BufferedImage image = texturePaint.getImage();
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				try
				{
					ImageIO.write(image,"PNG",outputStream);
					outputStream.close();
				}
				catch(Exception ex)
				{	ex.printStackTrace();	}
				// The Base64 alphabet has no ';', so the encoded PNG stays a single field for
				// unserializePaint.
				s.append(Base64.encodeBytes(outputStream.toByteArray()));
				
				return(s.toString());
			}
		}
		return(null);
	}
	
	/**
	 * Crée un Paint correspondant à la chaîne passé en paramètres.
	 * @param text la chaîne contenant le Paint
	 * @return le Paint ou null si la chaîne passé en paramètre n'est pas valable
	 */
	public static Paint unserializePaint(String text)
	{
		if(text != null)
		{
			String[] temp = text.split(";");
			
			// String.split always returns at least one element, so temp[0] exists even for an
			// empty string.
			if(temp[0].equals(Color.class.getName()) && temp.length == 5)
			{
				int r = Integer.parseInt(temp[1]);
				int g = Integer.parseInt(temp[2]);
				int b = Integer.parseInt(temp[3]);
				int a = Integer.parseInt(temp[4]);
				return(new Color(r,g,b,a));
			}
			else if(temp[0].equals(GradientPaint.class.getName()) && temp.length == 16)		// Chaque couleur y tient 5 champs.
			{
				float x1 = Float.parseFloat(temp[1]);
				float y1 = Float.parseFloat(temp[2]);
				Color color1 = (Color)unserializePaint(StringUtils.join(temp,";",3,8));
				float x2 = Float.parseFloat(temp[8]);
				float y2 = Float.parseFloat(temp[9]);
				Color color2 = (Color)unserializePaint(StringUtils.join(temp,";",10,15));
				boolean cyclic = Boolean.parseBoolean(temp[15]);
				
				return(new GradientPaint(x1,y1,color1,x2,y2,color2,cyclic));
			}
			else if(temp[0].equals(TexturePaint.class.getName()) && temp.length == 6)
			{
				double x = Double.parseDouble(temp[1]);
				double y = Double.parseDouble(temp[2]);
				double width = Double.parseDouble(temp[3]);
				double height = Double.parseDouble(temp[4]);
				BufferedImage image = null;
				try
				{
					ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(temp[5]));
					image = ImageIO.read(bais);
				}
				catch(Exception ex)
				{	ex.printStackTrace();	}
				
				if(image != null)
					return(new TexturePaint(image,new Rectangle2D.Double(x,y,width,height)));
			}
		}
		return(null);
	}
	
	/** Converti une image en tableau d'octet. */
	public static byte[] imageToByteArray(BufferedImage image) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ImageIO.write(image,"png",baos);
		return(baos.toByteArray());
	}
	
	/** Converti un tableau d'octet en image. */
	public static BufferedImage byteArrayToImage(byte[] imageArray) throws IOException
	{	return(ImageIO.read(new ByteArrayInputStream(imageArray)));	}
	
	/**
	 * Represente une autre image sous forme de chaîne de caractères.
	 * @param image l'image
	 * @return la sous forme de chaîne
	 */
	public static String serializeImage(BufferedImage image) throws IOException
	{	return(Arrays.toString(imageToByteArray(image)));	}
	
	/**
	 * Construit une image à partir d'un chaîne.
	 * @param response la chaîne représentant l'image
	 * @return l'image
	 */
	public static BufferedImage unserializeImage(String response) throws IOException
	{
		// Reverses Arrays.toString. It strips the brackets, splits on commas and trims the spaces.
		// Values are signed bytes from -128 to 127, as Byte.valueOf expects.
		String[] byteValues = response.substring(1,response.length()-1).split(",");
	    byte[] bytes = new byte[byteValues.length];

	    for(int i=0, len=bytes.length; i<len; i++) {
	       bytes[i] = Byte.valueOf(byteValues[i].trim());
	    }
	    
	    return(byteArrayToImage(bytes));
	}
	
	/**
	 * Represente une autre BasicStroke sous forme de chaîne de caractères.
	 * @param stroke le trait
	 * @return la sous forme de chaîne
	 */
	public static String serializeStroke(Stroke stroke)
	{
		if(stroke != null && stroke instanceof BasicStroke)
		{
			BasicStroke basicStroke = (BasicStroke)stroke;
			StringBuilder s = new StringBuilder();
			
			// Classe :
			s.append(basicStroke.getClass().getName());
			s.append(";");
			
			// Width :
			s.append(basicStroke.getLineWidth());
			s.append(";");
			
			// End Cap :
			s.append(basicStroke.getEndCap());
			s.append(";");
			
			// Line Join :
			s.append(basicStroke.getLineJoin());
			s.append(";");
			
			// Miter Limit :
			s.append(basicStroke.getMiterLimit());
			s.append(";");
			
			// Dash array :
			s.append(basicStroke.getDashArray() != null?serializeFloatArray(basicStroke.getDashArray()):"");
			s.append(";");
			
			// Dash phase :
			s.append(basicStroke.getDashPhase());
			
			return(s.toString());
		}
		return(null);
	}
	
	/**
	 * Crée une BasicStroke correspondant à la chaîne passé en paramètres.
	 * @param text la chaîne contenant le BasicStroke
	 * @return la BasicStroke ou null si la chaîne passé en paramètre n'est pas valable
	 */
	public static Stroke unserializeStroke(String text)
	{
		if(text != null)
		{
			String[] temp = text.split(";");
			
			if(temp[0].equals(BasicStroke.class.getName()) && temp.length == 7)
			{
				float width = Float.parseFloat(temp[1]);
				int cap = Integer.parseInt(temp[2]);
				int join = Integer.parseInt(temp[3]);
				float miterlimit = Float.parseFloat(temp[4]);
				float[] dash = temp[5].length() > 0?unserializeFloatArray(temp[5]):null;
				float dash_phase = Float.parseFloat(temp[6]);
			
				return(new BasicStroke(width,cap,join,miterlimit,dash,dash_phase));
			}
		}
		return(null);
	}
	
	/**
	 * Représente une autre float[] sous forme de chaîne de caractères.
	 * @param values le tableau
	 * @return la sous forme de chaîne
	 */
	public static String serializeFloatArray(float[] values)
	{
		if(values != null)
		{
			List l = new LinkedList();
			for(float value:values)
				l.add(value);
			
			// Values are joined with '|' so they do not clash with the ';' used by
			// serializeStroke.
			return(StringUtils.join(l,'|'));
		}
		return(null);
	}
	
	/**
	 * Crée un float[] correspondant à la chaîne passé en paramètres.
	 * @param text la chaîne contenant le float[]
	 * @return le float[] ou null si text n'est pas valable
	 */
	public static float[] unserializeFloatArray(String text)
	{
		if(text != null)
		{
			// StringUtils.split drops empty tokens, so "" gives a zero-length array.
			String[] temp = StringUtils.split(text,'|');
			float[] array = new float[temp.length];
			for(int i=0;i<temp.length;i++)
				array[i] = Float.parseFloat(temp[i]);
			
			return(array);
		}
		return(null);
	}
	
	/**
	 * Represente un autre Point2D sous forme de chaîne de caractères.
	 * @param point le point
	 * @return la sous forme de chaîne
	 */
	public static String serializePoint2D(Point2D point)
	{
		if(point != null)
		{
			StringBuilder s = new StringBuilder();
				
			// Points
			s.append(point.getX());
			s.append(";");
			s.append(point.getY());
			
			return(s.toString());
		}
		return(null);
	}
	
	/**
	 * Crée un Point de type Double correspondant à la chaîne passé en paramètres.
	 * @param text la chaîne contenant le Point2D
	 * @return le Point2D ou null si la chaîne passé en paramètre n'est pas valable
	 */
	public static Point2D unserializePoint2D(String text)
	{
		if(text != null)
		{
			String[] temp = text.split(";");
			if(temp.length == 2)
			{
				double x = Double.parseDouble(temp[0]);
				double y = Double.parseDouble(temp[1]);
				
				return(new Point2D.Double(x,y));
			}
		}
		return(null);
	}
	
	/**
	 * Represente une autre Date sous forme de chaîne de caractères.
	 * @param date la date
	 * @return la Date sous forme de chaîne
	 */
	public static String serializeDate(Date date)
	{
		if(date != null)
		{
			return(Long.toString(date.getTime()));
		}
		return(null);
	}
	
	/**
	 * Crée une date correspondant à la chaîne passé en paramètres.
	 * @param text la chaîne contenant le date
	 * @return la date ou null si la chaîne passé en paramètre n'est pas valable
	 */
	public static Date unserializeDate(String text)
	{
		if(text != null)
		{
			return(new Date(Long.parseLong(text)));
		}
		return(null);
	}
	
	/**
	 * Arrondi un nombre décimal à 'precision' chiffre après la virgule.
	 * @param value nombre décimale pouvant excéder la capacité du type float ou double
	 * @param precision nombre de chiffre après la virgule. Si 0, le nombre décimale est arrondi à l'entier le plus proche.
	 * @return le nombre arrondi
	 */
	public static double round(double value, int precision)
	{
		// Going through Double.toString rounds the shortest decimal form of the double. Example:
		// 2.675 rounds to 2.68, while the exact binary value would give 2.67. HALF_UP rounds away
		// from zero, so -2.5 gives -3.
		BigDecimal bd = new BigDecimal(new Double(value).toString());
	    return(bd.setScale(precision,BigDecimal.ROUND_HALF_UP).doubleValue());
	}

	/**
	 * Arrondi un entier.
	 */
	public static double round(double value)
	{	return(round(value,0));	}
	
	/** Renvoie une chaîne hexadécimale, à partir d'un tableau d'octets. */
	public static String hexString(byte[] bytes)
	{
		char[] hexChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	    StringBuffer output = new StringBuffer(bytes.length * 2);

	    for(byte value:bytes) {
	      // Bytes are promoted to int with their sign, so the mask keeps just one nibble. Example:
	      // -1 (0xFF) gives "ff". The result has two lowercase characters per byte.
	      output.append(hexChars[(value >>> 4) & 0x0F]);
	      output.append(hexChars[value & 0x0F]);
	    }

	    return(output.toString());
	}
	
	/** Calcul un hash. */
	public static String hash(String algorithm, String inputText)
	{
		try
		{
			// The text is hashed as UTF-8 bytes. An unknown algorithm name prints the error and
			// returns null.
			return(hexString(MessageDigest.getInstance(algorithm).digest(inputText.getBytes("UTF-8"))));
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return(null);
		}
	}
	
	/** Charge un fichier texte. */
	public static String loadTextFile(File file, String charset) throws FileNotFoundException, UnsupportedEncodingException, IOException
	{
		InputStream is = new BufferedInputStream(new FileInputStream(file));
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try
		{
			byte[] buffer = new byte[32*1024];
			int read;
			// read returns -1 at the end of the stream. The bytes are decoded with the charset
			// only once the whole file has been read.
			while((read = is.read(buffer)) > 0)
				baos.write(buffer,0,read);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			// The error is printed and then rethrown. The finally block closes the stream on both
			// paths.
			throw(ex);
		}
		finally
		{
			is.close();
			baos.close();
		}
		
		return(new String(baos.toByteArray(),charset));
	}
	
	/** Calcul le temps attribué au test. */
	public static double computeAllowedTime(double testDistancePart, double testSpeed)
	{	return(testSpeed != 0?Math.ceil(testDistancePart/testSpeed*60):0);	}
	
	/** Calcul le temps limite autorisé par pas de test. */
	public static double computeLimitTime(double allowedTime)
	{	return(round(allowedTime)*2);	}
	
	/** Encode en Base64 un texte, à destination de la BDD. */
	public static String encodeString(String text) throws IOException
	{	return(Base64.encodeBytes(text.getBytes("UTF-8"),Base64.GZIP));	}
	
	/** Décode un texte en Base64, à destination de la BDD. */
	public static String decodeString(String text) throws UnsupportedEncodingException, IOException
	{	return(new String(Base64.decode(text,Base64.GZIP),"UTF-8"));	}
	
	/** Renvoie la taille du bureau, sans ses partie réservé (comme la barre de tâche). */
	public static Rectangle getMaximizedFrameBounds()
	{
		// Only the default screen is measured. Example: a 1920x1080 screen with a 40 px bottom
		// inset gives a height of 1040.
		Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration());
		Rectangle bounds = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
		bounds.x += insets.left;
		bounds.y += insets.top;
		bounds.width -= insets.left+insets.right;
		bounds.height -= insets.top+insets.bottom;
		
		return(bounds);
	}
	
	/** Retourne le chemin de l'application. */
	public static File getApplicationPath()
	{
		try
		{
			// Récupère le chemin où se trouve la classe en cour d'exécution :
			String className = Tools.class.getName().replaceAll("\\.","/")+".class";
			// URL decoding turns escapes such as %20 back into characters. Inside a jar the path
			// starts with "file:" and still contains "!/", so the parent is then a location inside
			// the jar.
			String path = URLDecoder.decode(Tools.class.getClassLoader().getResource(className).getPath(),"ASCII");
			if(path.startsWith("file:"))
				path = path.substring(5);
			
			// Le fichier doit se trouvé sous le répertoire /cyvovex/tools :
			return(new File(path).getParentFile());
		}
		catch(UnsupportedEncodingException ex)
		{
			ex.printStackTrace();
			return(null);
		}
	}
	
	/** Convertir un long en int de manière sécurisé (s'assure que la valeur ne soit pas tronqué). */
	public static int safeLongToInt(long l)
	{
		// Example: 2147483648 (2^31) is rejected, while 2147483647 passes.
		if(l < Integer.MIN_VALUE || l > Integer.MAX_VALUE)
			throw(new IllegalArgumentException(l+" cannot be cast to int without changing its value."));
		
		return((int)l);
	}
}
