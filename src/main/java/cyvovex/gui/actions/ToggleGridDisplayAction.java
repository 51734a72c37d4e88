/*
 * Toggle-button action that shows or hides the grid of one fixed sheet, given at construction. The
 * grid visibility is set from the button's selected state inside a beginEdit/endEdit pair. The
 * sheet is then repainted and the current document is marked modified.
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

public class ToggleGridDisplayAction extends AbstractAction {

	private Sheet sheet;
	
	public void actionPerformed(ActionEvent e) {
		// The event source must be a JToggleButton; any other source makes the cast throw
		// ClassCastException.
		JToggleButton jtb = (JToggleButton)e.getSource();
		sheet.beginEdit();
		sheet.setGridVisible(jtb.isSelected());
		sheet.endEdit();
		sheet.repaint();
		Controller.getInstance().getCurrentDocument().setModified(true);
	}
	
	public ToggleGridDisplayAction(Sheet sheet)
	{
		this.sheet = sheet;
		putValue(Action.NAME, Tools.getString("AFFICHER/CACHER"));
        putValue(Action.SHORT_DESCRIPTION, Tools.getString("AFFICHE_OU_CACHE_LE_QUADRILLAGE"));
        putValue(Action.SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/visible-16x16.png"));
	}

}
