/*
 * Forwards each trigger to the controller's openDocument call, which takes no argument, so this
 * action passes no file along. It only supplies the localized label, tooltip, Ctrl+O shortcut and
 * icon.
 */
package cyvovex.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import cyvovex.controller.Controller;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Action d'ouverture d'un document
 */
public class OpenAction extends AbstractAction 
{
	/**
	 * Action d'ouverture d'un document
	 */
	public void actionPerformed( ActionEvent e )
	{
		Controller.getInstance().openDocument();
	}
	
	/**
	 * Constructeur
	 */
	public OpenAction()
	{
		putValue( NAME, Tools.getString("OUVRIR...") );
		putValue( SHORT_DESCRIPTION, Tools.getString("OUVRIR_UN_DOCUMENT") );
		putValue( ACCELERATOR_KEY, KeyStroke.getKeyStroke( KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK ));
		putValue( SMALL_ICON, GraphicsUtils.createImageIcon( "/cyvovex/gui/images/open-16x16.png") );
	}
}
