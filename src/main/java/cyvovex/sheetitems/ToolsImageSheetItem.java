/*
 * Places an image at a fixed width of 5000, with its height derived from the image's ratio. The
 * user cannot stretch it horizontally or vertically, and its menu offers location, size and
 * rotation.
 */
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

public class ToolsImageSheetItem extends ImageSheetItem {

	public ToolsImageSheetItem() {
		this(0, 0, null);
	}

	public ToolsImageSheetItem(double x, double y, BufferedImage image) {
		super();
		setTag(5);
		setCanBeHorizontalyScaled(false);
		setCanBeVerticalyScaled(false);
		setX(x);
		setY(y);
		// Width must be set before setImage on the next line, because setImage computes the height
		// from it.
		setWidth(5000);
		setImage(image);
		setRotation(0);
		setBackground(null);
		setBorder(null);
	}

	public void setImage(BufferedImage image) {
		super.setImage(image);
		// A null image leaves the height as it was; otherwise height is width divided by
		// getImageRatio(), e.g. 5000 and 2 give 2500.
		if (image != null)
			setHeight(getWidth() / getImageRatio());
	}

	
	public SheetItem createCopy() {
		// The copy is created with the same image reference, then the remaining properties are
		// copied onto it.
		SheetItem sheetItem =new ToolsImageSheetItem(getX(),getY(),getImage());
		Tools.copyObjectProperties(sheetItem,this);
		return sheetItem;
	}

	public List<JMenuItem> getContextualMenuItems() {
		List<JMenuItem> items = new LinkedList<JMenuItem>();
		items.add(new JMenuItem(new LocationSheetItemAction()));
		items.add(new JMenuItem(new SizeSheetItemAction()));
		items.add(new JMenuItem(new RotationSheetItemAction()));
		return items;
	}
	
	
}
