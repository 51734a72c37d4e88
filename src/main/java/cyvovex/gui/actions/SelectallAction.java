/*
 * Ctrl+A action that selects every item on the sheet being edited and repaints that sheet so the
 * selection shows. It starts disabled and tracks the Controller singleton through a listener. A
 * change of current sheet enables it only for a non-null sheet, and closing a document disables
 * it.
 */
package cyvovex.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

import cyvovex.controller.Controller;
import cyvovex.controller.ControllerListener;
import cyvovex.document.Document;
import cyvovex.sheetmanager.Sheet;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

public class SelectallAction extends AbstractAction {
	
	public void actionPerformed(ActionEvent e)
	{
		// Relies on the enabled state to guarantee a current editing sheet, since the result of
		// getCurrentEditingSheet is used without a null check.
		Controller.getInstance().getCurrentEditingSheet().getSheetController().selectAllSheetItem();
		// The repaint follows the selection change so the new selection is drawn.
		Controller.getInstance().getCurrentEditingSheet().repaint();
	}

	public SelectallAction()
	{
		setEnabled(false);
		putValue(Action.NAME, Tools.getString("SELECTALL"));
        putValue(Action.SHORT_DESCRIPTION, Tools.getString("SELECTALL"));
        // Alt+A mnemonic for menus, separate from the Ctrl+A accelerator on the next line.
        putValue(Action.MNEMONIC_KEY,KeyEvent.VK_A);
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK));
        putValue(Action.SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/selectall.png"));
		Controller.getInstance().addControllerListener(new ControllerListener() {
			
			public void undoRedoListChanged(boolean canUndo, String undoPresentationName, boolean canRedo, String redoPresentationName) {}
			
			public void newDocumentCreated(Document newDocument) {}

			public void documentOpened(Document document) {}

			public void documentSaved(Document document) {}

			public void documentModified(Document document) {}

			public void documentClosed(Document document) {
				SelectallAction.this.setEnabled(false);
			}
			
			public void currentEditingSheetChanged(Sheet currentEditingSheet) {
				SelectallAction.this.setEnabled(currentEditingSheet != null);	
			}

			public void sheetRemoved(Sheet removedSheet) {}

			public void sheetAdded(Sheet addedSheet) {}

			public void undoProcessed() {}
			
			public void redoProcessed() {}
			
			public void sheetModified(Sheet sheet) {}
			
		});
	}
	
}
