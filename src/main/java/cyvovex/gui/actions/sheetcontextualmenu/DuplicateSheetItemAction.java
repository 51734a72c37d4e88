/*
 * Asks the controller of the current editing sheet to duplicate its selected items, with the
 * action bound to Ctrl+D.
 */
package cyvovex.gui.actions.sheetcontextualmenu;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

import cyvovex.controller.Controller;
import cyvovex.sheetmanager.SheetController;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

public class DuplicateSheetItemAction extends AbstractAction {
    @Override
    public void actionPerformed(ActionEvent e) {
        SheetController sheetController = Controller.getInstance().getCurrentEditingSheet().getSheetController();
        // Unlike the delete action, no repaint is requested here. This requires a current editing
        // sheet to exist.
        sheetController.duplicateSelectedSheetItems();
    }

    public DuplicateSheetItemAction() {
        // Delegates to the boolean constructor with listening on.
        this(true);
    }

    public DuplicateSheetItemAction(boolean listen) {
        putValue(Action.NAME, Tools.getString("DUPLIQUER"));
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK));
        putValue(Action.SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/duplicate_sheet_item-16x16.png"));
    }    
}
