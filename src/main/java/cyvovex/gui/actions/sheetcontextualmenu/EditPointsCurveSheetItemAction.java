/*
 * Switches the controller of the current editing sheet into exclusive mode on its selected item,
 * which is how point editing is entered from the context menu.
 */
package cyvovex.gui.actions.sheetcontextualmenu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import cyvovex.controller.Controller;
import cyvovex.sheetmanager.SheetController;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Définit l'action édition de points d'un lacet.
 *
 */
public class EditPointsCurveSheetItemAction extends AbstractAction {
    @Override
    public void actionPerformed(ActionEvent e) {
        SheetController sheetController = Controller.getInstance().getCurrentEditingSheet().getSheetController();
        // Which item enters the mode, and what happens with no selection or several selected
        // items, is decided inside the controller.
        sheetController.enterExclusiveModeSelectedSheetItem(); 
    }

    public EditPointsCurveSheetItemAction() {
        // Delegates to the boolean constructor with listening on.
        this(true);
    }

    public EditPointsCurveSheetItemAction(boolean listen) {
        putValue(Action.NAME, Tools.getString("EDITER LES POINTS"));
        putValue(Action.SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/edit_points_curve_sheet_item-16x16.png"));
    }    
}
