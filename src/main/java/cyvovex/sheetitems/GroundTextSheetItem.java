package cyvovex.sheetitems;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JMenuItem;

import cyvovex.controller.Controller;
import cyvovex.gui.actions.sheetcontextualmenu.BackgroundColorTextSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.BorderColorTextSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.FontTextSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.LocationSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.RotationSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.TextColorTextSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.TextEditTextSheetItemAction;
import cyvovex.sheetmanager.Sheet;
import cyvovex.sheetmanager.sheetitems.AutoSizeTextSheetItem;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.sheetmanager.sheetitems.SheetItemEvent;
import cyvovex.sheetmanager.sheetitemsborders.RectangleSheetItemBorder;
import cyvovex.sheetmanager.sheetitemsborders.SheetItemBorder;
import cyvovex.tools.Tools;

/**
 * A sheet item which displays text with auto rect size.
 */
public class GroundTextSheetItem extends AutoSizeTextSheetItem {

	/**
	 * Default constructor.
	 */
	public GroundTextSheetItem() {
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
	public GroundTextSheetItem(double x, double y) {

		// Set the sheet item tag
		setTag(6);

		// Set sheet item background
		setBackground(Color.WHITE);

		// Set sheet item border
		setBorder(new RectangleSheetItemBorder(Color.BLACK, new BasicStroke(50f)));

		// Set sheet item text font and color
		setFont(new Font("SansSerif", Font.PLAIN, 1));
		setTextColor(Color.BLACK);
		// Set sheet item text size
		if (Controller.getInstance().getCurrentDocument() != null) {
			int fontSize = Controller.getInstance().getCurrentDocument().getfontsize_int();
			setFontSize(fontSize * 100);
		} else {
			setFontSize(1000);
		}
		setMargins(100);

		

		// Set sheet item location
		setX(x);
		setY(y);

		// Prevent scaling vertically and horizontaly
		setCanBeHorizontalyScaled(false);
		setCanBeVerticalyScaled(false);
		setCanBeScaled(false);

		// Place text horizontaly by default
		setRotation(0);

		// Set the sheet item text
		setText(Tools.getString("VOTRE TEXTE ICI"));

	}

	/**
	 * Paint the border behind the text.
	 * 
	 * @param g
	 *            the graphics context
	 * @param scale
	 *            the scale used to correctly draw borders (in order to have a stroke of the same thickness at mininmum
	 *            and maximum zoom browsing level)
	 */
	public void paintBorder(Graphics2D g, double scale) {

		// Get border object
		SheetItemBorder border = getBorder();

		// Compute sheet item size
		g.scale(scale, scale);
		double borderWidth = border.getThickness();
		double width = getWidth() - borderWidth;
		double height = getHeight() - borderWidth;
		double x = -width / 2;
		double y = -height / 2;

		// Paint sheet item border
		border.paint(g, x, y, width, height);

		// Scale back graphics
		g.scale(1.0 / scale, 1.0 / scale);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SheetItem createCopy() {
		SheetItem sheetItem = new GroundTextSheetItem(getX(), getY());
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
		items.add(new JMenuItem(new RotationSheetItemAction()));
		items.add(new JMenuItem(new TextEditTextSheetItemAction()));
		items.add(new JMenuItem(new FontTextSheetItemAction()));
		items.add(new JMenuItem(new TextColorTextSheetItemAction()));
		items.add(new JMenuItem(new BackgroundColorTextSheetItemAction()));
		items.add(new JMenuItem(new BorderColorTextSheetItemAction()));
		return items;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseClicked(Sheet sheet, SheetItemEvent e, MouseEvent mouseEvent) {
		if ((mouseEvent.getButton() == MouseEvent.BUTTON1) && (mouseEvent.getClickCount() == 2)) {
			new TextEditTextSheetItemAction().actionPerformed(null);
		} else {
			super.mouseClicked(sheet, e, mouseEvent);
		}
	}

}
