/*
 * Opens the ground fence editing dialog for a single selected ground fence item. On OK, it writes
 * the chosen fences and the not-jumped setting back to that item and repaints the current editing
 * sheet.
 */
package cyvovex.gui.actions.sheetcontextualmenu;

import java.awt.event.ActionEvent;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;

import cyvovex.controller.Controller;
import cyvovex.gui.GroundFenceEditSheetItemFrame;
import cyvovex.gui.ModalDialogState;
import cyvovex.sheetitems.GroundFenceSheetItem;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Définit l'action de choisir le type d'obstacle.
 *
 */
public class GroundFenceEditSheetItemAction extends AbstractAction {
    @Override
    public void actionPerformed(ActionEvent e) {
        Set<SheetItem> items = Controller.getInstance().getCurrentEditingSheet().getSheetController().getSelectedSheetItems();
        // Acts only when exactly one item is selected and that item is a GroundFenceSheetItem. An
        // empty selection, several selected items, or any other item type does nothing.
        if( items.size() == 1 ) {
            SheetItem sheetItem = items.iterator().next();
            if( sheetItem instanceof GroundFenceSheetItem ) {
                GroundFenceSheetItem fsi = (GroundFenceSheetItem)sheetItem;
                GroundFenceEditSheetItemFrame frame = new GroundFenceEditSheetItemFrame(fsi);
                // Closing the dialog without OK leaves the item untouched and skips the repaint.
                if( frame.showModalDialog() == ModalDialogState.OK ) {
                    // Both values from the dialog are set between a single beginEdit and endEdit
                    // call on the item.
                    fsi.beginEdit();
                    fsi.setFences( frame.getFences() );
                    fsi.setNotJumped( frame.getNotJumped() );
                    fsi.endEdit();
                    Controller.getInstance().getCurrentEditingSheet().repaint();
                }
            }
        }
    }

    public GroundFenceEditSheetItemAction() {
        putValue(Action.NAME, Tools.getString("TYPE D'OBSTACLE..."));
        putValue(Action.SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/fence_edit_sheet_item-16x16.png"));
    }
}
