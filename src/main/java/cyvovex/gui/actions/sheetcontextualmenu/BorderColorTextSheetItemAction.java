/*
 * Context-menu action that changes the border color of one selected auto-sizing text item. It acts
 * only when exactly one AutoSizeTextSheetItem is selected and its border is a
 * BasicSheetItemBorder, whose current color seeds the chooser. On confirmation the color goes onto
 * a cloned border, which then replaces the item's border.
 */
package cyvovex.gui.actions.sheetcontextualmenu;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JColorChooser;

import cyvovex.controller.Controller;
import cyvovex.sheetmanager.sheetitems.AutoSizeTextSheetItem;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.sheetmanager.sheetitemsborders.BasicSheetItemBorder;
import cyvovex.sheetmanager.sheetitemsborders.SheetItemBorder;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Action Couleur De La Bordure
 * 
 */
public class BorderColorTextSheetItemAction extends AbstractAction {

   /**
    * Constructeur
    */
   public BorderColorTextSheetItemAction() {
	putValue(Action.NAME, Tools.getString("COULEUR_DE_LA_BORDURE..."));
	putValue(Action.SMALL_ICON, GraphicsUtils
		.createImageIcon("/cyvovex/gui/images/color_sheet_item-16x16.png"));
   }

   public void actionPerformed(ActionEvent e) {
	Set<SheetItem> items = Controller.getInstance()
		.getCurrentEditingSheet().getSheetController()
		.getSelectedSheetItems();
	if (items.size() == 1) {
	   SheetItem sheetItem = items.iterator().next();
	   if (sheetItem instanceof AutoSizeTextSheetItem) {
		AutoSizeTextSheetItem tsi = (AutoSizeTextSheetItem) sheetItem;
		SheetItemBorder border = tsi.getBorder();
		// Items with no border or another border type are ignored, so the chooser never opens for
		// them.
		if (border != null && border instanceof BasicSheetItemBorder) {
		   BasicSheetItemBorder bsib = (BasicSheetItemBorder) border;
		   // Nouvelle couleur
		   Color color = JColorChooser.showDialog(null, Tools
			   .getString("COULEUR_DE_LA_BORDURE..."), bsib
			   .getColor());
		   if (color != null) {
			tsi.beginEdit();
			// Clonage de la bordure
			bsib = Tools.cloneObject(bsib);
			bsib.setColor(color);
			tsi.setBorder(bsib);
			tsi.endEdit();
			Controller.getInstance().getCurrentEditingSheet()
				.repaint();
		   }
		}
	   }
	}
   }
}
