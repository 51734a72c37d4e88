/*
 * Action that deletes the sheet currently being edited after the user confirms in a yes/no dialog.
 * It starts disabled and listens to the Controller singleton. It enables itself whenever a current
 * editing sheet exists and disables itself when that sheet becomes null. The removal itself is
 * delegated to Controller.removeCurrentEditingSheet.
 */
package cyvovex.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import cyvovex.controller.Controller;
import cyvovex.controller.ControllerListener;
import cyvovex.document.Document;
import cyvovex.sheetmanager.Sheet;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

public class RemoveSheetAction extends AbstractAction {

	public void actionPerformed(ActionEvent e) {
		// Only an explicit Yes removes the sheet; No, or closing the dialog, returns a different
		// option code and nothing happens. The null parent makes the dialog use a default frame
		// rather than the main window.
		if (JOptionPane.showConfirmDialog(null,Tools.getString("VOULEZ-VOUS_VRAIMENT_SUPPRIMER_?"),Tools.getString("CONFIRMATION..."),JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
			Controller.getInstance().removeCurrentEditingSheet();
	}

	public RemoveSheetAction()
	{
		// Kept off until currentEditingSheetChanged reports a non-null sheet, so it cannot fire
		// when there is no sheet to remove.
		setEnabled(false);
		putValue(Action.NAME, Tools.getString("SUPPRIMER_LE_TERRAIN"));
        putValue(Action.SHORT_DESCRIPTION, Tools.getString("SUPPRIME_LE_TERRAIN_ACTUELLEMENT_AFFICHÉ"));
        putValue(Action.SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/remove_sheet-16x16.png"));
		Controller.getInstance().addControllerListener(new ControllerListener() {
			
			public void undoRedoListChanged(boolean canUndo, String undoPresentationName, boolean canRedo,
					String redoPresentationName) {}
			
			public void newDocumentCreated(Document newDocument) {}
			
			public void documentOpened(Document document) {}
			
			public void documentSaved(Document document) {}
			
			public void documentModified(Document document) {}
			
			public void documentClosed(Document document) {}
			
			public void currentEditingSheetChanged(Sheet currentEditingSheet) {
				RemoveSheetAction.this.setEnabled(currentEditingSheet != null);						
			}
			
			public void sheetRemoved(Sheet removedSheet) {}
			
			public void sheetAdded(Sheet addedSheet) {}
			
			public void undoProcessed() {}
			
			public void redoProcessed() {}
			
			public void sheetModified(Sheet sheet) {}
			
		});

	}
}
