/*
 * Lets the user set the width and height of a single selected sheet item through a modal dialog.
 * Both values are applied inside one beginEdit/endEdit pair, and the sheet is repainted on OK.
 */
package cyvovex.gui.actions.sheetcontextualmenu;

import java.awt.event.ActionEvent;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;

import cyvovex.controller.Controller;
import cyvovex.gui.ModalDialogState;
import cyvovex.gui.SizeSheetItemFrame;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Action pour modifier la taille d'un {@link SheetItem}.
 */
public class SizeSheetItemAction extends AbstractAction {

	@Override
	public void actionPerformed(final ActionEvent e) {
		Set<SheetItem> items = Controller.getInstance().getCurrentEditingSheet().getSheetController()
				.getSelectedSheetItems();
		// Acts only when exactly one item is selected; an empty or multiple selection does
		// nothing.
		if (items.size() == 1) {
			SheetItem sheetItem = items.iterator().next();
			SizeSheetItemFrame frame = new SizeSheetItemFrame(sheetItem);
			if (frame.showModalDialog() == ModalDialogState.OK) {
				// Width and height are set inside the same edit bracket.
				sheetItem.beginEdit();
				sheetItem.setWidth(frame.getSheetItemWidth());
				sheetItem.setHeight(frame.getSheetItemHeight());
				sheetItem.endEdit();
				Controller.getInstance().getCurrentEditingSheet().repaint();
			}
		}
	}

	/**
	 * No listener is registered here, so the action keeps AbstractAction's default enabled state.
	 */
	public SizeSheetItemAction() {
		putValue(Action.NAME, Tools.getString("TAILLE..."));
		putValue(Action.SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/size_sheet_item-16x16.png"));
	}
}
