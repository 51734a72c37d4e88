/*
 * Swing action bound to Ctrl+Y that asks the shared Controller singleton to redo the last undone
 * step. It starts disabled and registers a ControllerListener in its constructor, so its enabled
 * state follows the controller. Each undo/redo list change sets it from canRedo, and closing a
 * document disables it.
 */
package cyvovex.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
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

public class RedoAction extends AbstractAction{

	public void actionPerformed(ActionEvent e) {
		Controller controller = Controller.getInstance();
		// Redo is called only when the controller reports something to redo, so an event that
		// arrives with nothing to redo does nothing.
		if (controller.canRedo())
			controller.redo();
	}

	public RedoAction()
	{
		// Stays off until the first undoRedoListChanged notification reports that a redo is
		// available.
		setEnabled(false);
		putValue(Action.NAME, Tools.getString("REFAIRE"));
        putValue(Action.SHORT_DESCRIPTION, Tools.getString("REFAIT_LA_DERNIÈRE_ACTION_ANNULÉE"));
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK)); 
        putValue(Action.SMALL_ICON,  GraphicsUtils.createImageIcon("/cyvovex/gui/images/redo-16x16.png"));
		// Only undoRedoListChanged and documentClosed act; the other callbacks are left empty.
		Controller.getInstance().addControllerListener(new ControllerListener() {
			
			public void undoRedoListChanged(boolean canUndo, String undoPresentationName, boolean canRedo, String redoPresentationName) {
				RedoAction.this.setEnabled(canRedo);
			}
			
			public void newDocumentCreated(Document newDocument) {}

			public void documentOpened(Document document) {}

			public void documentSaved(Document document) {}

			public void documentModified(Document document) {}

			// A closed document leaves nothing to redo, so the action is switched off without
			// waiting for a list change.
			public void documentClosed(Document document) {
				RedoAction.this.setEnabled(false);
			}
			
			public void currentEditingSheetChanged(Sheet sheet) {}

			public void sheetRemoved(Sheet removedSheet) {}

			public void sheetAdded(Sheet addedSheet) {}

			public void undoProcessed() {}
			
			public void redoProcessed() {}
			
			public void sheetModified(Sheet sheet) {}
			
		});
	}
	
}
