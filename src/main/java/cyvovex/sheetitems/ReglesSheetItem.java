package cyvovex.sheetitems;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Point2D;

import cyvovex.controller.Controller;
import cyvovex.sheetmanager.sheetitems.GraduatedCurveSheetItem;

/**
 * A measuring line which displays its length.
 */
public class ReglesSheetItem extends GraduatedCurveSheetItem {
	
	/**
	 * Default constructor.
	 */
	public ReglesSheetItem() {
		this(0, 0);
	}

	/**
	 * Default constructor.
	 * 
	 * @param x
	 *            the x location in the sheet (in centimeters)
	 * @param y
	 *            the y location in the sheet (in centimeters)
	 */
	public ReglesSheetItem(double x, double y) {

		// Set the sheet item tag
		setTag(5);

		// CurveSheetItem properties
		setClosed(false);
		setShowLength(true);
		setSelectLineOnly(false);
		setCanBeScaled(false);
		// Uses the document font size times 100 only while a sheet is being edited. For example,
		// 12 gives 1200; otherwise 1000 is used.
		if (Controller.getInstance().getCurrentEditingSheet() != null) {
		final int fontSize = Controller.getInstance().getCurrentDocument().getfontsize_int1();
		setLengthLabelFontSize(fontSize * 100);
		} else {
			setLengthLabelFontSize(1000);
		}
		setBackground(null);
		setColor(Color.BLUE);
		setLengthLabelTextColor(Color.BLACK);
		setLengthLabelBorderColor(Color.BLUE);
		
		// Set the stroke used to draw this sheet item outline
		setLineStroke(new BasicStroke(200f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));

		// Set the initial regle points
		addPoint(new Point2D.Double(x, y));
		addPoint(new Point2D.Double(x+5000, y));
		addPoint(new Point2D.Double(x+60000, y));
	}



}
