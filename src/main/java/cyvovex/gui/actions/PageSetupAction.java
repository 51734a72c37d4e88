/*
 * Page-setup menu action whose enabled state follows the document lifecycle. An anonymous
 * controller listener turns it on when a document is created or opened and off when one is closed.
 * Sheet, save, modification and undo events leave it unchanged.
 */
package cyvovex.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import cyvovex.controller.Controller;
import cyvovex.controller.ControllerListener;
import cyvovex.document.Document;
import cyvovex.sheetmanager.Sheet;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

public class PageSetupAction extends AbstractAction 
{
	/**
	 * Action de mise en page de l'impression
	 */
	public void actionPerformed( ActionEvent e )
	{
		
	}
	
	/***
	 * Constructeur
	 */
	public PageSetupAction()
	{
		putValue( NAME, Tools.getString("MISE_EN_PAGE...") );
		putValue( SHORT_DESCRIPTION, Tools.getString("MODIFIER_LES_PARAMÈTRES_DE_MISE_EN_PAGE") );

		// Starts disabled until a document creation or opening event arrives.
		setEnabled( false );
		putValue( SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/page_setup-16x16.png") );
		
		setEnabled( false );		
		Controller.getInstance().addControllerListener( new ControllerListener()
		{
			public void undoRedoListChanged(boolean undoEnabled, String undoPresentationName, boolean redoEnabled, String redoPresentationName) {}
			public void newDocumentCreated(Document document) 
			{
				// Enabled without inspecting the document argument, the same way for created and
				// opened documents.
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
				// Closing disables it whatever document the event carries.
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
