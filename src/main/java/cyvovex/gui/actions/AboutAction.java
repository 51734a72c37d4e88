/*
 * Swing action that opens the modal about window when triggered; the constructor sets the
 * localized name, tooltip and 16-pixel icon that menus and toolbars read from it.
 */
package cyvovex.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import cyvovex.gui.AboutFrame;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

public class AboutAction extends AbstractAction 
{
	/**
	 * Affiche la fenêtre "A propos"
	 */
		public void actionPerformed( ActionEvent e )
	{
		// A new window is built on every trigger, so no state carries over between openings.
		new AboutFrame().showModalDialog();	
	}
	
	/**
	 * Constructeur
	 */
	public AboutAction()
	{
		putValue( NAME, Tools.getString("A_PROPOS...") );
		putValue( SHORT_DESCRIPTION, Tools.getString("AFFICHE_DES_INFORMATIONS_SUR_L'APPLICATION") );
		putValue( SMALL_ICON, GraphicsUtils.createImageIcon( "/cyvovex/gui/images/application-16x16.png") ); 
	}
}
