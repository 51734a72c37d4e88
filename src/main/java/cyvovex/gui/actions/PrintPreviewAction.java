/*
 * Opens a modal print preview of the current document once the licence check passes, and listens
 * to the controller so that it is enabled only while a document is loaded.
 */
package cyvovex.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import cyvovex.controller.Controller;
import cyvovex.controller.ControllerListener;
import cyvovex.document.Document;
import cyvovex.gui.PrintPreviewFrame;
import cyvovex.licencemanager.LicenceManager;
import cyvovex.sheetmanager.Sheet;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

public class PrintPreviewAction extends AbstractAction
{
	/**
	 * Action de print preview
	 */
	public void actionPerformed( ActionEvent e )
	{
		// The licence check runs before the preview frame is built, so a failed check opens
		// nothing.
		if( LicenceManager.checkRegistration() )
		{
			new PrintPreviewFrame( Controller.getInstance().getCurrentDocument() ).showModalDialog();
		}
	}
	
	/**
	 * Constructeur
	 */
	public PrintPreviewAction()
	{
		putValue( NAME, Tools.getString("APERCU_AVANT_IMPRESSION...") );
		putValue( SHORT_DESCRIPTION, Tools.getString("AFFICHE_UN_APERCU_DES_TERRAINS_AVANT_IMPRESSION") );
        
		// Unlike the print action, every instance starts disabled and always registers a listener;
		// there is no non-listening form.
		setEnabled( false );
		
        // Shift is added to Ctrl+P to keep this shortcut apart from the print action's.
        putValue( ACCELERATOR_KEY, KeyStroke.getKeyStroke( KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK ));
		putValue( SMALL_ICON, GraphicsUtils.createImageIcon( "/cyvovex/gui/images/print-preview-16x16.png") ); 

		// Pour écouter le controlleur
		Controller.getInstance().addControllerListener( new ControllerListener()
		{
			public void undoRedoListChanged(boolean undoEnabled, String undoPresentationName, boolean redoEnabled, String redoPresentationName) {}
			
			// Creating or opening a document enables the preview and closing one disables it
			// again; sheet, save, modify and undo events leave the state unchanged.
			public void newDocumentCreated(Document document) 
			{
				setEnabled( true );
			}

			public void documentOpened(Document document) 
			{
				setEnabled( true );
			}

			public void documentSaved( Document document ) {}
			public void documentModified(Document document) {}
			
			public void documentClosed(Document document) 
			{
				setEnabled( false );
			}

			public void currentEditingSheetChanged( Sheet sheet) {}
			public void sheetRemoved( Sheet sheet ) {}
			public void sheetAdded( Sheet sheet ){}
			public void sheetModified(Sheet sheet) {} 
			
			public void undoProcessed() {}
			public void redoProcessed() {}   	
		} );
	}
}
