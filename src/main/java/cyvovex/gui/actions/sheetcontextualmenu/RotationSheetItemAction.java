/*
 * Opens a rotation dialog seeded from one selected sheet item and, when the user confirms with OK,
 * applies the chosen rotation to every selected item. Each item is edited within its own
 * beginEdit/endEdit pair and followed by a repaint. A controller listener drives enablement: the
 * action is disabled on document close and sheet removal and follows whether an editing sheet is
 * current. It is enabled on undo/redo list changes, on document creation, opening, saving and
 * modification, and on sheet addition or modification.
 */
package cyvovex.gui.actions.sheetcontextualmenu;

import java.awt.event.ActionEvent;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;

import cyvovex.controller.Controller;
import cyvovex.controller.ControllerListener;
import cyvovex.document.Document;
import cyvovex.gui.ModalDialogState;
import cyvovex.gui.RotationSheetItemFrame;
import cyvovex.sheetmanager.Sheet;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Action pour modifier la rotation d'un {@link SheetItem}.
 */
public class RotationSheetItemAction extends AbstractAction {

    @Override
    public void actionPerformed(final ActionEvent e) {
	Set<SheetItem> items = Controller.getInstance().getCurrentEditingSheet().getSheetController()
		.getSelectedSheetItems();
	// The dialog's initial values come from the first item the selection's iterator returns;
	// next() is called without a check, so the selection must not be empty here.
	RotationSheetItemFrame frame = new RotationSheetItemFrame(items.iterator().next());
	if (frame.showModalDialog() == ModalDialogState.OK) {
	    // The one value from the dialog goes to every selected item, so items that started with
	    // different rotations all end with the same one.
	    for (SheetItem sheetItem : items) {
		sheetItem.beginEdit();
		sheetItem.setRotation(frame.getSheetItemRotation());
		sheetItem.endEdit();
		// Repaints after each item.
		Controller.getInstance().getCurrentEditingSheet().repaint();
	    }
	}
    }

    public RotationSheetItemAction() {
	putValue(Action.NAME, Tools.getString("ROTATION..."));
	putValue(Action.SHORT_DESCRIPTION, "Rotation");
	putValue(Action.SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/rotation_sheet_item-16x16.png"));
	// Listen to global events about the open document
	Controller.getInstance().addControllerListener(new ControllerListener() {
	    @Override
	    public void undoRedoListChanged(boolean canUndo, String undoPresentationName, boolean canRedo,
		    String redoPresentationName) {
		setEnabled(true);
	    }

	    @Override
	    public void undoProcessed() {
	    }

	    @Override
	    public void redoProcessed() {
	    }

	    @Override
	    public void newDocumentCreated(final Document document) {
		setEnabled(true);
	    }

	    @Override
	    public void documentOpened(final Document document) {
		setEnabled(true);
	    }

	    @Override
	    public void documentSaved(final Document document) {
		setEnabled(true);
	    }

	    @Override
	    public void documentModified(final Document document) {
		setEnabled(true);
	    }

	    @Override
	    public void documentClosed(final Document document) {
		// Closing the document leaves nothing to rotate.
		setEnabled(false);
	    }

	    @Override
	    public void currentEditingSheetChanged(final Sheet sheet) {
		// A null sheet means nothing is being edited, so the action is turned off.
		setEnabled(sheet != null);
	    }

	    @Override
	    public void sheetRemoved(final Sheet sheet) {
		setEnabled(false);
	    }

	    @Override
	    public void sheetAdded(final Sheet sheet) {
		setEnabled(true);
	    }

	    @Override
	    public void sheetModified(final Sheet sheet) {
		setEnabled(true);
	    }
	});
    }
}
