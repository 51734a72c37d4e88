/*
 * Changes the text color of a single selected AutoSizeTextSheetItem with the standard Swing color
 * chooser, which opens on the item's current color. Any other selection size or item type makes
 * the action do nothing.
 */
package cyvovex.gui.actions.sheetcontextualmenu;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JColorChooser;

import cyvovex.controller.Controller;
import cyvovex.sheetmanager.sheetitems.AutoSizeTextSheetItem;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Action pour modifier la couleur du texte d'un {@link SheetItem}.
 * 
 */
public class TextColorTextSheetItemAction extends AbstractAction {

    @Override
    public void actionPerformed(final ActionEvent e) {
	Set<SheetItem> items = Controller.getInstance().getCurrentEditingSheet().getSheetController()
		.getSelectedSheetItems();
	if (items.size() == 1) {
	    SheetItem sheetItem = items.iterator().next();
	    if (sheetItem instanceof AutoSizeTextSheetItem) {
		AutoSizeTextSheetItem tsi = (AutoSizeTextSheetItem) sheetItem;
		// A null parent centres the chooser with no owner window, and showDialog returns null when
		// the user cancels.
		Color color = JColorChooser.showDialog(null, Tools.getString("COULEUR_DU_TEXTE..."), tsi.getTextColor());
		// A cancelled chooser leaves the item untouched and skips the repaint.
		if (color != null) {
		    // The color change is bracketed by beginEdit and endEdit like the other item edits,
		    // then the sheet is repainted.
		    tsi.beginEdit();
		    tsi.setTextColor(color);
		    tsi.endEdit();
		    Controller.getInstance().getCurrentEditingSheet().repaint();
		}
	    }
	}
    }

    /**
     * No listener is registered here, so the action keeps AbstractAction's default enabled state.
     */
    public TextColorTextSheetItemAction() {
	putValue(Action.NAME, Tools.getString("COULEUR_DU_TEXTE..."));
	putValue(Action.SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/color_sheet_item-16x16.png"));
    }
}
