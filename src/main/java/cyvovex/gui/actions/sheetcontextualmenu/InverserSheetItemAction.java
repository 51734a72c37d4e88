/*
 * Reverses every selected item in place. Items tagged 1 are treated as horse trajectories and
 * flipped horizontally. All other items are turned half a turn. The sheet is then repainted once.
 */
package cyvovex.gui.actions.sheetcontextualmenu;

import java.awt.event.ActionEvent;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;

import cyvovex.controller.Controller;
import cyvovex.sheetitems.HorseTrajectorySheetItem;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

public class InverserSheetItemAction extends AbstractAction{
	
	@Override
    public void actionPerformed(ActionEvent e) {
       
            Set<SheetItem> items=Controller.getInstance().getCurrentEditingSheet().getSheetController().getSelectedSheetItems();
            // An empty selection returns before any edit or repaint.
            if(items.isEmpty())
                return;
	    for (SheetItem sheetItem : items)
	    {
	    	 
	    	 sheetItem.beginEdit();
	    	 // Tag 1 is relied on to mean the item is a HorseTrajectorySheetItem, and the cast
	    	 // below depends on it.
	    	 if(sheetItem.getTag()==1)
	         { 
	         HorseTrajectorySheetItem hts=(HorseTrajectorySheetItem)sheetItem;
	         hts.FlipHorizontal();
	         }
	    	 else
	    	 {
	         // Adds π radians without wrapping the angle. A rotation of 0.5 becomes about 3.64,
	         // and a second use gives about 6.78.
	         double  newangle=sheetItem.getRotation()+Math.toRadians(180);
	         sheetItem.setRotation(newangle);
	    	 }
	         
	         sheetItem.endEdit();
		}
         Controller.getInstance().getCurrentEditingSheet().repaint(); 
	}
	 
	public InverserSheetItemAction() {
	        putValue(Action.NAME, Tools.getString("INVERSER..."));
	        putValue(Action.SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/undo-16x16.png")); 
	    }

}
