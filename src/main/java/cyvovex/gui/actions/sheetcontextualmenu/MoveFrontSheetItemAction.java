/*
 * Brings one selected sheet item to the front of the current editing sheet through the sheet
 * controller's moveFrontSheetItem. Only the first item returned by the selection set's iterator is
 * moved, so with several items selected the one chosen depends on that set's iteration order.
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
 * Action pour déplacer au premier plan un {@link SheetItem}.
 */
public class MoveFrontSheetItemAction extends AbstractAction {

    @Override
    public void actionPerformed(final ActionEvent e) {
        SheetController sheetController = Controller.getInstance().getCurrentEditingSheet().getSheetController();
        Iterator<SheetItem> i = sheetController.getSelectedSheetItems().iterator();
        // An empty selection makes the action do nothing.
        if (i.hasNext())
            sheetController.moveFrontSheetItem(i.next());
    }

    public MoveFrontSheetItemAction() {
        // Delegates with true; the constructor only sets the name and icon, so the action keeps
        // AbstractAction's default enabled state.
        this(true);
    }

    public MoveFrontSheetItemAction(final boolean listen) {
        putValue(Action.NAME, Tools.getString("METTRE_AU_PREMIER_PLAN"));
        putValue(Action.SMALL_ICON,
                GraphicsUtils.createImageIcon("/cyvovex/gui/images/move_front_sheet_item-16x16.png"));
    }
}
