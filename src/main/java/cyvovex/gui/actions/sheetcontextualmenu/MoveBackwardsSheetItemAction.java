/*
 * Moves one selected sheet item backwards in the current editing sheet by passing it to the sheet
 * controller's moveBackwardsSheetItem. Only the first item returned by the selection set's
 * iterator is moved, so with several items selected the one chosen depends on that set's iteration
 * order.
 */
package cyvovex.gui.actions.sheetcontextualmenu;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;

import cyvovex.controller.Controller;
import cyvovex.sheetmanager.SheetController;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Action pour déplacer en arrière d'un {@link SheetItem}.
 */
public class MoveBackwardsSheetItemAction extends AbstractAction {

    @Override
    public void actionPerformed(final ActionEvent e) {
        SheetController sheetController = Controller.getInstance().getCurrentEditingSheet().getSheetController();
        Iterator<SheetItem> i = sheetController.getSelectedSheetItems().iterator();
        // An empty selection makes the action do nothing.
        if (i.hasNext())
            sheetController.moveBackwardsSheetItem(i.next());
    }

    public MoveBackwardsSheetItemAction() {
        // Delegates with true; the constructor only sets the name and icon, so the action keeps
        // AbstractAction's default enabled state.
        this(true);
    }

    public MoveBackwardsSheetItemAction(final boolean listen) {
        putValue(Action.NAME, Tools.getString("VERS L'ARRI\u00c8RE"));
        putValue(Action.SMALL_ICON,
                GraphicsUtils.createImageIcon("/cyvovex/gui/images/move_backwards_sheet_item-16x16.png"));
    }
}
