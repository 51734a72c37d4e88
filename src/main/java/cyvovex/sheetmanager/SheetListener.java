package cyvovex.sheetmanager;

/**
 * This interface gives an access to the sheet updates events.
 */
public interface SheetListener {
	
	/**
	 * Called when the sheet has made a change of scale, a change of grid offset or a change of size.
	 * @param newSheetWidth the new sheet width value.
	 * @param newSheetHeight the new sheet height value.
	 * @param newScale the new scale value.
	 * @param newXGridOffset the new grid offset in x (mm).
	 * @param newYGridOffset the new grid offset in y (mm).
	 */
	public void boundsUpdated(double newSheetWidth, double newSheetHeight, double newScale, double newXGridOffset, double newYGridOffset);
}
