package cyvovex.sheetmanager.edittools;

import cyvovex.sheetmanager.SheetController;
import cyvovex.sheetmanager.SheetEvent;

/**
 * Tool for interact with user on events that occur on sheet pane
 */
public interface EditTool {

    /**
     * Pass sheet event to tool
     * @param sheetController
     * @param event
     */
    public void sheetEvent(SheetController sheetController, SheetEvent event);
}
