package cyvovex.sheetitems;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JMenuItem;

import cyvovex.gui.actions.sheetcontextualmenu.LocationSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.RotationSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.SizeSheetItemAction;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.sheetmanager.sheetitems.TextSheetItem;
import cyvovex.sheetmanager.sheetitemsborders.RectangleSheetItemBorder;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * A sheet item representing the jury box: a wood textured box with a text.
 */
public class JurySheetItem extends TextSheetItem {

	/**
	 * Default constructor.
	 */
	public JurySheetItem() {
		this(0, 0);
	}

	/**
	 * Constructor with a location value.
	 * 
	 * @param x
	 *            the x location in the sheet (in centimeters)
	 * @param y
	 *            the y location in the sheet (in centimeters)
	 */
	public JurySheetItem(double x, double y) {
		
		// Set the sheet item tag
		setTag(6);
		
		// Set sheet item location
		setX(x);
		setY(y);
		
		// Set the sheet item size
		setWidth(20000);
		setHeight(5000);

		// Set the sheet item text
		setText(Tools.getString("JURY"));

		// Place text horizontaly by default
		setRotation(0);
		
		// Set sheet item background
		BufferedImage image = GraphicsUtils.toBufferedImage(Tools.getRessourceImage("textureBois1.png"));
		// The tile is 10000 wide and keeps the image's proportions. For example, a 400 by 100
		// image gives a 10000 by 2500 tile.
		float ratio = (float) image.getWidth() / (float) image.getHeight();
		setBackground(new TexturePaint(image, new Rectangle(0, 0, 10000, Math.round(10000f / ratio))));
		
		// Set sheet item border
		setBorder(new RectangleSheetItemBorder(Color.BLACK, new BasicStroke(100f)));
				
		// Set sheet item text font and color
		setTextColor(Color.BLACK);
		setFontSize(1500);
		setMargins(0);
		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SheetItem createCopy() {
		// The constructor defaults are overwritten by the properties copied from this item, so
		// only the location has to be passed.
		SheetItem sheetItem = new JurySheetItem(getX(), getY());
		Tools.copyObjectProperties(sheetItem, this);
		return sheetItem;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<JMenuItem> getContextualMenuItems() {
		// Unlike fence items, this item offers a size entry because its size is set directly.
		List<JMenuItem> items = new LinkedList<JMenuItem>();
		items.add(new JMenuItem(new LocationSheetItemAction()));
		items.add(new JMenuItem(new SizeSheetItemAction()));
		items.add(new JMenuItem(new RotationSheetItemAction()));
		return items;
	}

}
