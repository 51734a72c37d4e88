/*
 * Adds a sheet to the open document from the values entered in a modal sheet-editing dialog. The
 * action starts disabled, and an anonymous controller listener enables it once a document is
 * created or opened; nothing in this class disables it again. On trigger a fresh dialog is shown.
 * Only an OK result passes its fields, read after the dialog closes, to the controller's
 * sheet-creation call.
 */
package cyvovex.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import cyvovex.controller.Controller;
import cyvovex.controller.ControllerListener;
import cyvovex.document.Document;
import cyvovex.gui.EditSheetFrame;
import cyvovex.gui.ModalDialogState;
import cyvovex.sheetmanager.Sheet;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

public class NewSheetAction extends AbstractAction 
{
	/**
	 * Action de création d'un nouveau terrain
	 */
	public void actionPerformed(ActionEvent e) 
	{
		// A new dialog is built on each trigger, so entries from an earlier use are not carried
		// over through this object.
		EditSheetFrame editSheetFrame = new EditSheetFrame();
		if ( editSheetFrame.showModalDialog() == ModalDialogState.OK )
		{
			// The arguments are positional and must follow the controller's createNewSheet
			// parameter order exactly; swapping two arguments of the same type would still compile
			// and store values in the wrong fields.
			Controller.getInstance().createNewSheet(editSheetFrame.getSheetWidth(),
													editSheetFrame.getSheetHeight(),
													editSheetFrame.getSheetIconColor(),
													editSheetFrame.getDefaultBarHeight(),
													editSheetFrame.getDefaultCandelabraSpacing(),
													editSheetFrame.getTestLocation(),
													editSheetFrame.getTestDateTime(),
													editSheetFrame.getTestNumber(),
													editSheetFrame.getTestType(),
													editSheetFrame.getTestCategory(),
													editSheetFrame.getTestIndice(),
													editSheetFrame.getTestScalePart1(),
													editSheetFrame.getTestScalePart2(),
													editSheetFrame.getTestSpeed(),
													editSheetFrame.getTestPrice(),
													editSheetFrame.getTestDamFenceList(),
													editSheetFrame.getTestDistancePart1(),
													editSheetFrame.getTestDistancePart2(),
													editSheetFrame.getTestArticle(),
													editSheetFrame.getTestGridContrast(),
													editSheetFrame.getComment(),
													editSheetFrame.getfontsize(),
													editSheetFrame.getfontsize1(),
													editSheetFrame.getIsinternational(),
													editSheetFrame.getPointContrast(),
													editSheetFrame.getLogoPartenaire() );								
		}
	}

	/**
	 * Constructeur
	 */
	public NewSheetAction()
	{
		// Disabled until the controller reports a created or opened document.
		setEnabled( false );
		
		putValue( NAME, Tools.getString("NOUVEAU_TERRAIN") );
		putValue( SHORT_DESCRIPTION, Tools.getString("AJOUTER_UN_NOUVEAU_TERRAIN") );
		putValue( SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/new_sheet-16x16.png") );
		
		// Pour écouter le controlleur
		Controller.getInstance().addControllerListener( new ControllerListener()
		{
			public void undoRedoListChanged(boolean undoEnabled, String undoPresentationName, boolean redoEnabled, String redoPresentationName) {}
			
			public void newDocumentCreated(Document document) 
			{
				// Enabled without inspecting the document argument, the same way for new and
				// opened documents.
				setEnabled( true );
			}

			public void documentOpened(Document document) 
			{
				setEnabled( true );
			}

			public void documentSaved( Document document ) {}

			public void documentModified(Document document) {}
			
			public void documentClosed(Document document) {}

			public void currentEditingSheetChanged( Sheet sheet) {}

			public void sheetRemoved( Sheet sheet ) {}
			public void sheetAdded( Sheet sheet ){}
			public void sheetModified(Sheet sheet) {} 
			
			public void undoProcessed() {}
			public void redoProcessed() {}   	
		} );
	}
}
