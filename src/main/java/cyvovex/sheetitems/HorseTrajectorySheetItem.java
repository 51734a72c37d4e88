package cyvovex.sheetitems;

import java.awt.BasicStroke;
import java.awt.Color;

import cyvovex.sheetmanager.sheetitems.CurveSheetItem;

/**
 * A sheet item representing the trajectory of a horse (ie. dotted red line coordinates where the horse can go
 * through an obstacle)
 */
public class HorseTrajectorySheetItem extends CurveSheetItem {

	/**
	 * Default constructor.
	 */
	public HorseTrajectorySheetItem() {
		
		// Set the sheet item tag
		setTag(1);
		
		// CurveSheetItem properties
		setClosed(false);
		setBackground(null);
		setColor(new Color(255, 0, 0, 64));
		setSelectLineOnly(true);
		
		// Set the line stroke used to draw the sheet item
		setLineStroke(new BasicStroke(500f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10f, new float[] { 1000f, 1000f }, 0f));
		
	}

}
