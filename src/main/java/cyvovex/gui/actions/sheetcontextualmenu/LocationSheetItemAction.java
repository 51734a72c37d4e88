/*
 * Opens a dialog for entering exact coordinates for a single selected item of any type. On OK, it
 * moves the item to those coordinates and repaints the current editing sheet.
 */
package cyvovex.gui.actions.sheetcontextualmenu;

import java.awt.event.ActionEvent;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;

import cyvovex.controller.Controller;
import cyvovex.gui.LocationSheetItemFrame;
import cyvovex.gui.ModalDialogState;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Définit l'action de positionnement exact d'un élément.
 *
 */
public class LocationSheetItemAction extends AbstractAction {
    @Override
    public void actionPerformed(ActionEvent e) {
        Set<SheetItem> items = Controller.getInstance().getCurrentEditingSheet().getSheetController().getSelectedSheetItems();
        // There is no type check, so any single selected item can be positioned. Zero or several
        // selected items do nothing.
        if( items.size() == 1 ) {
            SheetItem sheetItem = items.iterator().next();
            LocationSheetItemFrame frame = new LocationSheetItemFrame(sheetItem);
            // Closing the dialog without OK leaves the item where it was.
            if( frame.showModalDialog() == ModalDialogState.OK ) {
                sheetItem.beginEdit();
                // X and Y are both taken from the dialog and set within one beginEdit and endEdit
                // pair.
                sheetItem.setX(frame.getSheetItemX());
                sheetItem.setY(frame.getSheetItemY());
                sheetItem.endEdit();
                Controller.getInstance().getCurrentEditingSheet().repaint();
            }
        }
    }

    public LocationSheetItemAction() {
        putValue(Action.NAME, Tools.getString("POSITION..."));
        putValue(Action.SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/location_sheet_item-16x16.png"));
    }
}
