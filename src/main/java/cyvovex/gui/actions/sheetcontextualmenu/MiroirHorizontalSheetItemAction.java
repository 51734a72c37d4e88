/*
 * Mirrors the selected items of the current editing sheet left to right, about the vertical line
 * halfway between their smallest and largest X. Each item's X is reflected across that line. Items
 * tagged 2 are also turned half a turn, and items tagged 1 are flipped as horse trajectories. The
 * sheet is repainted once after all items. A controller listener enables the action when a
 * document is created or opened and disables it when a document is closed. At other times it
 * follows whether a current editing sheet exists.
 */
package cyvovex.gui.actions.sheetcontextualmenu;

import java.awt.event.ActionEvent;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;

import cyvovex.controller.Controller;
import cyvovex.controller.ControllerListener;
import cyvovex.document.Document;
import cyvovex.sheetitems.HorseTrajectorySheetItem;
import cyvovex.sheetmanager.Sheet;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

public class MiroirHorizontalSheetItemAction extends AbstractAction {
    @Override
    public void actionPerformed(ActionEvent e) {
        Set<SheetItem> items = Controller.getInstance().getCurrentEditingSheet().getSheetController().getSelectedSheetItems();
        // An empty selection returns before any scan, edit or repaint.
        if (items.isEmpty())
        { return; }

        // The scan starts with minX at the sheet width and maxX at 0, so any X inside the sheet
        // replaces them.
        double minX=Controller.getInstance().getCurrentEditingSheet().getWidth(),maxX=0;
        Controller.getInstance().getCurrentEditingSheet().beginEdit();
        for (SheetItem sheetItem : items) {
            if (sheetItem.getX() < minX)
                minX = sheetItem.getX();
            if (sheetItem.getX() > maxX)
                maxX = sheetItem.getX();
        }
        // The mirror line is the midpoint of the extremes. With items at X 100 and 300, the centre
        // is 200.
        double baricenter = (minX + maxX)/2;


        double dif=0;
        for (SheetItem sheetItem : items) {
            sheetItem.beginEdit();
            dif=0;

            // Both branches map X to 2 × centre − X. With a centre of 200, X 100 becomes 300, 300
            // becomes 100, and 180 becomes 220. A single selected item has a centre equal to its
            // own X, so it does not move.
            if (sheetItem.getX() < baricenter) {
                dif = baricenter - sheetItem.getX();
                sheetItem.setX(sheetItem.getX() + dif*2);
            } else {
                dif =sheetItem.getX() - baricenter;
                sheetItem.setX(sheetItem.getX() - dif*2);
            }

                 // Tag 2 items get π added to their rotation. Tag 1 items are cast to
                 // HorseTrajectorySheetItem and flipped instead. Items with any other tag are only
                 // moved.
                 if(sheetItem.getTag()==2)
                 { double newangle=sheetItem.getRotation()+Math.toRadians(180);
                 sheetItem.setRotation(newangle);
                 }
                 if(sheetItem.getTag()==1) {
                     HorseTrajectorySheetItem hts = (HorseTrajectorySheetItem) sheetItem;
                     hts.FlipHorizontal();
                 }

                 sheetItem.endEdit();
        }
        Controller.getInstance().getCurrentEditingSheet().repaint();
    }

    public MiroirHorizontalSheetItemAction() {
        // Starts disabled until a document is created or opened.
        setEnabled(false);
        putValue(Action.NAME, Tools.getString("MIROIR_VERTICAL"));
        putValue(Action.SHORT_DESCRIPTION, Tools.getString("MIROIR_VERTICAL"));
        putValue(Action.SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/Fliphorizontal.png"));

        Controller.getInstance().addControllerListener(new ControllerListener() {
            @Override
            public void undoRedoListChanged(boolean canUndo, String undoPresentationName, boolean canRedo, String redoPresentationName) {
            }

            @Override
            public void newDocumentCreated(Document document) {
                setEnabled(true);
            }

            @Override
            public void documentOpened(Document document) {
                setEnabled(true);
            }

            @Override
            public void documentSaved(Document document) {
            }

            @Override
            public void documentModified(Document document) {
            }

            @Override
            public void documentClosed(Document document) {
                // Closing a document disables the action whatever other documents or sheets
                // remain.
                setEnabled(false);
            }

            @Override
            public void currentEditingSheetChanged(Sheet sheet) {
                // A null sheet disables the action and any non-null sheet enables it, regardless
                // of whether anything is selected.
                setEnabled(sheet != null);
            }

            @Override
            public void sheetRemoved(Sheet sheet) {
            }

            @Override
            public void sheetAdded(Sheet sheet) {
            }

            @Override
            public void sheetModified(Sheet sheet) {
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
