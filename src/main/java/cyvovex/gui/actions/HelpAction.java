/*
 * Opens the help address from configuration in the system browser. When the platform has no
 * desktop support, the trigger does nothing. Failures, such as an invalid address throwing a URI
 * syntax exception or the browser launch failing, are printed and shown in an error dialog.
 */
package cyvovex.gui.actions;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.net.URI;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import cyvovex.tools.Configuration;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

public class HelpAction extends AbstractAction 
{
	/**
	 * Ouvre l'aide en ligne dans le navigateur
	 */
		public void actionPerformed( ActionEvent e )
	{
		try
		{
			if( Desktop.isDesktopSupported() )
			{
				Desktop.getDesktop().browse( new URI( Configuration.getHelpURL() ) );
			}
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
			// Passing the exception itself as the message shows its string form to the user.
			JOptionPane.showMessageDialog( null, ex, Tools.getString("ERREUR..."), JOptionPane.ERROR_MESSAGE );
		}
	}
	
	/**
	 * Constructeur
	 */
	public HelpAction()
	{
		putValue( NAME, Tools.getString("AIDE_EN_LIGNE...") );
		putValue( SHORT_DESCRIPTION, Tools.getString("AFFICHE_L'AIDE_DE_L'APPLICATION") );
		putValue( SMALL_ICON, GraphicsUtils.createImageIcon( "/cyvovex/gui/images/help-16x16.png") );
	}
}
