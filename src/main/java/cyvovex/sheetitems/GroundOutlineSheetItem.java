package cyvovex.sheetitems;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JMenuItem;

import cyvovex.gui.actions.sheetcontextualmenu.EditPointsCurveSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.LineColorCurveSheetItemAction;
import cyvovex.sheetmanager.sheetitems.CurveSheetItem;

/**
 * A sheet item drawing a closed outline on the ground.
 */
public class GroundOutlineSheetItem extends CurveSheetItem {

	/**
	 * Default constructor.
	 */
	public GroundOutlineSheetItem() {

		// Set the sheet item tag
		setTag(6);

		// CurveSheetItem properties
		setClosed(true);
		setBackground(null);
		setColor(new Color(0f, 0.25f, 0f));
		setSelectLineOnly(true);

		// Set the stroke used to draw this sheet item outline
		setLineStroke(new BasicStroke(500f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<JMenuItem> getContextualMenuItems() {
		List<JMenuItem> items = new LinkedList<JMenuItem>();
		items.add(new JMenuItem(new EditPointsCurveSheetItemAction(false)));
		items.add(new JMenuItem(new LineColorCurveSheetItemAction()));
		return items;
	}

}
