/*
 * Context-menu action that opens the distance frame for a curve item. It works only when exactly
 * one item is selected and that item is a CurveSheetItem; any other selection is ignored.
 */
package cyvovex.gui.actions.sheetcontextualmenu;

import java.awt.event.ActionEvent;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;

import cyvovex.controller.Controller;
import cyvovex.gui.CurveLengthCurveSheetItemFrame;
import cyvovex.sheetmanager.sheetitems.CurveSheetItem;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Action Distance
 * 
 */
public class CurveLengthCurveSheetItemAction extends AbstractAction {

   /**
    * Constructeur
    */
   public CurveLengthCurveSheetItemAction() {
	putValue(Action.NAME, Tools.getString("DISTANCE..."));
	putValue(Action.SMALL_ICON, GraphicsUtils
		.createImageIcon("/cyvovex/gui/images/length_sheet_item-16x16.png"));
   }

   public void actionPerformed(ActionEvent e) {
	Set<SheetItem> items = Controller.getInstance()
		.getCurrentEditingSheet().getSheetController()
		.getSelectedSheetItems();
	if (items.size() == 1) {
	   SheetItem sheetItem = items.iterator().next();
	   if (sheetItem instanceof CurveSheetItem) {
		// Ouverture de la frame
		CurveLengthCurveSheetItemFrame frame = new CurveLengthCurveSheetItemFrame(
			(CurveSheetItem) sheetItem);
		// The dialog's return value is discarded, and this action neither calls beginEdit/endEdit
		// nor repaints the sheet.
		frame.showModalDialog();
	   }
	}
   }
}
