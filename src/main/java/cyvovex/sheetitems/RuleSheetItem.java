/*
 * Builds a ruler item: an open blue curve through three points on one horizontal line that
 * displays its length in a label. The label's font size is taken from the current document when
 * one is open.
 */
package cyvovex.sheetitems;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Point2D;

import cyvovex.controller.Controller;
import cyvovex.sheetmanager.sheetitems.CurveSheetItem;

public class RuleSheetItem extends CurveSheetItem {

	public RuleSheetItem() {
		this(0, 0);
	}

	public RuleSheetItem(double x, double y) {
		super();
		setTag(5);
		setClosed(false);
		setShowLength(true);
		setSelectLineOnly(true);
        // With an open document, the label font size is its getfontsize_int1 value times 100, so
        // 12 gives 1200; otherwise it falls back to 1000.
        if (Controller.getInstance().getCurrentDocument() !=null){
        	int fontSize = Controller.getInstance().getCurrentDocument().getfontsize_int1();
            setLengthLabelFontSize(fontSize * 100); 
        }else{
        	setLengthLabelFontSize(1000); 
        }
		
		
		setBackground(null);
		setColor(Color.BLUE);
		setLengthLabelTextColor(Color.BLACK);
		setLengthLabelBorderColor(Color.BLUE);
		setLineStroke(new BasicStroke(200,BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND));
		// The points sit at x, x+5000 and x+10000, all at height y, so the ruler spans 10000
		// units.
		addPoint(new Point2D.Double(x,y));
		addPoint(new Point2D.Double(x+5000,y));
		addPoint(new Point2D.Double(x+10000,y));
	}
	
}
