/*
 * Toggle button built from an Action, which supplies its text, icon and enabled state.
 */
package cyvovex.gui.components;

import javax.swing.Action;
import javax.swing.JToggleButton;

public class SheetItemButton extends JToggleButton
{
	// Constructors
	public SheetItemButton(Action action)
	{
		super(action);
	}
}
