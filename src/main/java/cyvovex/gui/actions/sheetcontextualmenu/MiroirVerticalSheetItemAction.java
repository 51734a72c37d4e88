/*
 * Mirrors the selected sheet items of the current editing sheet vertically, reflecting each item's
 * Y across the midpoint between the smallest and largest Y in the selection. Each item's position
 * change is wrapped in its own beginEdit/endEdit pair. Items whose tag is 1 are cast to
 * HorseTrajectorySheetItem so they also flip their own path. The sheet is repainted once at the
 * end. The action starts disabled, and a controller listener enables it when a document is created
 * or opened, disables it on close, and follows whether an editing sheet is current.
 */
package cyvovex.gui.actions.sheetcontextualmenu;

import java.awt.event.ActionEvent;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;

import cyvovex.controller.Controller;
import cyvovex.controller.ControllerListener;
import cyvovex.document.Document;
import cyvovex.sheetitems.HorseTrajectorySheetItem;
import cyvovex.sheetmanager.Sheet;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Action pour mettre en miroir vertical (par rapport au centre) un ou plusieurs
 * SheetItem.
 */
public class MiroirVerticalSheetItemAction extends AbstractAction {

    @Override
    public void actionPerformed(final ActionEvent e) {
	Set<SheetItem> items = Controller.getInstance().getCurrentEditingSheet().getSheetController()
		.getSelectedSheetItems();
	// With no selection there is no Y range to mirror around, so nothing is edited or repainted.
	if (items.isEmpty())
	    return;
	// Seeding minY with the sheet height and maxY with 0 lets the loop narrow them to the
	// selection's actual Y extremes; with one item both end at its Y, so the midpoint equals it
	// and the item does not move.
	double minY = Controller.getInstance().getCurrentEditingSheet().getHeight();
	double maxY = 0;
	for (SheetItem sheetItem : items) {
	    if (sheetItem.getY() < minY)
		minY = sheetItem.getY();
	    if (sheetItem.getY() > maxY)
		maxY = sheetItem.getY();
	}
	// Example: items at Y 10, 25 and 50 give minY 10, maxY 50 and a midpoint of 30.
	double baricenter = (minY + maxY) / 2;
	double dif = 0;
	// Plot the miror for each item
	for (SheetItem sheetItem : items) {
	    // Each item's changes are bracketed by beginEdit and endEdit, so any new change to the
	    // item belongs between the two calls.
	    sheetItem.beginEdit();
	    dif = 0;
	    // Calculate the distance of the object to the baricenter
	    if (sheetItem.getY() < baricenter) {
		// Y smaller than the midpoint: with midpoint 30, Y 10 gives dif 20 and moves to 50, and Y
		// 25 gives dif 5 and moves to 35.
		dif = baricenter - sheetItem.getY();
		sheetItem.setY(sheetItem.getY() + dif * 2);
	    }
	    else {
		// Y at or past the midpoint: Y 50 gives dif 20 and moves to 10, and an item exactly on the
		// midpoint has dif 0 and stays; both branches amount to Y = 2 × midpoint − Y.
		dif = sheetItem.getY() - baricenter;
		sheetItem.setY(sheetItem.getY() - dif * 2);
	    }
	    // Horse trajectories also flip their own path
	    if (sheetItem.getTag() == 1) {
		((HorseTrajectorySheetItem) sheetItem).FlipVertical();
	    }
	    sheetItem.endEdit();
	}
	// A single repaint after every item has been updated.
	Controller.getInstance().getCurrentEditingSheet().repaint();
    }

    public MiroirVerticalSheetItemAction() {
	// Stays disabled until the listener below sees a document created or opened or a non-null
	// sheet become current.
	setEnabled(false);
	putValue(Action.NAME, Tools.getString("MIROIR_HORIZONTAL"));
	putValue(Action.SHORT_DESCRIPTION, Tools.getString("MIROIR_HORIZONTAL"));
	putValue(Action.SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/Flipvertical.png"));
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
		setEnabled(true);
	    }

	    @Override
	    public void documentOpened(final Document document) {
		setEnabled(true);
	    }

	    @Override
	    public void documentSaved(final Document document) {
	    }

	    @Override
	    public void documentModified(final Document document) {
	    }

	    @Override
	    public void documentClosed(final Document document) {
		setEnabled(false);
	    }

	    @Override
	    public void currentEditingSheetChanged(final Sheet sheet) {
		// A null sheet means nothing is being edited, so the action is turned off.
		setEnabled(sheet != null);
	    }

	    @Override
	    public void sheetRemoved(final Sheet sheet) {
	    }

	    @Override
	    public void sheetAdded(final Sheet sheet) {
	    }

	    @Override
	    public void sheetModified(final Sheet sheet) {
	    }
	});
    }
}
