/*
 * Context-menu action that edits the candelabra spacing of a start or finish fence item. With
 * exactly one such item selected, it opens a modal frame seeded with the item. Only an OK result
 * writes the frame's spacing into the item's first fence, between beginEdit and endEdit, and then
 * repaints the current sheet. Any other selection or a cancelled dialog changes nothing.
 */
package cyvovex.gui.actions.sheetcontextualmenu;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;

import cyvovex.controller.Controller;
import cyvovex.gui.CandelabraSpacingStartFinishFenceFrame;
import cyvovex.gui.ModalDialogState;
import cyvovex.sheetitems.FenceSheetItem;
import cyvovex.sheetitems.FinishFenceSheetItem;
import cyvovex.sheetitems.StartFenceSheetItem;
import cyvovex.sheetitems.subitems.Fence;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Action Longueur
 * 
 */
public class CandelabraSpacingStartFinishFenceSheetItemAction extends
	AbstractAction {

   /**
    * Constructeur
    */
   public CandelabraSpacingStartFinishFenceSheetItemAction() {
	putValue(Action.NAME, Tools.getString("LONGUEUR..."));
	putValue(Action.SMALL_ICON, GraphicsUtils
		.createImageIcon("/cyvovex/gui/images/fence_edit_sheet_item-16x16.png"));
   }

   public void actionPerformed(ActionEvent e) {
	Set<SheetItem> items = Controller.getInstance()
		.getCurrentEditingSheet().getSheetController()
		.getSelectedSheetItems();
	if (items.size() == 1) {
	   SheetItem sheetItem = items.iterator().next();
	   if ((sheetItem instanceof StartFenceSheetItem)
		   || (sheetItem instanceof FinishFenceSheetItem)) {
		CandelabraSpacingStartFinishFenceFrame frame = new CandelabraSpacingStartFinishFenceFrame(
			(FenceSheetItem) sheetItem);
		if (frame.showModalDialog() == ModalDialogState.OK) {
		   // Mise à jour de l'élément de feuille
		   sheetItem.beginEdit();
		   // Only element 0 is updated, so the list must hold at least one fence or get(0) throws
		   // IndexOutOfBoundsException; the same list is then passed back through setFences.
		   List<Fence> fences = ((FenceSheetItem) sheetItem).getFences();
		   fences
			   .get(0).setCandelabraSpacing(
			   frame.getSheetItemCandelabraSpacing());
		   ((FenceSheetItem) sheetItem).setFences(fences);
		   sheetItem.endEdit();
		   // Mise à jour de la feuille
		   Controller.getInstance().getCurrentEditingSheet()
			   .repaint();
		}
	   }
	}
   }
}
