package cyvovex.sheetitems;

import java.awt.BasicStroke;
import java.awt.Color;

import cyvovex.sheetmanager.sheetitems.CurveSheetItem;

/** 
 * 
 *         Cet item represente une ligne tracee dans le cadre du traçage
 *         du parcours
 */
public class ToolsLineSheetItem extends CurveSheetItem {

	public ToolsLineSheetItem() {
		super();
		setTag(5);
		setClosed(false);
		setBackground(null);
		setColor(new Color(0, 0, 0, 0.5f));
		setSelectLineOnly(true);
		setLineStroke(new BasicStroke(200,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
	}
	
}
