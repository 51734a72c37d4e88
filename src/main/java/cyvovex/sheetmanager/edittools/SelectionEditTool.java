/*
 * Routes sheet events to sheet items and keeps the selection up to date. When the sheet has an
 * exclusive item, every event except entering or leaving exclusive mode goes to that item alone.
 * Its type is mapped by name onto SheetItemEventType. Otherwise presses and clicks pick the
 * topmost item under the pointer, with Ctrl for multi-selection. Drags, releases and keys go to
 * every selected item. Moves produce entered and exited events through the hover state in
 * lastSheetItemOver. Delete and Ctrl+D/C/X/V run delete or clipboard actions.
 */
package cyvovex.sheetmanager.edittools;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import cyvovex.gui.actions.sheetcontextualmenu.CopySheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.CutSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.DuplicateSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.PastSheetItemAction;
import cyvovex.sheetmanager.Sheet;
import cyvovex.sheetmanager.SheetController;
import cyvovex.sheetmanager.SheetEvent;
import cyvovex.sheetmanager.SheetEventType;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.sheetmanager.sheetitems.SheetItemEventType;
import cyvovex.tools.Tools;

/**
 * Main tool for selection of items
 */
public class SelectionEditTool implements EditTool {

    /**
     * Item the pointer was last over; it gets MOUSE_EXITED when the pointer moves to another item
     * or leaves the sheet, and it is null over empty space.
     */
    private SheetItem lastSheetItemOver;

