/*
 * Menu and toolbar action, bound to Ctrl+N, that forwards each trigger to the controller's
 * document-creation call. It holds no state, and nothing in this class disables it.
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

public class NewAction extends AbstractAction 
{
	/**
	 * Action de création d'un nouveau document
	 */
	public void actionPerformed( ActionEvent e )
	{
		Controller.getInstance().createNewDocument();
	}
	
	/**
	 * Constructeur
	 */
	public NewAction()
	{
		putValue( NAME, Tools.getString("NOUVEAU...") );
		putValue( SHORT_DESCRIPTION, Tools.getString("CRÉER_UN_NOUVEAU_DOCUMENT") );
		putValue( ACCELERATOR_KEY, KeyStroke.getKeyStroke( KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK ));
		putValue( SMALL_ICON, GraphicsUtils.createImageIcon( "/cyvovex/gui/images/new-16x16.png") );
	}
}
