/*
 * A scroll pane that shows one sheet pane, with a ruler for each axis as row and column headers
 * and ruler-coloured panels in three corners. It handles mouse input from both rulers to drag the
 * sheet's grid offsets. Pressing records the start point and that axis's current offset and calls
 * beginEdit. Dragging sets the offset to that start value plus the pixel distance converted to
 * millimetres. Releasing clears the drag state and calls endEdit, so a drag depends on a press
 * having set dragStartLocation first. tag is only stored and returned.
 */
package cyvovex.gui.components;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.MouseInputListener;

import cyvovex.sheetmanager.Sheet;
import cyvovex.sheetmanager.SheetPane;
import cyvovex.tools.Tools;

public class SheetScrollPane extends JScrollPane implements MouseInputListener
{
	// Variables
	private Point dragStartLocation = null;
	private double dragStartOffsetValue = 0;
	
	private int tag = 0;
	
	
	// Constructors
	public SheetScrollPane(SheetPane sheetPane)
	{
		// This goes through the override below, so the rulers and corners are built here.
		setViewportView(sheetPane);
	}
	
	
	// Methods
	public void setViewportView(Component view)
	{
		// Each accepted view gets two new rulers, registered with that pane's sheet; any other
		// view type throws.
		if (view instanceof SheetPane)
		{
			super.setViewportView(view);
			
			// Crée les règles
			SheetPane sheetPane = (SheetPane)view;
			
			SheetRule verticalSheetRule = new SheetRule(SheetRule.VERTICAL, sheetPane);
			verticalSheetRule.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
			// This scroll pane handles the rulers' mouse events, and the handlers below cast the
			// event source back to SheetRule.
			verticalSheetRule.addMouseListener(this);
			verticalSheetRule.addMouseMotionListener(this);
			
			SheetRule horizontalSheetRule = new SheetRule(SheetRule.HORIZONTAL, sheetPane);
			horizontalSheetRule.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
			horizontalSheetRule.addMouseListener(this);
			horizontalSheetRule.addMouseMotionListener(this);
			
			setRowHeaderView(verticalSheetRule);
			setColumnHeaderView(horizontalSheetRule);

			// Crée les coins
			JPanel panel = new JPanel();
			panel.setBackground(SystemColor.controlShadow);
			setCorner(UPPER_LEFT_CORNER, panel);
			
			panel = new JPanel();
			panel.setBackground(SystemColor.controlShadow);
			setCorner(UPPER_RIGHT_CORNER, panel);

			panel = new JPanel();
			panel.setBackground(SystemColor.controlShadow);
			setCorner(LOWER_LEFT_CORNER, panel);
		}
		else
		{
			throw new RuntimeException("view must be an instance of SheetPane");
		}
	}
	
	public void requestFocus()
	{
		if (getComponentCount() > 0) getComponent(0).requestFocus();
	}

	public SheetPane getSheetPane()
	{
		// Returns null when there are no children or the view is not a sheet pane.
		if (getComponentCount() > 0)
		{
			Component component = getViewport().getView();
			
			if (component instanceof SheetPane)
			{
				return (SheetPane)component;
			}
		}
		return null;
	}
	
	
	public void mouseDragged(MouseEvent e)
	{
		SheetRule rule = (SheetRule)e.getSource();
		Sheet sheet = ((SheetPane)getViewport().getView()).getSheet();
		
		int orientation = rule.getOrientation();
		
		// The distance is measured along the ruler's own axis, from the press point. If the offset
		// was 1000 mm at the press, the new offset is 1000 plus the converted distance, so
		// repeated drag events do not add up.
		double newOffsetValue = dragStartOffsetValue + Tools.pixelToMillimetre(orientation == SheetRule.HORIZONTAL ? e.getPoint().x - dragStartLocation.x : e.getPoint().y - dragStartLocation.y, sheet.getScale());
		
		switch (orientation)
		{
		case SheetRule.HORIZONTAL :
			sheet.setXGridOffset(newOffsetValue);
			break;

		case SheetRule.VERTICAL :
			sheet.setYGridOffset(newOffsetValue);
			break;
		}
	}

	public void mouseMoved(MouseEvent e)
	{
		
	}

	public void mouseClicked(MouseEvent e)
	{

	}
	
	public void mousePressed(MouseEvent e)
	{	
		SheetRule rule = (SheetRule)e.getSource();
		Sheet sheet = ((SheetPane)getViewport().getView()).getSheet();
		
		// Both the start point and later drag points are in the ruler's coordinates, so their
		// difference is the drag distance.
		dragStartLocation = e.getPoint();

		switch (rule.getOrientation())
		{
		case SheetRule.HORIZONTAL :
			dragStartOffsetValue = sheet.getXGridOffset();
			break;

		case SheetRule.VERTICAL :
			dragStartOffsetValue = sheet.getYGridOffset();
			break;
		}
		
		// beginEdit here is paired with endEdit in mouseReleased, around all the offset changes
		// made while dragging.
		sheet.beginEdit();
	}

	public void mouseReleased(MouseEvent e)
	{	
		// The drag state is cleared on every release, whether or not a drag took place.
		dragStartLocation = null;
		dragStartOffsetValue = 0;
		
		Sheet sheet = ((SheetPane)getViewport().getView()).getSheet();
		sheet.endEdit();
	}
	
	public void mouseEntered(MouseEvent e)
	{
		
	}

	public void mouseExited(MouseEvent e)
	{
	
	}

	public int getTag()
	{
		return tag;
	}

	public void setTag(int tag)
	{
		this.tag = tag;
	}
}
