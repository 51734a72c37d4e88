/*
 * Draws a ruler along one side of a sheet view, either horizontal or vertical, with metre ticks
 * and a triangular cursor that follows the mouse over the sheet pane. It listens to the sheet:
 * boundsUpdated provides this axis's length and grid offset, in millimetres, plus the scale. Those
 * values set the preferred size and place every tick through the Tools conversions. Mouse
 * listeners on the sheet pane show or hide the cursor and move it. Each move repaints only the
 * area covering the old and new cursor.
 */
package cyvovex.gui.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;

import cyvovex.sheetmanager.SheetListener;
import cyvovex.sheetmanager.SheetPane;
import cyvovex.tools.Tools;

public class SheetRule extends JComponent implements SheetListener
{
	// Constants
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
	
	
	// Variables
	private int orientation;
	
	/**
	 * length, offset and cursorLocation are in millimetres along this ruler's axis, and scale is
	 * passed with them to the Tools pixel conversions.
	 */
	private double length;
	private double scale;
	private double offset;
	
	/**
	 * Used until a font is set; computePreferredSize then derives it from the font height.
	 */
	private int thickness = 20;
	
	private boolean cursorVisible = false;
	private double cursorLocation = 0;
	private Color cursorColor = SystemColor.textHighlightText;
	private int cursorSize = 5;
	
	
	// Constructors
	public SheetRule(int orientation, SheetPane sheetPane)
	{
		this.orientation = orientation;

		setOpaque(true);
		setDoubleBuffered(false);
		setBackground(SystemColor.controlShadow);
		setForeground(SystemColor.textHighlightText);
		
		// Registering with the sheet makes boundsUpdated run whenever the sheet's size, scale or
		// offsets change.
		sheetPane.getSheet().addSheetListener(this);
		
		// The listeners go on the sheet pane, not the ruler, so the cursor tracks the mouse over
		// the sheet itself.
		sheetPane.addMouseListener
		(
			new MouseListener()
			{
				public void mouseClicked(MouseEvent e)
				{
					
				}

				public void mousePressed(MouseEvent e)
				{
					
				}

				public void mouseReleased(MouseEvent e)
				{
					
				}

				public void mouseEntered(MouseEvent e)
				{
					cursorVisible = true;
					repaint();
				}

				public void mouseExited(MouseEvent e)
				{
					cursorVisible = false;
					repaint();
				}
			}
		);
		
		sheetPane.addMouseMotionListener
		(
			new MouseMotionListener()
			{
				public void mouseDragged(MouseEvent e)
				{
					updateCursorLocation(e);
				}

				public void mouseMoved(MouseEvent e)
				{
					updateCursorLocation(e);
				}
			}
		);
	}

	
	// Methods
	public void setCursorSize(int cursorSize)
	{
		this.cursorSize = cursorSize;
		repaint();
	}
	
	public int getCursorSize()
	{
		return cursorSize;
	}
	
	public Color getCursorColor()
	{
		return cursorColor;
	}
	
	public void setCursorColor(Color cursorColor)
	{
		this.cursorColor = cursorColor;
		repaint();
	}
	
	public int getThickness()
	{
		return thickness;
	}
	
	public void setOrientation(int orientation)
	{
		this.orientation = orientation;
		
		computePreferredSize();
		repaint();
	}
	
	public int getOrientation()
	{
		return orientation;
	}
	
	
	/**
	 * Thickness is 1.5 times the font's line height, so a height of 16 gives 24. Without a font,
	 * neither the thickness nor the preferred size changes.
	 */
	private void computePreferredSize()
	{
		Font font = getFont();
		
		if (font != null)
		{
			thickness = Math.round(getFontMetrics(font).getHeight() * 1.5f);
			
			switch (orientation)
			{
				case HORIZONTAL :
					setPreferredSize(new Dimension(Tools.millimetreToPixel(length, scale), thickness));
					break;
					
				case VERTICAL :
					setPreferredSize(new Dimension(thickness, Tools.millimetreToPixel(length, scale)));
					break;
			}
		}
	}
	
	private void updateCursorLocation(MouseEvent e)
	{
		// The old area is captured before the move, so one repaint both erases the previous
		// triangle and draws the new one.
		Rectangle oldLocationArea = computeCursorArea();
		
		switch (orientation)
		{
			case HORIZONTAL :
				cursorLocation = Tools.pixelToMillimetre(e.getX(), scale);
				break;
				
			case VERTICAL :
				cursorLocation = Tools.pixelToMillimetre(e.getY(), scale);
				break;
		}

		repaint(oldLocationArea.union(computeCursorArea()));
	}
	
	/**
	 * The area is a square of side 2*cursorSize centred on the cursor, set against the far edge.
	 * For a horizontal ruler with cursorSize 5, x 100 and height 24, that gives (95, 14, 10, 10).
	 */
	private Rectangle computeCursorArea()
	{
		switch (orientation)
		{
			case HORIZONTAL :
				int x = Tools.millimetreToPixel(cursorLocation, scale);
				return new Rectangle(x - cursorSize, getHeight() - cursorSize * 2, cursorSize * 2, cursorSize * 2);
				
			case VERTICAL :
				int y = Tools.millimetreToPixel(cursorLocation, scale);
				return new Rectangle(getWidth() - cursorSize * 2, y - cursorSize, cursorSize * 2, cursorSize * 2);
		}
		
		return null;
	}
	
