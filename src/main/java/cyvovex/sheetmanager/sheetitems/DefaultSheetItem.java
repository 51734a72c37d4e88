/*
 * A sheet item drawn as a rectangle centred on its own origin, filled with a background paint and
 * an optional border. When selected and not printing, it also gets a translucent overlay with
 * square resize handles and a round rotate handle. A left-button press works out which handle is
 * under the cursor and saves the starting geometry. Each later drag event sets size, rotation or
 * position from that saved state and repaints the old and new bounds together. Release ends the
 * edit. Geometry can be stored to a Hashtable snapshot and restored from it, or saved to a map and
 * rebuilt from one, with the border and paint held in serialized form.
 */
package cyvovex.sheetmanager.sheetitems;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import cyvovex.controller.Controller;
import cyvovex.sheetmanager.Layer;
import cyvovex.sheetmanager.Sheet;
import cyvovex.sheetmanager.sheetitemsborders.RectangleSheetItemBorder;
import cyvovex.sheetmanager.sheetitemsborders.SheetItemBorder;
import cyvovex.tools.Tools;

/**
 * Item coordinates are in sheet units, with the shape centred on the origin. Selection graphics
 * are drawn in pixels, so handle sizes stay constant at any sheet scale.
 */
public class DefaultSheetItem extends SheetItem
{
	/**
	 * canBeScaled, canBeHorizontalyScaled, canBeVerticalyScaled and canBeRotated decide both which
	 * handles are painted and which hit tests run. canBeMoved only enables the MOVE drag type and
	 * the move cursor. canBeSelected is only stored and reported here.
	 */
	private boolean canBeMoved = true;
	private boolean canBeScaled = true;
	private boolean canBeRotated = true;
	private boolean canBeVerticalyScaled = true;
	private boolean canBeHorizontalyScaled = true;
	private boolean canBeSelected = true;
	/**
	 * Changed only through the selected and unselected callbacks, since there is no setter.
	 */
	private boolean selected = false;
	/**
	 * Measured in pixels; the mouse handlers convert it to sheet units with the current scale so
	 * the hit areas match the painted squares.
	 */
	private int selectionHandleSize = 10;
	private SheetItemBorder border;
	private Paint background;
	private Color selectionColor = Color.BLACK;
	
	/**
	 * An alpha of 127 gives a half-transparent white wash over the item while it is selected.
	 */
	private Color selectionBackgroundColor = new Color(255,255,255,127);
	
