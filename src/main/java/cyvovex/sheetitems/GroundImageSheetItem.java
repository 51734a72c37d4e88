package cyvovex.sheetitems;

import java.awt.image.BufferedImage;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JMenuItem;

import cyvovex.gui.actions.sheetcontextualmenu.LocationSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.RotationSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.SizeSheetItemAction;
import cyvovex.sheetmanager.sheetitems.ImageSheetItem;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.Tools;

/**
 * A sheet item which contains an image.
 */
public class GroundImageSheetItem extends ImageSheetItem {

	/**
	 * Default constructor.
	 */
	public GroundImageSheetItem() {
		this(0, 0, null);
	}

	/**
	 * Default constructor.
	 * 
	 * @param x
	 *            the x location in the sheet (in centimeters)
	 * @param y
	 *            the y location in the sheet (in centimeters)
	 * @param image
	 *            the image to display
	 */
	public GroundImageSheetItem(double x, double y, BufferedImage image) {
		super();

		// Set the sheet item tag
		setTag(6);

		// Prevent scaling vertically and horizontaly
		setCanBeHorizontalyScaled(false);
		setCanBeVerticalyScaled(false);

		// Place sheet item at the given location
		setX(x);
		setY(y);

		// Set image size
		setWidth(5000);

		// Set the sheet item image
		setImage(image);

		// Place object horizontaly by default
		setRotation(0);

		// Remove background and border by default
		setBackground(null);
		setBorder(null);

	}

	/**
	 * {@inheritDoc}
	 */
	public void setImage(BufferedImage image) {
		super.setImage(image);

		// Resize the sheet item according to the width
		if (image != null) {
			setHeight(getWidth() / getImageRatio());
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SheetItem createCopy() {
		SheetItem sheetItem = new GroundImageSheetItem(getX(), getY(), getImage());
		Tools.copyObjectProperties(sheetItem, this);
		return sheetItem;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<JMenuItem> getContextualMenuItems() {
		List<JMenuItem> items = new LinkedList<JMenuItem>();
		items.add(new JMenuItem(new LocationSheetItemAction()));
		items.add(new JMenuItem(new SizeSheetItemAction()));
		items.add(new JMenuItem(new RotationSheetItemAction()));
		return items;
	}

}
