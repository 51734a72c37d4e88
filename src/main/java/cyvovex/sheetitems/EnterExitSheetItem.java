package cyvovex.sheetitems;

import java.awt.image.BufferedImage;

import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.Tools;

/**
 * The entry and exit of the ground.
 */
public class EnterExitSheetItem extends GroundImageSheetItem {

	/**
	 * Default constructor.
	 */
	public EnterExitSheetItem() {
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
	public EnterExitSheetItem(double x, double y, BufferedImage image) {
		super(x, y, image);

		// Set the sheet item tag: ground layer
		setTag(6);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SheetItem createCopy() {
		SheetItem sheetItem = new EnterExitSheetItem(getX(), getY(), getImage());
		Tools.copyObjectProperties(sheetItem, this);
		return sheetItem;
	}
}
