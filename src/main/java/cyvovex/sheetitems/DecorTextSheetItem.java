package cyvovex.sheetitems;

import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.Tools;

/**
 * A text of the decor layer.
 */
public class DecorTextSheetItem extends GroundTextSheetItem {

	/**
	 * Default constructor.
	 */
	public DecorTextSheetItem() {
		this(0, 0);
	}

	/**
	 * @param x
	 *            the x location in the sheet (in millimetres)
	 * @param y
	 *            the y location in the sheet (in millimetres)
	 */
	public DecorTextSheetItem(double x, double y) {
		super(x, y);

		// Set the sheet item tag: decor layer
		setTag(4);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SheetItem createCopy() {
		SheetItem sheetItem = new DecorTextSheetItem(getX(), getY());
		Tools.copyObjectProperties(sheetItem, this);
		return sheetItem;
	}
}
