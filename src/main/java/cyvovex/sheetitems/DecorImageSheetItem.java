package cyvovex.sheetitems;

import java.awt.image.BufferedImage;

import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.Tools;

/**
 * An image of the decor layer (flowers, landscape, cars...).
 */
public class DecorImageSheetItem extends GroundImageSheetItem {

	/**
	 * Default constructor.
	 */
	public DecorImageSheetItem() {
		this(0, 0, null);
	}

	/**
	 * @param x
	 *            the x location in the sheet (in millimetres)
	 * @param y
	 *            the y location in the sheet (in millimetres)
	 * @param image
	 *            the image to display
	 */
	public DecorImageSheetItem(double x, double y, BufferedImage image) {
		super(x, y, image);

		// Set the sheet item tag: decor layer
		setTag(4);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SheetItem createCopy() {
		SheetItem sheetItem = new DecorImageSheetItem(getX(), getY(), getImage());
		Tools.copyObjectProperties(sheetItem, this);
		return sheetItem;
	}
}