    public void sheetEvent(SheetController sheetController, SheetEvent event) {
        Sheet sheet = sheetController.getSheet();
        
        //location for mouse event
        MouseEvent mouseEvent = null;
        Point2D eventLocationOnSheet = null;
        // Lookup of the item under the pointer happens only for mouse events, so for key events
        // both the item and the location stay null.
        SheetItem sheetItem = null;

        //build common object
        if(event.getInputEvent() instanceof MouseEvent) {
            mouseEvent = (MouseEvent) event.getInputEvent();
            eventLocationOnSheet = Tools.pixelToMillimetre(mouseEvent.getPoint(), sheet.getScale());
            sheetItem = sheet.getTopLevelSheetItemAt(eventLocationOnSheet, false);
        }

        SheetItem exclusiveSheetItem = sheet.getExclusiveSheetItem();
        // Forwarding by name needs a SheetItemEventType constant with the same name as each
        // forwarded SheetEventType; otherwise valueOf throws IllegalArgumentException.
        if(exclusiveSheetItem != null) {
            //sheet is in exclusive mode
            //& pass event to this item
            if(event.getType() != SheetEventType.ENTERED_EXCLUSIVE_MODE && event.getType() != SheetEventType.EXITED_EXCLUSIVE_MODE)
                sheetController.sendEventToSheetItem(exclusiveSheetItem, SheetItemEventType.valueOf(event.getType().name()), eventLocationOnSheet, event.getInputEvent());

        } else {
            //no exclusive mode

            switch(event.getType()) {
                case MOUSE_CLICKED:

                    if(sheetItem != null) {

                        //send click event to item
                        sheetController.sendEventToSheetItem(sheetItem, SheetItemEventType.MOUSE_CLICKED, eventLocationOnSheet, event.getInputEvent());

                        // Without Ctrl the clicked item becomes the selected one; with Ctrl the
                        // selection left by the preceding press is kept.
                        if(mouseEvent.isControlDown() == false) {
                            //deselect
                            sheetController.unselectAllSheetItems(sheetItem);

                            //select item under mouse
                            sheetController.selectSheetItem(sheetItem);
                        }

                        // A right click opens the menu with the item only when its layer is
                        // editable; otherwise it passes null, the same as a click on empty sheet.
                        if(mouseEvent.getButton() == MouseEvent.BUTTON3) {
                            //show contextual menu for item, or without item if its layer isn't editable
                            sheetController.showContextualMenu(mouseEvent.getPoint(), sheetItem.getLayer().isEditable() != false ? sheetItem : null);
                        }
                        

                    } else {
                        //no item clicked
                        sheetController.unselectAllSheetItems();
                        // A click on empty space clears the selection for any button; only the
                        // right button also opens the sheet menu.
                        if(mouseEvent.getButton() == MouseEvent.BUTTON3) {
                            //show contextual menu for sheet
                            sheetController.showContextualMenu(mouseEvent.getPoint(), null);
                        }
                    }

                    break;
                // Ctrl+left toggles the item; pressing an item that is already selected keeps the
                // whole selection, so the press and a following drag reach every selected item. A
                // press on empty space does nothing here; the click that follows clears the
                // selection.
                case MOUSE_PRESSED:

                    if(sheetItem != null) {
                        //check the click is over an item or outside

                        if(mouseEvent.getButton() == MouseEvent.BUTTON1 && mouseEvent.isControlDown()) {
                            //multiselection
                            sheetController.toggleSelectionSheetItem(sheetItem);
                        } else if(sheetController.isSheetItemSelected(sheetItem) == false) {
                            //select only this item (if not already selected)
                            sheetController.unselectAllSheetItems(sheetItem);
                            sheetController.selectSheetItem(sheetItem);
                        }

                        //send event to selected items
                        sheetController.sendEventToSelectedSheetItems(SheetItemEventType.MOUSE_PRESSED, eventLocationOnSheet, event.getInputEvent());
                    }

                    break;
                // Release and drag go to the selected items whatever lies under the pointer, so a
                // drag keeps reaching items the pointer has left.
                case MOUSE_RELEASED:
                    //send event to all selected items
                    sheetController.sendEventToSelectedSheetItems(SheetItemEventType.MOUSE_RELEASED, eventLocationOnSheet, event.getInputEvent());

                    break;
                case MOUSE_DRAGGED:
                    //send event to all selected items
                    sheetController.sendEventToSelectedSheetItems(SheetItemEventType.MOUSE_DRAGGED, eventLocationOnSheet, event.getInputEvent());

                    break;
                case MOUSE_EXITED:
                    //mouse exited form sheet

                    //send event to last item over if exists
                    if(lastSheetItemOver != null) {
                        // Hover state is reset so the next move into an item sends it
                        // MOUSE_ENTERED again.
                        sheetController.sendEventToSheetItem(lastSheetItemOver, SheetItemEventType.MOUSE_EXITED, eventLocationOnSheet, event.getInputEvent());
                        lastSheetItemOver = null;
                    }
                    
                    break;
                // Moving from item A to item B sends A EXITED, then B ENTERED, then B MOVED;
                // moving within B sends only B MOVED; moving onto empty space sends only A EXITED.
                case MOUSE_MOVED:
                    //send event to last item over if exists
                    if(lastSheetItemOver != sheetItem) {
                        if(lastSheetItemOver != null) {
                            sheetController.sendEventToSheetItem(lastSheetItemOver, SheetItemEventType.MOUSE_EXITED, eventLocationOnSheet, event.getInputEvent());
                        }
                        if(sheetItem != null) {
                            sheetController.sendEventToSheetItem(sheetItem, SheetItemEventType.MOUSE_ENTERED, eventLocationOnSheet, event.getInputEvent());
                        }
                    }
                    if(sheetItem != null) {
                        sheetController.sendEventToSheetItem(sheetItem, SheetItemEventType.MOUSE_MOVED, eventLocationOnSheet, event.getInputEvent());
                    }

                    lastSheetItemOver = sheetItem;
                    
                    break;
                case KEY_TYPED:
                    //send event to all selected items
                    sheetController.sendEventToSelectedSheetItems(SheetItemEventType.KEY_TYPED, null, event.getInputEvent());

                    break;
                case KEY_PRESSED:
                    // Delete is matched on the key character; the membership test runs before
                    // deleting, while the selection still lists the hovered item, so later moves
                    // or exits send nothing to a deleted item.
                    if( ((KeyEvent)event.getInputEvent()).getKeyChar() == KeyEvent.VK_DELETE
                            && sheet.getExclusiveSheetItem() == null) {

                        if(sheetController.getSelectedSheetItems().contains(lastSheetItemOver))
                            lastSheetItemOver = null;

                        //delete all selected items
                        sheetController.deleteSelectedSheetItems();

                        //refresh sheet
                        sheet.repaint();

                    } else if( (((KeyEvent)event.getInputEvent()).getKeyCode() == KeyEvent.VK_D)
                            && event.getInputEvent().isControlDown() ) { //duplicate

                         // Each shortcut builds a fresh action and runs it with a null event.
                         new DuplicateSheetItemAction(false).actionPerformed(null);

                    } else if( (((KeyEvent)event.getInputEvent()).getKeyCode() == KeyEvent.VK_C)
                            && event.getInputEvent().isControlDown() ) { //copy

                         new CopySheetItemAction(false).actionPerformed(null);

                    } else if( (((KeyEvent)event.getInputEvent()).getKeyCode() == KeyEvent.VK_X)
                            && event.getInputEvent().isControlDown() ) { //cut

                         new CutSheetItemAction(false).actionPerformed(null);

                    } else if( (((KeyEvent)event.getInputEvent()).getKeyCode() == KeyEvent.VK_V)
                            && event.getInputEvent().isControlDown() ) { //past

                         new PastSheetItemAction(false).actionPerformed(null);

                    } else {

                        //send event to all selected items
                        sheetController.sendEventToSelectedSheetItems(SheetItemEventType.KEY_PRESSED, null, event.getInputEvent());
                    }

                    break;
                case KEY_RELEASED:
                    //send event to all selected items
                    sheetController.sendEventToSelectedSheetItems(SheetItemEventType.KEY_RELEASED, null, event.getInputEvent());

                    break;
            }
        }
    }

}
