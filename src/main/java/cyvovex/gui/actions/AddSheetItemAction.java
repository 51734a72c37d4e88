/*
 * Abstract base for actions that add an item to a sheet, enabled only while the controller has a
 * current editing sheet. It registers itself as a controller listener when constructed. On each
 * document or sheet event it handles, it reads the current sheet back from the controller rather
 * than using the event argument. Subclasses supply actionPerformed.
 */
package cyvovex.gui.actions;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import cyvovex.controller.Controller;
import cyvovex.controller.ControllerListener;
import cyvovex.document.Document;
import cyvovex.sheetmanager.Sheet;

public abstract class AddSheetItemAction extends AbstractAction implements ControllerListener
{
	/**
	 * Constructeur
	 */
	public AddSheetItemAction( Icon icone )
	{
		// Starts disabled until a controller event reports a current editing sheet.
		setEnabled( false );
		putValue( SMALL_ICON, icone );
		
		// Pour écouter le controlleur
		Controller.getInstance().addControllerListener( this );
	}
	
	public void undoRedoListChanged(boolean undoEnabled, String undoPresentationName, boolean redoEnabled, String redoPresentationName)
	{	
	}


	public void newDocumentCreated(Document document) 
	{
		// The controller is asked directly, so the action stays disabled when a document exists
		// but no sheet is being edited.
		setEnabled( Controller.getInstance().getCurrentEditingSheet() != null );
	}
	

	public void documentOpened(Document document) 
	{
		setEnabled( Controller.getInstance().getCurrentEditingSheet() != null );
	}


	public void documentSaved( Document document ) {}

	public void documentModified(Document document) {}
	
	public void documentClosed(Document document) 
	{
		setEnabled( Controller.getInstance().getCurrentEditingSheet() != null );
	}

	public void currentEditingSheetChanged( Sheet sheet) 
	{
		setEnabled( Controller.getInstance().getCurrentEditingSheet() != null );
	}


	public void sheetRemoved( Sheet sheet ) 
	{
		setEnabled( Controller.getInstance().getCurrentEditingSheet() != null );
	}


	public void sheetAdded( Sheet sheet )
	{
		setEnabled( Controller.getInstance().getCurrentEditingSheet() != null );
	}

	public void undoProcessed() {}

	public void redoProcessed() {}

	public void sheetModified(Sheet sheet) 
	{
		setEnabled( Controller.getInstance().getCurrentEditingSheet() != null );
	} 
}
