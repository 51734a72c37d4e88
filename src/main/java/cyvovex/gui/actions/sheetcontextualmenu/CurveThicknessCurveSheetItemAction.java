/*
 * Lets the user change the line width of the one selected curve through a modal dialog, then
 * rebuilds its stroke at the new width and repaints the current sheet.
 */
package cyvovex.gui.actions.sheetcontextualmenu;

import java.awt.BasicStroke;
import java.awt.event.ActionEvent;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;

import cyvovex.controller.Controller;
import cyvovex.gui.ModalDialogState;
import cyvovex.gui.ThicknessSheetItemFrame;
import cyvovex.sheetmanager.sheetitems.CurveSheetItem;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Action Epaisseur
 * 
 */
public class CurveThicknessCurveSheetItemAction extends AbstractAction {

   /**
    * Constructeur
    */
   public CurveThicknessCurveSheetItemAction() {
	putValue(Action.NAME, Tools.getString("EPAISSEUR..."));
	putValue(Action.SMALL_ICON, GraphicsUtils
		.createImageIcon("/cyvovex/gui/images/editable-16x16.png"));
   }

   public void actionPerformed(ActionEvent e) {
	Set<SheetItem> items = Controller.getInstance()
		.getCurrentEditingSheet().getSheetController()
		.getSelectedSheetItems();
	// Does nothing when zero or several items are selected, or when the single item is not a
	// curve.
	if (items.size() == 1) {
	   SheetItem sheetItem = items.iterator().next();
	   if (sheetItem instanceof CurveSheetItem) {
		CurveSheetItem csi = (CurveSheetItem) sheetItem;
		// Ouverture de la frame
		ThicknessSheetItemFrame frame = new ThicknessSheetItemFrame(
			csi);
		// The curve changes only if the dialog returns OK; cancelling leaves it untouched.
		if (frame.showModalDialog() == ModalDialogState.OK) {
		   // Mise à jour de l'entité courante
		   csi.beginEdit();
		   // BasicStroke is immutable, so a new stroke copies cap, join, miter limit and dash
		   // pattern from this one and changes only the width.
		   BasicStroke ls = csi.getLineStroke();
		   // Nouvelle épaisseur
		   BasicStroke lineStroke = new BasicStroke((float) frame
			   .getSheetItemThickness(), ls.getEndCap(), ls
			   .getLineJoin(), ls.getMiterLimit(), ls
			   .getDashArray(), ls.getDashPhase());
		   csi.setLineStroke(lineStroke);
		   // Closes the edit opened by beginEdit; the stroke change must stay between the two
		   // calls.
		   csi.endEdit();
		   // Mise à jour de la feuille affichée
		   Controller.getInstance().getCurrentEditingSheet()
			   .repaint();
		}
	   }
	}
   }
}