	protected void paintComponent(Graphics g)
	{
		Graphics2D g2d = (Graphics2D)g;
		
		Rectangle clipBounds = g2d.getClipBounds();

		// Remplissage du fond
		g2d.setColor(getBackground());
		// Only the clip area is filled, which keeps the small cursor repaints cheap.
		g2d.fillRect(clipBounds.x, clipBounds.y, clipBounds.width,clipBounds.height);
		
		// Graduations
		g2d.setFont(getFont());
		g2d.setColor(getForeground());
		
		// Trait et chiffre tous les 10 mètres, trait tous les 5 mètres, et trait à chaque mètre si le zoom est suffisant
		boolean canDrawOneMetreTick = Tools.millimetreToPixel(1000, scale) >= 3;
		// Line height minus descent is used as the label baseline, so text sits just under the top
		// edge.
		int fontHeight = getFontMetrics(getFont()).getHeight() -  getFontMetrics(getFont()).getDescent();
		AffineTransform at;
		
		// i is the label value and j = i + offset is where it is drawn. With offset 2500, ceil
		// gives 3 and i starts at -3000, drawn at j = -500. The next, i = -2000, is drawn at j =
		// 500, so the marks shift with the grid offset.
		for (double i = -1000 * Math.ceil(offset / 1000); i <= length - 1000 * Math.ceil(offset / 1000); i += 1000)
		{
			double j =  i + offset;
			
			// Every 10 m gets a full-width tick and a label, every 5 m a half-width tick, and each
			// other metre a quarter-width tick at the sheet-side edge.
			if  (i % 10000 == 0)
			{
				switch (orientation)
				{
				case HORIZONTAL :
					g2d.drawLine(Tools.millimetreToPixel(j, scale), 0, Tools.millimetreToPixel(j, scale), thickness);
					// i = 20000 prints "20m", 2 pixels past the tick.
					g2d.drawString(Math.round(i / 1000) + "m", Tools.millimetreToPixel(j, scale) + 2, fontHeight);
					break;
					
				case VERTICAL :
					g2d.drawLine(0, Tools.millimetreToPixel(j, scale), thickness, Tools.millimetreToPixel(j, scale));
					// The transform is saved, moved to the tick and rotated a quarter turn so the
					// label reads upward, then restored so later ticks are not drawn rotated.
					at = g2d.getTransform();
					g2d.translate(fontHeight, Tools.millimetreToPixel(j, scale) - 2);
					g2d.rotate(- Math.PI / 2);
					g2d.drawString(Math.round(i / 1000) + "m", 0, 0);
					g2d.setTransform(at);
					break;
				}
			}
			else if (i % 5000 == 0)
			{
				switch (orientation)
				{
				case HORIZONTAL :
					g2d.drawLine(Tools.millimetreToPixel(j, scale), thickness / 2, Tools.millimetreToPixel(j, scale), thickness);
					break;
					
				case VERTICAL :
					g2d.drawLine(thickness / 2, Tools.millimetreToPixel(j, scale), thickness, Tools.millimetreToPixel(j, scale));
					break;
				}
			}
			else if (canDrawOneMetreTick)
			{
				switch (orientation)
				{
				case HORIZONTAL :
					g2d.drawLine(Tools.millimetreToPixel(j, scale), 6 * thickness / 8, Tools.millimetreToPixel(j, scale), thickness);
					break;
					
				case VERTICAL :
					g2d.drawLine(6 * thickness / 8, Tools.millimetreToPixel(j, scale), thickness, Tools.millimetreToPixel(j, scale));
					break;
				}
			}
		}
		
		// Dessine le curseur de positionnement
		if (cursorVisible)
		{
			g2d.setColor(cursorColor);
			
			int v = Tools.millimetreToPixel(cursorLocation, scale);
			
			switch(orientation)
			{
			case HORIZONTAL :
				// The triangle's base lies 2*cursorSize in from the edge, and its tip touches the
				// edge next to the sheet.
				g2d.fillPolygon(new int[] {v - cursorSize, v + cursorSize, v}, new int[] {getHeight() - cursorSize * 2, getHeight() - cursorSize * 2, getHeight()}, 3);
				break;
				
			case VERTICAL :
				g2d.fillPolygon(new int[] {getWidth() - cursorSize * 2, getWidth() - cursorSize * 2, getWidth()}, new int[] {v - cursorSize, v + cursorSize, v}, 3);
				break;
			}
		}
	}

	/**
	 * Only this ruler's axis is kept, plus the shared scale. An unknown orientation gets zero
	 * length and offset.
	 */
	public void boundsUpdated(double width, double height, double scale, double xOffset, double yOffset)
	{
		this.scale = scale;
		
		switch (orientation)
		{
			case HORIZONTAL :
				length = width;
				offset = xOffset;
				break;
			case VERTICAL :
				length = height;
				offset = yOffset;
				break;
			default :
				length = 0;
				offset = 0;
		}
		
		// The size is recomputed before revalidate so the scroll pane header lays out with the new
		// length.
		computePreferredSize();
		revalidate();
		repaint();
	}
}
