/*
 * Cuts the selected items of the current editing sheet to the clipboard, and keeps the action
 * enabled only while that sheet has a selection. With listening on, the constructor starts the
 * action disabled and registers a controller listener. That listener subscribes this action to the
 * controller of each added sheet, and unsubscribes it from removed sheets and from every sheet of
 * a closed document. Selection events from those sheet controllers, and the document and sheet
 * events, all lead to selectionStatusCheck, which recomputes the enabled state from the
 * controller's current sheet.
 */
package cyvovex.gui.actions.sheetcontextualmenu;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

import cyvovex.controller.Controller;
import cyvovex.controller.ControllerListener;
import cyvovex.document.Document;
import cyvovex.sheetmanager.Sheet;
import cyvovex.sheetmanager.SheetControllerListener;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Définit l'action couper (les éléments sélectionnés).
 *
 */
public class CutSheetItemAction extends AbstractAction implements SheetControllerListener {
    @Override
    public void actionPerformed(ActionEvent e) {
        // Requires a current editing sheet. The cut itself, including what is placed on the
        // clipboard, is done by that sheet's controller.
        Controller.getInstance().getCurrentEditingSheet().getSheetController().cutSelectedSheetItemsToClipboard();
    }

    public CutSheetItemAction() {
        // Defaults to listening mode, so the action starts disabled and then follows the
        // selection.
        this(true);
    }

    public CutSheetItemAction(boolean listen) {
        putValue(Action.NAME, Tools.getString("COUPER"));
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK));
        putValue(Action.SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/cut-16x16.png"));
        // A listening action starts disabled until selectionStatusCheck finds a selection. A
        // non-listening one (listen false) starts enabled, registers nothing, and its enabled
        // state is not changed here.
        this.setEnabled(!listen);
        if (listen) {
            Controller.getInstance().addControllerListener(new ControllerListener() {
                @Override
                public void undoRedoListChanged(boolean canUndo, String undoPresentationName, boolean canRedo, String redoPresentationName) {
                }

                @Override
                public void newDocumentCreated(Document document) {
                    selectionStatusCheck();
                }

                @Override
                public void documentOpened(Document document) {
                    selectionStatusCheck();
                }

                @Override
                public void documentSaved(Document document) {
                    selectionStatusCheck();
                }

                @Override
                public void documentModified(Document document) {
                    selectionStatusCheck();
                }

                @Override
                public void documentClosed(Document document) {
                    // Unsubscribes from each sheet of the closed document before rechecking, so
                    // those sheets stop sending selection events to this action.
                    for( Sheet sheet : document.getSheets() ) {
                        sheet.getSheetController().removeSheetControllerListener(CutSheetItemAction.this);
                    }
                    selectionStatusCheck();
                }

                @Override
                public void currentEditingSheetChanged(Sheet sheet) {
                    selectionStatusCheck();
                }

                @Override
                public void sheetRemoved(Sheet sheet) {
                    sheet.getSheetController().removeSheetControllerListener(CutSheetItemAction.this);
                    selectionStatusCheck();
                }

                @Override
                public void sheetAdded(Sheet sheet) {
                    // Subscribing here is what delivers the sheetItemSelected and
                    // sheetItemUnselected calls for the new sheet.
                    sheet.getSheetController().addSheetControllerListener(CutSheetItemAction.this);
                    selectionStatusCheck();
                }

                @Override
                public void sheetModified(Sheet sheet) {
                    selectionStatusCheck();
                }
                
                @Override
                public void undoProcessed() {
                }

                @Override
                public void redoProcessed() {
                }
            });
        }
    }

    @Override
    public void sheetItemSelected(SheetItem sheetItem) {
        selectionStatusCheck();
    }

    @Override
    public void sheetItemUnselected(SheetItem sheetItem) {
        selectionStatusCheck();
    }

    private void selectionStatusCheck() {
        Sheet currentEditingSheet = Controller.getInstance().getCurrentEditingSheet();
        // Enabled only when there is a current editing sheet with at least one selected item. For
        // example, no sheet, or a sheet with an empty selection, gives disabled.
        this.setEnabled(currentEditingSheet != null && currentEditingSheet.getSheetController().getSelectedSheetItems().size() > 0);
    }
}
