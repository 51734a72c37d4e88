/*
 * Lets the user choose a new line colour for a single selected curve item. If a colour is chosen,
 * it is stored on the item and the current editing sheet is repainted.
 */
package cyvovex.gui.actions.sheetcontextualmenu;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JColorChooser;

import cyvovex.controller.Controller;
import cyvovex.sheetmanager.sheetitems.CurveSheetItem;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Définit l'action de modifier la couleur du trait d'un tracé.
 *
 */
public class LineColorCurveSheetItemAction extends AbstractAction {
    @Override
    public void actionPerformed(ActionEvent e) {
        Set<SheetItem> items = Controller.getInstance().getCurrentEditingSheet().getSheetController().getSelectedSheetItems();
        // Only a single selected CurveSheetItem is handled. An empty selection, several selected
        // items, or any other item type does nothing.
        if( items.size() == 1 ) {
            SheetItem sheetItem = items.iterator().next();
            if( sheetItem instanceof CurveSheetItem ) {
                CurveSheetItem csi = (CurveSheetItem)sheetItem;
                // The dialog opens on the item's current colour. JColorChooser returns null when
                // the dialog is cancelled, which skips the edit.
                Color color = JColorChooser.showDialog( null, Tools.getString("COULEUR_DU_TRAIT..."), csi.getColor());
                if( color != null ) {
                    csi.beginEdit();
                    // The colour is set between beginEdit and endEdit, followed by a repaint so
                    // the new line colour shows at once.
                    csi.setColor(color);
                    csi.endEdit();
                    Controller.getInstance().getCurrentEditingSheet().repaint();
                }
            }
        }
    }

    public LineColorCurveSheetItemAction() {
        putValue(Action.NAME, Tools.getString("COULEUR_DU_TRAIT..."));
        putValue(Action.SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/color_sheet_item-16x16.png"));
    }
}
