/*
 * Pastes sheet items from the clipboard into the current editing sheet through its sheet
 * controller, and keeps its enabled state in step with whether a paste can happen.
 * clipboardStatusCheck recomputes that state: the clipboard object must be a
 * ClipboardSheetItemList and an editing sheet must be current. When built with listen set, the
 * action reruns the check whenever the system clipboard's flavors change and on every controller
 * event except the undo and redo notifications. It always runs the check once at the end of
 * construction, so the initial state matches the clipboard.
 */
package cyvovex.gui.actions.sheetcontextualmenu;

import java.awt.Toolkit;
import java.awt.datatransfer.FlavorEvent;
import java.awt.datatransfer.FlavorListener;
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
import cyvovex.tools.ClipboardSheetItemList;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Action to paste {@link SheetItem} from the clipboard.
 */
public class PastSheetItemAction extends AbstractAction {

    @Override
    public void actionPerformed(final ActionEvent e) {
	// clipboardStatusCheck enables the action only while an editing sheet is current, and this
	// call uses that sheet directly.
	Controller.getInstance().getCurrentEditingSheet().getSheetController().pastSheetItemsFromClipboard();
    }

    public PastSheetItemAction() {
	this(true);
    }

    public PastSheetItemAction(final boolean listen) {
	putValue(Action.NAME, Tools.getString("COLLER"));
	// Ctrl+V is the accelerator wherever this action is installed in a menu.
	putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK));
	putValue(Action.SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/paste-16x16.png"));
	// With listen false no listener is attached, so the enabled state is computed once at
	// construction and this class does not refresh it afterwards.
	if (listen) {
	    // Attach the clipboard listener
	    Toolkit.getDefaultToolkit().getSystemClipboard().addFlavorListener(new FlavorListener() {
		@Override
		public void flavorsChanged(final FlavorEvent e) {
		    // Runs when the set of data flavors on the system clipboard changes, including after a
		    // copy in another application.
		    clipboardStatusCheck();
		}
	    });
	    // Listen to global events about the open document
	    Controller.getInstance().addControllerListener(new ControllerListener() {
		@Override
		public void undoRedoListChanged(boolean canUndo, String undoPresentationName, boolean canRedo,
			String redoPresentationName) {
		}

		@Override
		public void undoProcessed() {
		}

		@Override
		public void redoProcessed() {
		}

		@Override
		public void newDocumentCreated(final Document document) {
		    clipboardStatusCheck();
		}

		@Override
		public void documentOpened(final Document document) {
		    clipboardStatusCheck();
		}

		@Override
		public void documentSaved(final Document document) {
		    clipboardStatusCheck();
		}

		@Override
		public void documentModified(final Document document) {
		    clipboardStatusCheck();
		}

		@Override
		public void documentClosed(final Document document) {
		    clipboardStatusCheck();
		}

		@Override
		public void currentEditingSheetChanged(final Sheet sheet) {
		    clipboardStatusCheck();
		}

		@Override
		public void sheetRemoved(final Sheet sheet) {
		    clipboardStatusCheck();
		}

		@Override
		public void sheetAdded(final Sheet sheet) {
		    clipboardStatusCheck();
		}

		@Override
		public void sheetModified(final Sheet sheet) {
		    clipboardStatusCheck();
		}
	    });
	}
	// Runs in both listen modes to set the initial enabled state.
	clipboardStatusCheck();
    }

    private void clipboardStatusCheck() {
	Object object = Tools.getCurrentClipboardObject();
	// Paste is enabled only when the clipboard holds a ClipboardSheetItemList and there is a sheet
	// to paste into.
	setEnabled(object != null && object instanceof ClipboardSheetItemList
		&& Controller.getInstance().getCurrentEditingSheet() != null);
    }
}
