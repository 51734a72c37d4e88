/*
 * Draws a freehand stroke on the sheet while the left mouse button is dragged. A press resets the
 * path and records its start point in sheet millimetres. Each drag paints only the new segment
 * straight onto the sheet's offscreen buffer, repaints that small area of the pane and appends the
 * point. A release fires the attached action with this tool as source, then repaints the sheet. A
 * non-null startDragLocation marks a stroke in progress, and it gates both drag and release
 * handling.
 */
package cyvovex.sheetmanager.edittools;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Action;

import cyvovex.sheetmanager.Sheet;
import cyvovex.sheetmanager.SheetController;
import cyvovex.sheetmanager.SheetEvent;
import cyvovex.sheetmanager.SheetPane;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Freehand line draw
 */
public class DrawLineEditTool implements EditTool{

    private Action action;
    /**
     * Last stroke point in millimetres; non-null only between a left-button press and the next
     * release.
     */
    private Point2D startDragLocation;
    /**
     * Stroke path in sheet millimetres, cleared on each left press; getPoints hands out this same
     * list, so callers see it change while drawing.
     */
    private List<Point2D> points = new LinkedList<Point2D>();
    private Color lineColor = Color.RED;

    public DrawLineEditTool() {
    }

    /**
     * The action is optional here and may be set later with setAction.
     */
    public DrawLineEditTool(Action action) {
        setAction(action);
    }

    /**
     * @return the action
     */
    public Action getAction() {
        return action;
    }

    /**
     * @param action the action to set
     */
    public void setAction(Action action) {
        this.action = action;
    }

    public List<Point2D> getPoints() {
        return points;
    }
    
    /**
     * Only segments drawn after the change use the new colour; segments already in the offscreen
     * buffer keep theirs.
     */
    public void setLineColor(Color c) {
        lineColor = c;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void sheetEvent(SheetController sheetController, SheetEvent event) {
        Sheet sheet = sheetController.getSheet();
        SheetPane sheetPane = sheet.getSheetPane();
        
        //location for mouse event
        MouseEvent mouseEvent = null;
        // Stays null for non-mouse events, and the press and drag branches use it without a check.
        Point2D eventLocationOnSheet = null;
   
        
        //build common object
        if(event.getInputEvent() instanceof MouseEvent) {
            mouseEvent = (MouseEvent) event.getInputEvent();
            eventLocationOnSheet = Tools.pixelToMillimetre(mouseEvent.getPoint(), sheet.getScale());
        }

        switch ( event.getType() ) {
            case MOUSE_PRESSED:
                // Only the left button starts a stroke; other buttons leave the old points and no
                // drag state, so later drags and the release are ignored.
                if(mouseEvent.getButton() == MouseEvent.BUTTON1) {
                    points.clear();
                    points.add(eventLocationOnSheet);
                    startDragLocation = eventLocationOnSheet;
                }
                break;
            case MOUSE_RELEASED:

                // A release with no left press before it does nothing.
                if(startDragLocation != null) {
                    //end of drag
                    startDragLocation = null;

                    // The drag state is cleared before the action runs; the action gets this tool
                    // as source and can read the finished path through getPoints.
                    if(action != null && action.isEnabled())
                        action.actionPerformed(new ActionEvent(this, 0, null));

                    //refresh
                    sheet.repaint();
                }
                
                break;
            case MOUSE_DRAGGED:

                if(startDragLocation != null) {
                    // Only the segment from the previous point to the current one is drawn, so the
                    // stroke builds up in the buffer without redrawing the whole path.
                    double sc = sheet.getScale();
                    Graphics2D g = (Graphics2D) sheet.getOffscreenImageBuffer().getGraphics();
                    GraphicsUtils.applyRenderingQuality(g, sheet.getRenderingQuality());
                    g.setColor(lineColor);

                    int x1 = Tools.millimetreToPixel(startDragLocation.getX(),sc);
                    int y1 = Tools.millimetreToPixel(startDragLocation.getY(),sc);
                    int x2 = Tools.millimetreToPixel(eventLocationOnSheet.getX(),sc);
                    int y2 = Tools.millimetreToPixel(eventLocationOnSheet.getY(),sc);

                    g.drawLine(x1, y1, x2, y2);
                    g.dispose();

                    // Repaints the segment's bounding box grown by one pixel on each side; for
                    // example, a segment from (10,20) to (14,15) repaints x=9, y=14, w=6, h=7.
                    if(sheetPane != null) {
                        //refresh sheet pane
                        sheetPane.repaint(new Rectangle(Math.min(x1, x2)-1,Math.min(y1, y2)-1,Math.abs(x2-x1)+2,Math.abs(y2-y1)+2));
                    }

                    //save location to outline path
                    points.add(eventLocationOnSheet);
                    // The next drag segment starts where this one ended.
                    startDragLocation = eventLocationOnSheet; //relocate for current drag
                }

                break;
            case MOUSE_ENTERED:
                // Shows a crosshair while the pointer is over the pane.
                if(sheetPane != null)
                    sheet.getSheetPane().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));

                break;
            default:
                break;
        }
    }
    
}
