package cyvovex.tools;

import java.awt.Image;
import java.io.File;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.prefs.Preferences;

import javax.swing.JComponent;

/**
 * Configuration de l'application, lue dans le fichier configuration.properties livré avec
 * l'application ; une propriété système "cyvovex.&lt;clé&gt;" remplace la valeur du fichier.
 * La langue choisie par l'utilisateur est mémorisée d'un lancement à l'autre.
 */
public class Configuration
{
	private static final Properties settings = new Properties();
	private static final Preferences preferences = Preferences.userNodeForPackage(Configuration.class);
	private static Locale locale;
	private static double zoom;
	
	static
	{
		try
		{
			InputStream in = Configuration.class.getResourceAsStream("configuration.properties");
			settings.load(in);
			in.close();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		String[] localeParts = preferences.get("locale",getSetting("locale")).split("_");
		locale = new Locale(localeParts[0],localeParts.length > 1 ? localeParts[1] : "");
		Locale.setDefault(locale);
		zoom = getDoubleSetting("zoom");
	}
	
	private static String getSetting(String key)
	{
		return(System.getProperty("cyvovex."+key,settings.getProperty(key)));
	}
	
	private static double getDoubleSetting(String key)
	{
		return(Double.parseDouble(getSetting(key)));
	}
	
	public static Image getApplicationIcon()
	{
		return(Tools.getGUIImage("application-16x16.png"));
	}
	
	public static String getApplicationTitle()
	{
		return(getSetting("applicationTitle"));
	}
	
	/** Adresse de l'aide en ligne. */
	public static String getHelpURL()
	{
		return(getSetting("helpURL"));
	}
	
	public static Locale getLocale()
	{
		return(locale);
	}
	
	/** Change la langue de l'application (prise en compte par les fenêtres créées ensuite) et la mémorise. */
	public static void setLocale(Locale newLocale)
	{
		locale = newLocale;
		Locale.setDefault(newLocale);
		JComponent.setDefaultLocale(newLocale);
		preferences.put("locale",newLocale.toString());
	}
	
	/** Zoom courant, en pixels par millimètre. */
	public static double getZoom()
	{
		return(zoom);
	}
	
	public static void setZoom(double newZoom)
	{
		zoom = newZoom;
	}
	
	public static double getZoomMin()
	{
		return(getDoubleSetting("zoomMin"));
	}
	
	public static double getZoomMax()
	{
		return(getDoubleSetting("zoomMax"));
	}
	
	public static double getZoomStep()
	{
		return(getDoubleSetting("zoomStep"));
	}
	
	/** Qualité du rendu à l'écran, de 0 (rapide) à 3 (meilleure). */
	public static int getRenderingQuality()
	{
		return(Integer.parseInt(getSetting("renderingQuality")));
	}
	
	/** Largeur par défaut d'un nouveau terrain, en millimètres. */
	public static double getDefaultGroundWidth()
	{
		return(getDoubleSetting("defaultGroundWidth"));
	}
	
	/** Hauteur par défaut d'un nouveau terrain, en millimètres. */
	public static double getDefaultGroundHeight()
	{
		return(getDoubleSetting("defaultGroundHeight"));
	}
	
	/** Longueur par défaut des barres d'obstacle, en millimètres. */
	public static double getDefaultFenceBarHeight()
	{
		return(getDoubleSetting("defaultFenceBarHeight"));
	}
	
	/** Écartement par défaut des chandeliers, en millimètres. */
	public static double getDefaultFenceCandelabraSpacing()
	{
		return(getDoubleSetting("defaultFenceCandelabraSpacing"));
	}
	
	public static File getStdoutLogFile()
	{
		return(new File(System.getProperty("java.io.tmpdir"),"cyvovex-stdout.log"));
	}
	
	public static File getStderrLogFile()
	{
		return(new File(System.getProperty("java.io.tmpdir"),"cyvovex-stderr.log"));
	}
}
