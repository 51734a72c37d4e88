/*
 * Switches the interface to US English after a yes/no confirmation. Registered copies first get
 * the controller's unsaved-work check. The document is then closed, and the locale is stored
 * before the new frame is requested, so that frame is built under the English locale. Any
 * exception is printed and the remaining steps are skipped.
 */
package cyvovex.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import cyvovex.controller.Controller;
import cyvovex.licencemanager.LicenceManager;
import cyvovex.tools.Configuration;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

public class LanguageENAction extends AbstractAction
{
	/**
	 * Passe l'application en anglais
	 */
	public void actionPerformed( ActionEvent e ) 
	{
		if( JOptionPane.showConfirmDialog( 	null,
											Tools.getString("VOULEZ-VOUS_VRAIMENT_CHANGER_DE_LANGUE_?"),
											Tools.getString("CONFIRMATION..."),
											JOptionPane.YES_NO_OPTION ) == JOptionPane.YES_OPTION )
		{
			try
			{
				Controller controller = Controller.getInstance();
				if( LicenceManager.isRegistered() )
				{
					controller.documentSavedCheck();
				}
					
				controller.closeDocument();
				Configuration.setLocale( Locale.US );
				controller.newFrame();
			}
			catch( Exception ex )
			{
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Constructeur
	 */
	public LanguageENAction()
	{
		// Checked only once, at construction; nothing in this class changes the enabled state
		// later.
		if( Configuration.getLocale().equals(Locale.US) )
		{
			setEnabled( false );
		}
		
		putValue( NAME, Tools.getString("ANGLAIS...") );
		putValue( SHORT_DESCRIPTION, Tools.getString("APPLICATION_EN_ANGLAIS") );
		putValue( SMALL_ICON, GraphicsUtils.createImageIcon( "/cyvovex/gui/images/flag_gb-16x16.png") );
	}
}
