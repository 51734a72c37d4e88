/*
 * Toggle-button action that sets whether the grid of one fixed sheet is printable, taken from the
 * button's selected state. The change is wrapped in beginEdit/endEdit, and the current document is
 * then marked modified. Unlike the display toggle, it requests no repaint.
 */
package cyvovex.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JToggleButton;

import cyvovex.controller.Controller;
import cyvovex.sheetmanager.Sheet;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

public class ToggleGridPrintAction extends AbstractAction {

	private Sheet sheet;
	
	public void actionPerformed(ActionEvent e) {
		// Only a JToggleButton source is accepted; any other source fails this cast.
		JToggleButton jtb = (JToggleButton)e.getSource();
		sheet.beginEdit();
		sheet.setGridPrintable(jtb.isSelected());
		sheet.endEdit();
		Controller.getInstance().getCurrentDocument().setModified(true);
	}
	
	public ToggleGridPrintAction(Sheet sheet)
	{
		this.sheet = sheet;
		putValue(Action.NAME, Tools.getString("IMPRIMABLE"));
        putValue(Action.SHORT_DESCRIPTION, Tools.getString("REND_LE_QUADRILLAGE_IMPRIMABLE"));
        putValue(Action.SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/printable-16x16.png"));
	}

}
