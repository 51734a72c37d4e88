/*
 * Duplicates the sheet being edited after the user picks tags in a modal dialog. The action starts
 * disabled, and an anonymous controller listener toggles it only from current-editing-sheet
 * changes, ignoring every other event. On trigger, the dialog is seeded with the controller's
 * current sheet, and the chosen tags reach the controller's duplicate call only when the dialog
 * returns OK.
 */
package cyvovex.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import cyvovex.controller.Controller;
import cyvovex.controller.ControllerListener;
import cyvovex.document.Document;
import cyvovex.gui.DuplicateSheetFrame;
import cyvovex.gui.ModalDialogState;
import cyvovex.sheetmanager.Sheet;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

public class DuplicateSheetAction extends AbstractAction 
{
	/**
	 * Action de dupliquer le terrain actuel.
	 */
	public void actionPerformed( ActionEvent e )
	{
		DuplicateSheetFrame duplicateSheetFrame = new DuplicateSheetFrame( Controller.getInstance().getCurrentEditingSheet() );
		// Any dialog result other than OK ends here without calling the controller.
		if ( duplicateSheetFrame.showModalDialog() == ModalDialogState.OK )
		{
			Controller.getInstance().duplicateCurrentEditingSheet(duplicateSheetFrame.getSelectedTags());	
		}
	}

	
	/**
	 * Constructeur
	 */
	public DuplicateSheetAction()
	{
		// Disabled until the controller reports a non-null current editing sheet.
		setEnabled( false );

		putValue( NAME, Tools.getString("DUPLIQUER_LE_TERRAIN") );
		putValue( SHORT_DESCRIPTION, Tools.getString("DUPLIQUE_LE_TERRAIN_ACTUEL") );
		putValue( SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/copy_sheet-16x16.png") ) ;
		
		// Pour écouter le controlleur
		Controller.getInstance().addControllerListener( new ControllerListener()
		{
			public void undoRedoListChanged(boolean undoEnabled, String undoPresentationName, boolean redoEnabled, String redoPresentationName) {}
			
			public void newDocumentCreated(Document document) {}
			
			public void documentOpened(Document document) {}

			public void documentSaved( Document document ) {}

			public void documentModified(Document document) {}
			
			public void documentClosed(Document document) {}

			public void currentEditingSheetChanged( Sheet sheet) 
			{
				// Unlike the sheet-item base class, this uses the sheet passed with the event, so
				// a null sheet disables duplication.
				setEnabled( sheet != null );
			}

			public void sheetRemoved( Sheet sheet ) {}
			public void sheetAdded( Sheet sheet ){}
			public void sheetModified(Sheet sheet) {} 
			
			public void undoProcessed() {}
			public void redoProcessed() {}   	
		} );
	}
}
