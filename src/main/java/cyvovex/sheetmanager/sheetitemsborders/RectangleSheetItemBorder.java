/*
 * Draws a plain rectangle outline around the given box, using the colour and stroke held by the
 * parent border.
 */
package cyvovex.sheetmanager.sheetitemsborders;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/** Bordure rectangulaire. */
public class RectangleSheetItemBorder extends BasicSheetItemBorder
{
	public RectangleSheetItemBorder()
	{
	}
	
	public RectangleSheetItemBorder(Color color, BasicStroke stroke)
	{
		super(color,stroke);
	}
	
	public void paint(Graphics2D g, double x, double y, double width, double height)
	{
		// Leaves the colour and stroke set on the caller's graphics context.
		g.setColor(getColor());
		g.setStroke(getStroke());
		g.draw(new Rectangle2D.Double(x,y,width,height));
	}
}
