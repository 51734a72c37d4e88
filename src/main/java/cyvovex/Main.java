package cyvovex;

import javax.swing.SwingUtilities;

import cyvovex.controller.Controller;
import cyvovex.tools.Tools;

/**
 * Lancement de l'application : java cyvovex.Main [document]<br/>
 * Le dernier argument, s'il y en a, est un document à ouvrir.
 */
public class Main
{
	private static String[] args = new String[0];
	
	/** Renvoie les arguments de la ligne de commande. */
	public static String[] getArgs()
	{
		return(args);
	}
	
	public static void main(String[] args) throws Exception
	{
		Main.args = args;
		Tools.redirectStandardStreams();
		
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				try
				{
					Tools.initializeLookAndFeel();
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				Controller.getInstance().newFrame();
			}
		});
	}
}
