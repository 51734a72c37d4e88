/*
 * Toggle-button action that sets whether one layer is printable from the button's selected state,
 * inside a beginEdit/endEdit pair. It then marks the current document modified and requests no
 * repaint.
 */
package cyvovex.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JToggleButton;

import cyvovex.controller.Controller;
import cyvovex.sheetmanager.Layer;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

public class ToggleLayerPrintAction extends AbstractAction {

	private Layer layer;
	
	public void actionPerformed(ActionEvent e) {
		// Assumes the event comes from a JToggleButton; any other source throws ClassCastException
		// on this cast.
		JToggleButton jtb = (JToggleButton)e.getSource();
		layer.beginEdit();
		layer.setPrintable(jtb.isSelected());
		layer.endEdit();
		Controller.getInstance().getCurrentDocument().setModified(true);
	}
	
	public ToggleLayerPrintAction(Layer layer)
	{
		this.layer = layer;
		putValue(Action.NAME, Tools.getString("IMPRIMABLE"));
        putValue(Action.SHORT_DESCRIPTION, Tools.getString("REND_LE_CALQUE_IMPRIMABLE"));
        putValue(Action.SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/printable-16x16.png"));
	}

}
