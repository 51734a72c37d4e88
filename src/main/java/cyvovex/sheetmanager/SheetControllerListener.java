package cyvovex.sheetmanager;

import cyvovex.sheetmanager.sheetitems.SheetItem;

public interface SheetControllerListener {
	// The sheet controller listener can listen events from the sheet controller.
	
	/**
	 * This method is called when a sheet items is selected in the sheet controller.
	 * @param sheetItem the sheet item that is selected.
	 */
	public void sheetItemSelected(SheetItem sheetItem);
	
	/**
	 * This method is called when a sheet items is unselected in the sheet controller.
	 * @param sheetItem the sheet item that is unselected.
	 */
	public void sheetItemUnselected(SheetItem sheetItem);
}
