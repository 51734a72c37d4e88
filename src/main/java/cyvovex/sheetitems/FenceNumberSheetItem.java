package cyvovex.sheetitems;

import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.Tools;

/**
 * A fence number: a text of the fence numbering layer, edited by a double click.
 */
public class FenceNumberSheetItem extends GroundTextSheetItem {

	/**
	 * Default constructor.
	 */
	public FenceNumberSheetItem() {
		this(0, 0);
	}

	/**
	 * @param x
	 *            the x location in the sheet (in millimetres)
	 * @param y
	 *            the y location in the sheet (in millimetres)
	 */
	public FenceNumberSheetItem(double x, double y) {
		super(x, y);

		// Set the sheet item tag: fence numbering layer
		setTag(3);

		// First number by default
		setText("1");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SheetItem createCopy() {
		SheetItem sheetItem = new FenceNumberSheetItem(getX(), getY());
		Tools.copyObjectProperties(sheetItem, this);
		return sheetItem;
	}
}
