/*
 * Quits the application and is bound to Ctrl+Q. When the licence manager reports a registered
 * copy, the controller's unsaved-work check runs before the exit call. Exceptions are printed and
 * swallowed, so one thrown by the save check skips the exit call.
 */
package cyvovex.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import cyvovex.controller.Controller;
import cyvovex.licencemanager.LicenceManager;
import cyvovex.tools.Tools;

public class ExitAction extends AbstractAction 
{
	/**
	 * Action de quitter le programme
	 */
	public void actionPerformed( ActionEvent e ) 
	{
		try
		{
			Controller controller = Controller.getInstance();
			// Unregistered copies skip the save check and go straight to the exit call.
			if(LicenceManager.isRegistered())
			{
				controller.documentSavedCheck();
			}
			controller.exitApplication();
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Constructeur
	 */
	public ExitAction()
	{
		putValue( NAME, Tools.getString("QUITTER") );
		putValue( SHORT_DESCRIPTION, Tools.getString("QUITTER_L'APPLICATION") );
		putValue( ACCELERATOR_KEY, KeyStroke.getKeyStroke( KeyEvent.VK_Q, InputEvent.CTRL_DOWN_MASK ));
	}
}
