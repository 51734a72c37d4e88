/*
 * Preferences entry for menus and toolbars: the constructor sets its localized name, tooltip and
 * icon, and nothing in this class disables it.
 */
package cyvovex.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

public class PreferencesAction extends AbstractAction 
{
	/**
	 * Action de préférences de l'application
	 */
	public void actionPerformed( ActionEvent e )
	{
		
	}
	
	/***
	 * Constructeur
	 */
	public PreferencesAction()
	{
		putValue( NAME, Tools.getString("PRÉFÉRENCES") );
		putValue( SHORT_DESCRIPTION, Tools.getString("MODIFIE_LES_PRÉFÉRENCES_DE_L'APPLICATION") );
		putValue( SMALL_ICON, GraphicsUtils.createImageIcon( "/cyvovex/gui/images/preferences-16x16.png") ); 
	}
}
