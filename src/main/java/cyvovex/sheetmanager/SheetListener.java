package cyvovex.sheetmanager;

/**
 * This interface gives an access to the sheet updates events.
 */
public interface SheetListener {
	
	/**
	 * Called when the sheet has made a change of scale, a change of view point or a change of size.
	 * @param newViewPointX the new view point x value.
	 * @param newViewPointY the new view point y value.
	 * @param newSheetWidth the new sheet width value.
	 * @param newSheetHeight the new sheet height value.
	 * @param newScale the new scale value.
	 */
	public void boundsUpdated(double newViewPointX, double newViewPointY, double newSheetWidth, double newSheetHeight, double newScale);
}
