/*
 * Edits the text of a single selected AutoSizeTextSheetItem through
 * AutoSizeTextEditSheetItemFrame, a modal dialog built from that item. On OK the dialog's text is
 * written back inside a beginEdit/endEdit pair and the sheet is repainted. An empty or multiple
 * selection, or an item of another type, makes the action do nothing.
 */
package cyvovex.gui.actions.sheetcontextualmenu;

import java.awt.event.ActionEvent;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;

import cyvovex.controller.Controller;
import cyvovex.gui.AutoSizeTextEditSheetItemFrame;
import cyvovex.gui.ModalDialogState;
import cyvovex.sheetmanager.sheetitems.AutoSizeTextSheetItem;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Action pour modifier le texte d'un {@link SheetItem}.
 */
public class TextEditTextSheetItemAction extends AbstractAction {

    @Override
    public void actionPerformed(final ActionEvent e) {
	Set<SheetItem> items = Controller.getInstance().getCurrentEditingSheet().getSheetController()
		.getSelectedSheetItems();
	// Only an exact single selection is edited; the type check below then filters out non-text
	// items.
	if (items.size() == 1) {
	    SheetItem sheetItem = items.iterator().next();
	    if (sheetItem instanceof AutoSizeTextSheetItem) {
		AutoSizeTextSheetItem tsi = (AutoSizeTextSheetItem) sheetItem;
		AutoSizeTextEditSheetItemFrame frame = new AutoSizeTextEditSheetItemFrame(tsi);
		// Only an OK result writes the text back, and cancelling leaves the item and the display
		// unchanged.
		if (frame.showModalDialog() == ModalDialogState.OK) {
			tsi.beginEdit();
		    tsi.setText(frame.getSheetItemText());
		    tsi.endEdit();
		    Controller.getInstance().getCurrentEditingSheet().repaint();
		}
	    }
	}
    }

    /**
     * No listener is registered here, so the action keeps AbstractAction's default enabled state.
     */
    public TextEditTextSheetItemAction() {
	putValue(Action.NAME, Tools.getString("TEXTE..."));
	putValue(Action.SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/text_edit_sheet_item-16x16.png"));
    }
}
