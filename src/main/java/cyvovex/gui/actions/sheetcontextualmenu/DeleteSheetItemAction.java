/*
 * Deletes the items selected on the current editing sheet and repaints that sheet. The action
 * holds no enabled-state logic of its own.
 */
package cyvovex.gui.actions.sheetcontextualmenu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import cyvovex.controller.Controller;
import cyvovex.sheetmanager.SheetController;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

public class DeleteSheetItemAction extends AbstractAction {
    @Override
    public void actionPerformed(ActionEvent e) {
        SheetController sheetController = Controller.getInstance().getCurrentEditingSheet().getSheetController();
        sheetController.deleteSelectedSheetItems();
        // Repaints through the controller's own sheet so the removed items disappear at once. This
        // requires a current editing sheet to exist.
        sheetController.getSheet().repaint();
    }

    public DeleteSheetItemAction() {
        // Delegates to the boolean constructor with listening on.
        this(true);
    }

    public DeleteSheetItemAction(boolean listen) {
        putValue(Action.NAME, Tools.getString("SUPPRIMER"));
        putValue(Action.SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/remove_sheet_item-16x16.png"));
    }
}