	private Color selectionHandleBackgroundColor = Color.BLACK;
	/**
	 * A dash of 4 pixels on and 4 off with phase 2. It is applied in pixel space, so it does not
	 * scale with zoom.
	 */
	private Stroke selectionStroke = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0,
	    new float[] { 4, 4 }, 2);
	
	//---- Tmp var for dragging action
	protected double dragStartRatio = 0;
	protected double dragStartX = 0;
	protected double dragStartY = 0;
	protected double dragStartWidth = 0;
	protected double dragStartHeight = 0;
	protected Point2D dragStartMouseLocationOnSheet = null;
	protected Point2D dragStartMouseLocationOnSheetItem = null;
	/**
	 * null when no drag is active; NONE when a press landed but every allowed action was disabled.
	 */
	protected SheetItemDragType currentDragType = null;
	/**
	 * Only set and returned through setDistance and getDistance; nothing in this class reads it.
	 */
	private Point2D Distance;
	
	//-----------------------------------
	
	
	
	public DefaultSheetItem()
	{
		// Delegates with a null layer.
		this(null);
	}
	
	/**
	 * Gives each new item random geometry: x and y in 0 to 50000, width and height in 10000 to
	 * 30000, rotation in 0 to pi. It also sets random opaque colours, because Color(int) takes
	 * only the RGB bits, in a cyclic gradient. The border stroke is 1000 units wide with 4000-unit
	 * dashes, and it scales with the item because paintBorder draws in item units.
	 */
	public DefaultSheetItem(Layer layer)
	{
		super(layer);
		
		//---
		
		setX(Math.round(Math.random()*50000));
		setY(Math.round(Math.random()*50000));
		setWidth( Math.round(10000 + Math.random()*20000));
		setHeight(Math.round(10000 + Math.random()*20000));
		setRotation(Math.random()*Math.PI);

		//--
		
		setBackground(new GradientPaint(0,0,new Color((int) (Math.random()*Integer.MAX_VALUE)),1000,1000,new Color((int) (Math.random()*Integer.MAX_VALUE)),true));
		setBorder(new RectangleSheetItemBorder(new Color((int) (Math.random()*Integer.MAX_VALUE)),new BasicStroke(1000, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0,new float[] { 4000, 4000 }, 2000))); 
	}
	
	

	/**
	 * Each setter in this class stores its value and then calls fireModified so listeners learn of
	 * the change.
	 */
	public void setCanBeVerticalyScaled(boolean canBeVerticalyScaled)
	{
		this.canBeVerticalyScaled = canBeVerticalyScaled;
		
		fireModified();
	}

	public void setCanBeScaled(boolean canBeScaled)
	{
		this.canBeScaled = canBeScaled;
		
		fireModified();
	}

	public void setCanBeRotated(boolean canBeRotated)
	{
		this.canBeRotated = canBeRotated;
		
		fireModified();
	}

	public void setCanBeMoved(boolean canBeMoved)
	{
		this.canBeMoved = canBeMoved;

		fireModified();
	}

	public void setCanBeHorizontalyScaled(boolean canBeHorizontalyScaled)
	{
		this.canBeHorizontalyScaled = canBeHorizontalyScaled;

		fireModified();
	}

	public boolean isCanBeVerticalyScaled()
	{
		return canBeVerticalyScaled;
	}

	public boolean isCanBeScaled()
	{
		return canBeScaled;
	}

	public boolean isCanBeRotated()
	{
		return canBeRotated;
	}

	public boolean isCanBeMoved()
	{
		return canBeMoved;
	}

	public boolean isCanBeHorizontalyScaled()
	{
		return canBeHorizontalyScaled;
	}

	public void setCanBeSelected(boolean canBeSelected)
	{
		this.canBeSelected = canBeSelected;

		fireModified();
	}

	public boolean isCanBeSelected()
	{
		return canBeSelected;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelectionHandleSize(int selectionHandleSize)
	{
		this.selectionHandleSize = selectionHandleSize;

		fireModified();
	}

	public int getSelectionHandleSize()
	{
		return selectionHandleSize;
	}
	
	public void setSelectionHandleBackgroundColor(Color selectionHandleBackgroundColor)
	{
		this.selectionHandleBackgroundColor = selectionHandleBackgroundColor;

		fireModified();
	}
	
	public void setSelectionColor(Color selectionColor)
	{
		this.selectionColor = selectionColor;
		
		fireModified();
	}

	
	
	public void setSelectionBackgroundColor(Color selectionBackgroundColor)
	{
		this.selectionBackgroundColor = selectionBackgroundColor;
		
		fireModified();
	}

	public Color getSelectionHandleBackgroundColor()
	{
		return selectionHandleBackgroundColor;
	}
	
	public Color getSelectionColor()
	{
		return selectionColor;
	}
	
	public Color getSelectionBackgroundColor()
	{
		return selectionBackgroundColor;
	}
	
	
	
	public Paint getBackground()
	{
		return background;
	}

	public void setBackground(Paint background)
	{
		this.background = background;
		fireModified();
	}

	public void setBorder(SheetItemBorder border)
	{
		this.border = border;
		
		fireModified();
	}

	public SheetItemBorder getBorder()
	{
		return border;
	}

	public void setSelectionStroke(Stroke selectionStroke)
	{
		this.selectionStroke = selectionStroke;
		
		fireModified();
	}
	
	public Stroke getSelectionStroke()
	{
		return selectionStroke;
	}
	
	/**
	 * Expects g to be positioned at the item centre in pixel space. Corners run clockwise from
	 * top-left (1) through top-right, bottom-right and bottom-left (4), with y growing downward.
	 */
	public void paintSelectionElements(Graphics2D g, double scale)
	{
		int x1 = Tools.millimetreToPixel(-getWidth() / 2, scale);
		int y1 = Tools.millimetreToPixel(-getHeight() / 2, scale);
		int x2 = -x1;
		int y2 = y1;
		int x3 = -x1;
		int y3 = -y1;
		int x4 = x1;
		int y4 = -y1;
		
		// w and h are converted on their own rather than taken as x2 - x1, so after rounding they
		// can differ from the corner span by a pixel.
		int w = Tools.millimetreToPixel(getWidth(), scale);
		int h = Tools.millimetreToPixel(getHeight(), scale);
		
		// A null overlay colour skips only the wash. A null selectionColor skips the outline and
		// every handle.
		if( selectionBackgroundColor != null )
		{
			g.setColor(selectionBackgroundColor);
			g.fillRect(x1, y1, w, h);
		}
		
		if( selectionColor != null )
		{
			g.setColor(selectionColor);
			g.setStroke(selectionStroke);
			// drawRect covers width+1 by height+1 pixels, so subtracting 1 keeps the outline
			// inside the filled area.
			g.drawRect(x1, y1, w-1, h-1);
			
		
			g.setColor(selectionHandleBackgroundColor);
			
			if( canBeScaled )
			{
				//Top left
				g.fillRect(x1, y1, selectionHandleSize, selectionHandleSize);
				//Top right
				g.fillRect(x2-selectionHandleSize, y2, selectionHandleSize, selectionHandleSize);
				//Bottom right
				g.fillRect(x3-selectionHandleSize, y3-selectionHandleSize, selectionHandleSize, selectionHandleSize);
				//Bottom left
				g.fillRect(x4, y4-selectionHandleSize, selectionHandleSize, selectionHandleSize);
			}
			// These handles sit at the vertical middle of the left and right edges; the matching
			// hit rectangles in mousePressed and mouseMoved use the same placement.
			if( canBeHorizontalyScaled )
			{
				g.fillRect(x1, -selectionHandleSize/2, selectionHandleSize, selectionHandleSize);
				g.fillRect(x2-selectionHandleSize, -selectionHandleSize/2, selectionHandleSize, selectionHandleSize);
			}
			// A single handle at the middle of the bottom edge; the rotate handle below is a
			// circle at the middle of the top edge.
			if( canBeVerticalyScaled )
			{
				g.fillRect(-selectionHandleSize/2, y4-selectionHandleSize, selectionHandleSize, selectionHandleSize);
			}
			if( canBeRotated )
			{
				g.fillOval(-selectionHandleSize/2, y1, selectionHandleSize, selectionHandleSize);
			}
		}
	}
	
	/**
	 * Scales g into item units and insets the rectangle by the full thickness. For width 100 and
	 * thickness 10 that gives x = -45, width 90, so a 10-wide stroke centred on that path reaches
	 * the item edges at ±50. The closing scale by 1/scale undoes the first one, so scale must be
	 * nonzero. A null border would fail here; paint checks for it first.
	 */
	public void paintBorder(Graphics2D g, double scale)
	{
		g.scale(scale, scale);
			double borderWidth = border.getThickness();
			double width = getWidth()-borderWidth;
			double height = getHeight()-borderWidth;
			
			double x = -width/2;
			double y = -height/2;
			
			border.paint(g, x, y, width, height);
		g.scale(1/scale, 1/scale);
	}
	
	/**
	 * The cast binds before the division. Width 25.7 becomes 25, and -25/2 truncates to -12, so
	 * the fill spans -12 to 13.
	 */
	public void paintBackground(Graphics2D g, double scale)
	{
		g.scale(scale, scale);
			g.setPaint(background);
			g.fillRect(-(int) getWidth()/2, -(int) getHeight()/2, (int) getWidth(), (int) getHeight());
		g.scale(1/scale, 1/scale);
	}
	
	/**
	 * Layers are painted in order: background, then border over it, then selection graphics on
	 * top. Selection is left out whenever print is true.
	 */
	@Override
	public void paint(Graphics2D g, double scale, boolean print, AffineTransform printTransform)
	{
		applyPrintTransform(g, printTransform);
		
		if( background != null )
			paintBackground(g, scale);
		
		if( border != null )
			paintBorder(g, scale);

		if( selected && !print )
			paintSelectionElements(g, scale);
	}
	
	/**
	 * Paints the same layers as paint but applies no print transform.
	 */
	@Override
	public void draw(Graphics2D g, double scale, boolean print, double x, double y)
	{
		if( background != null )
			paintBackground(g, scale);
		
		if( border != null )
			paintBorder(g, scale);

		if( selected && !print )
			paintSelectionElements(g, scale);
	}
	
	@Override
	public void mouseClicked(Sheet sheet, SheetItemEvent sie, MouseEvent e)
	{
	}

	/**
	 * Only the left button starts a drag. Drag types are tried in priority order: corner scale,
	 * side scale, bottom scale, rotate, then move, then NONE. Handle hits count only when exactly
	 * one item is selected, so with several selected the item moves if canBeMoved allows it.
	 * Unlike mouseMoved, this test does not check selected.
	 */
	@Override
	public void mousePressed(Sheet sheet, SheetItemEvent sie, MouseEvent e)
	{
		if( e.getButton() == MouseEvent.BUTTON1 )
		{
			boolean isSingleSelection = sie.getSelectedSheetItems().size() == 1;
			
			dragStartX = getX();
			dragStartY = getY();
			dragStartWidth = getWidth();
			dragStartHeight = getHeight();
			dragStartRatio = dragStartWidth/dragStartHeight;
			dragStartMouseLocationOnSheet = sie.getLocationOnSheet();
			dragStartMouseLocationOnSheetItem = sie.getLocationOnSheetItem();
			
			// The handle size is converted to sheet units and compared with rectangles in the
			// item's centred frame. For a 40 by 20 item with handle size 2, the top-left rectangle
			// is (-20, -10, 2, 2), so a press at (-19.5, -9) yields SCALE.
			double realSelectionHandleSize = Tools.pixelToMillimetre(selectionHandleSize, sie.getSheetScale());
			
			double x1 = -getWidth()/2;
			double y1 = -getHeight()/2;
			double x2 = -x1;
			double y2 = y1;
			double x3 = -x1;
			double y3 = -y1;
			double x4 = x1;
			double y4 = -y1;
			
			//Pick the drag type from the handle under the cursor
			if( isSingleSelection && canBeScaled && ( new Rectangle2D.Double(x1, y1, realSelectionHandleSize, realSelectionHandleSize).contains(sie.getLocationOnSheetItem()) || 
			    new Rectangle2D.Double(x2-realSelectionHandleSize, y2, realSelectionHandleSize, realSelectionHandleSize).contains(sie.getLocationOnSheetItem()) ||
			    new Rectangle2D.Double(x3-realSelectionHandleSize, y3-realSelectionHandleSize, realSelectionHandleSize, realSelectionHandleSize).contains(sie.getLocationOnSheetItem()) ||
			    new Rectangle2D.Double(x4, y4-realSelectionHandleSize, realSelectionHandleSize, realSelectionHandleSize).contains(sie.getLocationOnSheetItem()) ))
			{
				currentDragType = SheetItemDragType.SCALE;
			}
			else if( isSingleSelection && canBeHorizontalyScaled && ( new Rectangle2D.Double(x1, -realSelectionHandleSize/2, realSelectionHandleSize, realSelectionHandleSize).contains(sie.getLocationOnSheetItem()) ||
			    new Rectangle2D.Double(x2-realSelectionHandleSize, -realSelectionHandleSize/2, realSelectionHandleSize, realSelectionHandleSize).contains(sie.getLocationOnSheetItem()) ))
			{
				currentDragType = SheetItemDragType.HORIZ_SCALE;
			}
			else if( isSingleSelection && canBeVerticalyScaled && new Rectangle2D.Double(-realSelectionHandleSize/2, y4-realSelectionHandleSize, realSelectionHandleSize, realSelectionHandleSize).contains(sie.getLocationOnSheetItem()) )
			{
				currentDragType = SheetItemDragType.VERT_SCALE;
			}
			else if( isSingleSelection && canBeRotated && new Rectangle2D.Double(-realSelectionHandleSize/2, y1, realSelectionHandleSize, realSelectionHandleSize).contains(sie.getLocationOnSheetItem()) )
			{
				currentDragType = SheetItemDragType.ROTATE;
			}
			else if( canBeMoved )
			{
				currentDragType = SheetItemDragType.MOVE;
			}
			else 
			{
				currentDragType = SheetItemDragType.NONE;
			}
			
			
		}
	}

	/**
	 * Clears the drag and calls endEdit whenever the press chose a real drag type, whether or not
	 * any drag event came between press and release. NONE is left in place for the next press to
	 * overwrite.
	 */
	@Override
	public void mouseReleased(Sheet sheet, SheetItemEvent sie, MouseEvent e)
	{
		if( e.getButton() == MouseEvent.BUTTON1 )
		{
			if( currentDragType != null && currentDragType != SheetItemDragType.NONE )
			{
				currentDragType = null;

				endEdit();
			}
		}
	}

	@Override
	public void mouseEntered(Sheet sheet, SheetItemEvent sie, MouseEvent e)
	{
		
	}

	@Override
	public void mouseExited(Sheet sheet, SheetItemEvent sie, MouseEvent e)
	{
		// Restores the sheet's default cursor that mouseMoved may have replaced.
		sheet.setCursor(sheet.getDefaultCursor());
	}

	/**
	 * Left-button state is read from the extended modifiers because getButton is not set on drag
	 * events. beginEdit runs only once per drag because of the isEditing check.
	 */
	@Override
	public void mouseDragged(Sheet sheet, SheetItemEvent sie, MouseEvent e)
	{
		
		//Dragging with the left button
		if( (e.getModifiersEx() & MouseEvent.BUTTON1_DOWN_MASK) == MouseEvent.BUTTON1_DOWN_MASK )
		{
			if( currentDragType == null || currentDragType == SheetItemDragType.NONE )
				return;
			
			if( !isEditing() )
				beginEdit();
			
			// Captured before any change so the final repaint covers both the old and the new
			// area.
			Rectangle2D oldBouncingBox = getBouncingBox();
			
			double realSelectionHandleSize = Tools.pixelToMillimetre(selectionHandleSize, sie.getSheetScale());
			
			if( currentDragType == SheetItemDragType.HORIZ_SCALE )
			{
				// dx is the gap between the grab point and the vertical edge it was near. Width
				// grows symmetrically about the centre. With start width 40, a grab at x=19 (gap
				// 1) and the cursor now at x=25, the width becomes 2 + 50 = 52. The width never
				// drops below three handle widths.
				double dx = Math.abs(dragStartWidth/2-Math.abs(dragStartMouseLocationOnSheetItem.getX()));
				
				double w = (2*dx);
				w += 2*Math.abs(sie.getLocationOnSheetItem().getX());
				
				if( w<realSelectionHandleSize*3 )
					w = realSelectionHandleSize*3;
				
				setWidth(w);
			}
			else if( currentDragType == SheetItemDragType.VERT_SCALE )
			{
				// Works the same way as the horizontal case, along y.
				double dy = Math.abs(dragStartHeight/2-Math.abs(dragStartMouseLocationOnSheetItem.getY()));
				
				double h = (2*dy);
				h += 2*Math.abs(sie.getLocationOnSheetItem().getY());
				
				if( h<realSelectionHandleSize*3 )
					h = realSelectionHandleSize*3;
				
				setHeight(h);
			}
			else if( currentDragType == SheetItemDragType.SCALE )
			{
				// Only the vertical distance drives the change; width follows from the height
				// times the start ratio, which keeps the aspect. With ratio 2 and h = 30, the
				// width is 60. The minimum applies to height only, so a ratio under 1 can give a
				// width below three handles.
				double dy = Math.abs(dragStartHeight/2-Math.abs(dragStartMouseLocationOnSheetItem.getY()));
				
				double h = (2*dy);
				h += 2*Math.abs(sie.getLocationOnSheetItem().getY());
				
				if( h<realSelectionHandleSize*3 )
					h = realSelectionHandleSize*3;
				
				setHeight(h);
				setWidth(h*dragStartRatio);
			}
			else if( currentDragType == SheetItemDragType.ROTATE )
			{
				// The angle is measured from the item position to the cursor. acos gives 0 to pi,
				// and the sign of dy extends this to -pi to pi. The dx == 0 branch also covers the
				// cursor being exactly on the centre, which avoids dividing by zero.
				double dx = sie.getLocationOnSheet().getX()-getX();
				double dy = sie.getLocationOnSheet().getY()-getY();
				
				double distance = Math.hypot(dx, dy);
				
				double angle = 0;
				
				if( dx == 0 )
					angle = Math.PI/2;
				else 
				{
					double a = dx/distance;
					
					angle = Math.acos(a);
				}
				
				angle *= (dy<0) ? -1 : 1;
				
				
				// The pi/2 offset makes the top-centre handle follow the cursor. A cursor straight
				// above (dx=0, dy<0) gives angle -pi/2 and rotation 0.
				setRotation(Math.PI/2+angle);
				
			}
			else if( currentDragType == SheetItemDragType.MOVE && sheet.equals(Controller.getInstance().getCurrentEditingSheet()) )
			{
				System.out.println(sheet.getTestNumber());
				setX(dragStartX+(sie.getLocationOnSheet().getX()-dragStartMouseLocationOnSheet.getX()));
				setY(dragStartY+(sie.getLocationOnSheet().getY()-dragStartMouseLocationOnSheet.getY()));
			}
			
			
			// Repaints the union of the old and new bounding boxes so no trace of the previous
			// position or size remains.
			sheet.repaint(getBouncingBox().createUnion(oldBouncingBox));
		}
	}

	/**
	 * Uses the same handle rectangles as mousePressed but also requires selected. It shows a hand
	 * cursor over any enabled handle, otherwise a move cursor if movable; otherwise the cursor is
	 * left as it is.
	 */
	@Override
	public void mouseMoved(Sheet sheet, SheetItemEvent sie, MouseEvent e)
	{
		//Change cursor
		boolean isSingleSelection = sie.getSelectedSheetItems().size() == 1;
		
		double realSelectionHandleSize = Tools.pixelToMillimetre(selectionHandleSize, sie.getSheetScale());
		
		double x1 = -getWidth()/2;
		double y1 = -getHeight()/2;
		double x2 = -x1;
		double y2 = y1;
		double x3 = -x1;
		double y3 = -y1;
		double x4 = x1;
		double y4 = -y1;
		
		if( isSingleSelection && selected && (
		    (canBeScaled && new Rectangle2D.Double(x1, y1, realSelectionHandleSize, realSelectionHandleSize).contains(sie.getLocationOnSheetItem())) ||
			(canBeScaled && new Rectangle2D.Double(x2-realSelectionHandleSize, y2, realSelectionHandleSize, realSelectionHandleSize).contains(sie.getLocationOnSheetItem())) ||
			(canBeScaled && new Rectangle2D.Double(x3-realSelectionHandleSize, y3-realSelectionHandleSize, realSelectionHandleSize, realSelectionHandleSize).contains(sie.getLocationOnSheetItem())) ||
			(canBeScaled && new Rectangle2D.Double(x4, y4-realSelectionHandleSize, realSelectionHandleSize, realSelectionHandleSize).contains(sie.getLocationOnSheetItem())) ||
			(canBeHorizontalyScaled && new Rectangle2D.Double(x1, -realSelectionHandleSize/2, realSelectionHandleSize, realSelectionHandleSize).contains(sie.getLocationOnSheetItem())) ||
			(canBeHorizontalyScaled && new Rectangle2D.Double(x2-realSelectionHandleSize, -realSelectionHandleSize/2, realSelectionHandleSize, realSelectionHandleSize).contains(sie.getLocationOnSheetItem())) ||
			(canBeVerticalyScaled && new Rectangle2D.Double(-realSelectionHandleSize/2, y4-realSelectionHandleSize, realSelectionHandleSize, realSelectionHandleSize).contains(sie.getLocationOnSheetItem())) ||
			(canBeRotated && new Rectangle2D.Double(-realSelectionHandleSize/2, y1, realSelectionHandleSize, realSelectionHandleSize).contains(sie.getLocationOnSheetItem()))
		))
		{
			sheet.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
		else if( canBeMoved )
		{
			sheet.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
		}
	}

	@Override
	public void keyTyped(Sheet sheet, SheetItemEvent sie, KeyEvent e)
	{
	}

	@Override
	public void keyPressed(Sheet sheet, SheetItemEvent sie, KeyEvent e)
	{
	}

	@Override
	public void keyReleased(Sheet sheet, SheetItemEvent sie, KeyEvent e)
	{
	}

	/**
	 * Sets the flag and repaints only this item's bounding box so the overlay appears.
	 */
	@Override
	public void selected(Sheet sheet, SheetItemEvent sie)
	{
		this.selected = true;
		
		sheet.repaint(getBouncingBox());
	}
	
	@Override
	public void unselected(Sheet sheet, SheetItemEvent sie)
	{
		// Clearing the flag before the repaint makes the overlay disappear from that region.
		this.selected = false;
		
		sheet.repaint(getBouncingBox());
	}
	
	
	/**
	 * Nests values in their own map under "data_DefaultSheetItem" so other state can sit alongside
	 * them in the same table. Border and paint are stored as references, while numbers are boxed.
	 */
	@Override
	public void storeState(Hashtable state)
	{
		Map sheetItemData = new HashMap();
		
		state.put("data_DefaultSheetItem",sheetItemData);
		sheetItemData.put("border",this.border);
		sheetItemData.put("background",this.background);
		sheetItemData.put("visible",this.isVisible());
		sheetItemData.put("x",this.getX());
		sheetItemData.put("y",this.getY());
		sheetItemData.put("width",this.getWidth());
		sheetItemData.put("height",this.getHeight());
		sheetItemData.put("rotation",this.getRotation());
		sheetItemData.put("tag", this.getTag());
	}
	
	@Override
	public void restoreState(Hashtable state)
	{
		// When there is no entry, the item is left untouched. Border and background are assigned
		// directly, so no fireModified fires for those two. The casts require the types storeState
		// wrote.
		Map sheetItemData = (Map) state.get("data_DefaultSheetItem");
		
		if( sheetItemData != null )
		{
			this.border = (SheetItemBorder) sheetItemData.get("border");
			this.background = (Paint) sheetItemData.get("background");
			this.setTag((Integer)sheetItemData.get("tag"));
			this.setVisible((Boolean) sheetItemData.get("visible"));
			this.setX((Double) sheetItemData.get("x"));
			this.setY((Double) sheetItemData.get("y"));
			this.setWidth((Double) sheetItemData.get("width"));
			this.setHeight((Double) sheetItemData.get("height"));
			this.setRotation((Double) sheetItemData.get("rotation"));
		}
	}
	
	
	/**
	 * Puts className first so loading can recreate the class by reflection. The border becomes its
	 * own nested map, or null. The background is stored as the string from Tools.serializePaint.
	 */
	@Override
	public Map saveToMapData() throws Exception
	{
		Map sheetItemMap = new HashMap();
		
		sheetItemMap.put("className", this.getClass().getName());
		sheetItemMap.put("border", this.border != null ? this.border.saveToMapData() : null);
		sheetItemMap.put("background", Tools.serializePaint(this.background));
		sheetItemMap.put("visible", this.isVisible());
		sheetItemMap.put("x", this.getX());
		sheetItemMap.put("y", this.getY());
		sheetItemMap.put("width", this.getWidth());
		sheetItemMap.put("height", this.getHeight());
		sheetItemMap.put("rotation", this.getRotation());
		sheetItemMap.put("tag", this.getTag());
		
		return sheetItemMap;
	}
	
	@Override
	public void loadFromMapData(Layer layer, Map sheetItemMap) throws Exception
	{
		// The layer is set before any other field.
		this.setLayer(layer);
		//---
		
		this.border = null;
		
		if( sheetItemMap.get("border") != null )
		{
			 // The border class is found from the nested className and created with its no-arg
			 // constructor. Any failure is printed and loading continues. If lookup or creation
			 // failed, border stays null; if only the border's own loading failed, the partly
			 // loaded border is kept.
			 try
			 {
			 	Class borderClass = Class.forName( ((Map) sheetItemMap.get("border")).get("className").toString() );
			 	border = (SheetItemBorder) borderClass.newInstance();
			 	border.loadFromMapData(((Map) sheetItemMap.get("border")));
			 }
			 catch(Exception ex)
			 {
			 	ex.printStackTrace();
			 }
		}
		
		this.background = sheetItemMap.get("background") != null ? Tools.unserializePaint((String) sheetItemMap.get("background")) : null;
		// The tag is parsed from its string form, so any stored number or numeric string works. A
		// missing tag throws, and x, y, width, height and rotation must be Doubles.
		this.setTag(Integer.parseInt(sheetItemMap.get("tag").toString()));
		this.setVisible((Boolean) sheetItemMap.get("visible"));
		this.setX((Double) sheetItemMap.get("x"));
		this.setY((Double) sheetItemMap.get("y"));
		this.setWidth((Double) sheetItemMap.get("width"));
		this.setHeight((Double) sheetItemMap.get("height"));
		this.setRotation((Double) sheetItemMap.get("rotation"));
	}
	/**
	 * A plain accessor pair that holds a point for callers; it has no effect on painting or
	 * dragging here.
	 */
	@Override
	public Point2D getDistance(){
		return this.Distance;
		
		
	}
	@Override
	public void setDistance(Point2D Distance){
		this.Distance = Distance;
	}
}
