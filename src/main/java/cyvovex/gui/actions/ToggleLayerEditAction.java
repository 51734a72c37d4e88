/*
 * Toggle-button action that makes one layer editable or locked according to the button's selected
 * state, wrapped in beginEdit/endEdit. After the change it repaints the layer's sheet and marks
 * the current document modified.
 */
package cyvovex.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JToggleButton;

import cyvovex.controller.Controller;
import cyvovex.sheetmanager.Layer;
import cyvovex.sheetmanager.SheetController;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

public class ToggleLayerEditAction extends AbstractAction {

	private Layer layer;
	
	public void actionPerformed(ActionEvent e) {
		JToggleButton jtb = (JToggleButton)e.getSource();
		// When locking, each item of the layer is first unselected through the sheet's controller.
		// This leaves no selection on items that can no longer be edited.
		if (!jtb.isSelected())
		{
			SheetController sheetController = layer.getSheet().getSheetController();
			for(SheetItem sheetItem : layer.getSheetItems())
				sheetController.unselectSheetItem(sheetItem);
		}
		layer.beginEdit();
		layer.setEditable(jtb.isSelected());
		layer.endEdit();
		layer.getSheet().repaint();
		Controller.getInstance().getCurrentDocument().setModified(true);
	}
	
	public ToggleLayerEditAction(Layer layer)
	{
		this.layer = layer;
		putValue(Action.NAME, Tools.getString("EDITABLE"));
        putValue(Action.SHORT_DESCRIPTION, Tools.getString("REND_LE_CALQUE_MODIFIABLE"));
        putValue(Action.SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/editable-16x16.png"));
	}

}
