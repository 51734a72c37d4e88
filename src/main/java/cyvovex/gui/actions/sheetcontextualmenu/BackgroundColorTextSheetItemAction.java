/*
 * Context-menu action that lets the user pick a new background color for one selected auto-sizing
 * text item. It does nothing unless exactly one item is selected, that item is an
 * AutoSizeTextSheetItem, and its current background is a Color, which seeds the chooser.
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
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Action Couleur Du Fond
 * 
 */
public class BackgroundColorTextSheetItemAction extends AbstractAction {

   /**
    * Constructeur
    */
   public BackgroundColorTextSheetItemAction() {
	putValue(Action.NAME, Tools.getString("COULEUR_DU_FOND..."));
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
		if (tsi.getBackground() instanceof Color) {
		   // Nouvelle couleur
		   Color color = JColorChooser.showDialog(null, Tools
			   .getString("COULEUR_DU_FOND..."), (Color) tsi
			   .getBackground());
		   // A null color means the chooser was cancelled, so the item is left untouched and no
		   // repaint happens.
		   if (color != null) {
			// The setter is called between beginEdit and endEdit, and the sheet is repainted only
			// after endEdit.
			tsi.beginEdit();
			tsi.setBackground(color);
			tsi.endEdit();
			Controller.getInstance().getCurrentEditingSheet()
				.repaint();
		   }
		}
	   }
	}
   }
}
