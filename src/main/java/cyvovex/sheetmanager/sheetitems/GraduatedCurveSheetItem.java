/*
 * Draws and edits a path of quadratic Bézier segments kept in one point list, where even indices
 * are end points and odd indices are control points, so points 2k, 2k+1 and 2k+2 form segment k.
 * Every change to the points goes through computeSize, which refits the item's centre and size
 * around them, drops the cached curves and length, and remeasures the length label when it is
 * shown. paint rebuilds the curves and the pixel handle coordinates whenever the scale changes. In
 * edit mode the mouse and key handlers use those caches to drag handles, split a segment, append
 * segments and delete end points inside beginEdit/endEdit pairs.
 */
package cyvovex.sheetmanager.sheetitems;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.QuadCurve2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;

import cyvovex.gui.actions.sheetcontextualmenu.CurveLengthCurveSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.EditPointsCurveSheetItemAction;
import cyvovex.sheetmanager.Layer;
import cyvovex.sheetmanager.Sheet;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

public class GraduatedCurveSheetItem extends DefaultSheetItem {

    /**
     * Returned by indexOfCurveAt when the hit is the straight line joining the last end point back
     * to the first while the path is closed; it has no entry in curves, so callers must not use it
     * as a list index.
     */
    private final int CLOSING_SEGMENT_INDEX = -2;
    /**
     * Sentinel for "no point or segment"; also the value of selectedPointIndex when no handle is
     * selected.
     */
    private final int NULL_INDEX = -1;

    /**
     * Side of the square handle in pixels, used both to paint handles and to hit-test them in
     * indexOfPointAt, so the two always agree.
     */
    private final int HANDLE_SIZE = 6;

    private Color color = Color.BLACK;
    private Color linePointColor = Color.RED;
    private Color controlPointColor = new Color(1, 0.5f, 0.5f);
    private Color controlLineColor = Color.GRAY;
    private Color selectedControlPointColor = Color.GREEN;
    /**
     * Width in the same sheet units as the points (millimetres), because the path is stroked after
     * g.scale(scale); half of it pads the size in computeSize and the print box, and it sets the
     * hit tolerance in indexOfCurveAt.
     */
    private BasicStroke lineStroke = new BasicStroke(100);
    private BasicStroke controlLineStroke = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, new float[] {4, 4}, 2);
    private boolean closed = false;
    private boolean showLength = false;
    private BasicStroke lengthLabelBorderStroke = new BasicStroke(100);
    private Color lengthLabelTextColor = new Color(0.25f,0.25f,0.25f);
    private Color lengthLabelBackgroundColor = new Color(1,1,1,0.75f);
    private Color lengthLabelBorderColor = new Color(0.25f,0.25f,0.25f);
    private double lengthLabelMargins = 100;
    private double lengthLabelFontSize = 1000;
    /**
     * Kept at size 1; the real size comes from a transform scaled by lengthLabelFontSize, and at
     * paint time also by the scale.
     */
    private Font lengthLabelFont = new Font("Monospaced", Font.PLAIN, 1);
    /**
     * Label rectangle in sheet units, anchored at the first control point; set only when
     * showLength is on, and read by pointIsInside.
     */
    private Rectangle2D lengthLabelBounds = null;
    /**
     * Scale of the last paint call; computeSize uses it to turn the label position and font into
     * pixels, so those caches stay at 0 until the first paint.
     */
    private double oldScale = 0;

    // edition
    private List<Point2D> points = new ArrayList<Point2D>();
    /**
     * Set when a drag has opened an edit, so mouseReleased closes exactly that edit and no other.
     */
    private boolean wasDragging = false;
    private double startDragX = 0;
    private double startDragY = 0;
    /**
     * Location of the selected handle at press time; the drag adds the mouse movement to it, so
     * the handle keeps the same offset from the cursor.
     */
    private Point2D startDragPointLocation = null;
    private int selectedPointIndex = NULL_INDEX;

    // only for user interaction
    private boolean selectLineOnly = false;

    // cache
    private List<QuadCurve2D> curves = null;
    /**
     * Pixel copies of the points at oldScale, filled by computeCurves and used to draw the control
     * polyline and handles.
     */
    private int[] pointsX = null, pointsY = null;
    /**
     * Zero means "not computed yet"; computeSize resets it and getCurveLength fills it in.
     */
    private double cacheCurveLength = 0;
    private int cacheLengthLabelX = 0, cacheLengthLabelY = 0;
    private Font cacheLengthLabelFont;
    private String cacheLengthLabelText;


    /**
     * Builds an item with no layer; computeSize then gives it the 1000 by 1000 box at the origin
     * used for an empty path.
     */
    public GraduatedCurveSheetItem() {
        this(null);
    }

    public GraduatedCurveSheetItem(Layer layer) {
        super(layer);
        setCanBeHorizontalyScaled(false);
        setCanBeVerticalyScaled(false);
        setCanBeMoved(true);
        setCanBeRotated(false);
        setCanBeScaled(false);
        setSelectionBackgroundColor(null);
        computeSize();
    }


    /**
     * Samples each segment at its two end points and at the value Tools.computeBezier gives for
     * 0.5, then pads the box by half the line width; with two points or fewer it uses the
     * inherited box instead.
     */
    @Override
    public Rectangle2D getBoucingBoxForPrinting() {
        if (points.size() > 2) {
            double minX = Double.MAX_VALUE;
            double minY = Double.MAX_VALUE;
            double maxX = -Double.MAX_VALUE;
            double maxY = -Double.MAX_VALUE;
            // Steps by two so that i always lands on an end point and i-1 on the control point
            // between it and the previous end point.
            for(int i = 2; i < points.size(); i += 2) {
                Point2D p1 = points.get(i - 2);
                Point2D p2 = points.get(i - 1);
                Point2D p3 = points.get(i);
                minX = Math.min(minX, p1.getX());
                maxX = Math.max(maxX, p1.getX());
                minY = Math.min(minY, p1.getY());
                maxY = Math.max(maxY, p1.getY());
                double x2 = Tools.computeBezier(p1.getX(), p2.getX(), p3.getX(), 0.5);
                double y2 = Tools.computeBezier(p1.getY(), p2.getY(), p3.getY(), 0.5);
                minX = Math.min(minX, x2);
                maxX = Math.max(maxX, x2);
                minY = Math.min(minY, y2);
                maxY = Math.max(maxY, y2);
                minX = Math.min(minX, p3.getX());
                maxX = Math.max(maxX, p3.getX());
                minY = Math.min(minY, p3.getY());
                maxY = Math.max(maxY, p3.getY());
            }
            // Padding by half the stroke width lets the thick line, which is drawn centred on the
            // curve, fit inside the box.
            float halfLineWidth = lineStroke.getLineWidth() / 2;
            minX -= halfLineWidth;
            minY -= halfLineWidth;
            maxX += halfLineWidth;
            maxY += halfLineWidth;
            return new Rectangle2D.Double(minX, minY, maxX - minX, maxY - minY);
        }
        return super.getBoucingBoxForPrinting();
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
        computeSize();
        fireModified();
    }

    public boolean isClosed() {
        return closed;
    }

    public void setSelectLineOnly(boolean selectLineOnly) {
        this.selectLineOnly = selectLineOnly;
        fireModified();
    }

    public boolean isSelectLineOnly() {
        return selectLineOnly;
    }

    /**
     * Recomputing the size here adds or drops the label's rectangle in the item's bounds.
     */
    public void setShowLength(boolean showLength) {
        this.showLength = showLength;
        computeSize();
    }

    public boolean isShowLength() {
        return showLength;
    }

    public Color getLengthLabelBackgroundColor() {
        return lengthLabelBackgroundColor;
    }

    public Color getLengthLabelBorderColor() {
        return lengthLabelBorderColor;
    }

    public BasicStroke getLengthLabelBorderStroke() {
        return lengthLabelBorderStroke;
    }

    public Color getLengthLabelTextColor() {
        return lengthLabelTextColor;
    }

    public void setLengthLabelBackgroundColor(Color lengthLabelBackgroundColor) {
        this.lengthLabelBackgroundColor = lengthLabelBackgroundColor;
        fireModified();
    }

    public void setLengthLabelBorderColor(Color lengthLabelBorderColor) {
        this.lengthLabelBorderColor = lengthLabelBorderColor;
        fireModified();
    }

    public void setLengthLabelBorderStroke(BasicStroke lengthLabelBorderStroke) {
        this.lengthLabelBorderStroke = lengthLabelBorderStroke;
        fireModified();
    }

    public void setLengthLabelTextColor(Color lengthLabelTextColor) {
        this.lengthLabelTextColor = lengthLabelTextColor;
        fireModified();
    }

    public double getLengthLabelMargins() {
        return lengthLabelMargins;
    }

    public double getLengthLabelFontSize() {
        return lengthLabelFontSize;
    }

    public Font getLengthLabelFont() {
        return lengthLabelFont;
    }

    public void setLengthLabelFont(Font lengthLabelFont) {
        // The size is reset to 1 so that only lengthLabelFontSize controls how large the label is.
        this.lengthLabelFont = lengthLabelFont.deriveFont(1f);
        computeSize();
        fireModified();
    }

    public void setLengthLabelMargins(double lengthLabelMargins) {
        this.lengthLabelMargins = lengthLabelMargins;
        computeSize();
        fireModified();
    }

    public void setLengthLabelFontSize(double lengthLabelFontSize) {
        this.lengthLabelFontSize = lengthLabelFontSize;
        computeSize();
        fireModified();
    }

    /**
     * Sets the position through super.setX and super.setY, because this class's own setX and setY
     * would translate the points again. Example: points at (0,0) and (2000,1000) with the default
     * 100-wide stroke give an offset of 550, so the centre is (1000,500) and the size is 3100 by
     * 2100.
     */
    private void computeSize() {
        if (points.size() > 0) {
            double minX = Double.MAX_VALUE;
            double minY = Double.MAX_VALUE;
            double maxX = -Double.MAX_VALUE;
            double maxY = -Double.MAX_VALUE;
            for(Point2D p : points) {
                if (p.getX() > maxX) {
                    maxX = p.getX();
                }
                if (p.getY() > maxY) {
                    maxY = p.getY();
                }
                if (p.getX() < minX) {
                    minX = p.getX();
                }
                if (p.getY() < minY) {
                    minY = p.getY();
                }
            }
            // Pads the box by a fixed 500 plus half the stroke width, so handles and the thick
            // line near the edge stay inside it.
            float offset = 500 + lineStroke.getLineWidth() / 2;
            maxX += offset;
            minX -= offset;
            maxY += offset;
            minY -= offset;
            super.setX((maxX + minX) / 2);
            super.setY((maxY + minY) / 2);
            super.setWidth(Math.abs(maxX - minX));
            super.setHeight(Math.abs(maxY - minY));
        }
        else {
            super.setX(0);
            super.setY(0);
            super.setWidth(1000);
            super.setHeight(1000);
        }
        // Every point change ends here, so dropping the curves and the length here keeps paint,
        // indexOfCurveAt and getCurveLength from using stale geometry.
        curves = null;
        cacheCurveLength = 0;
        if (showLength) {
            // The length is divided by 100, rounded, then divided by 10, giving one decimal in
            // units of 1000: a length of 12345 gives 123, and so the text 12.3 followed by the
            // localized suffix.
            cacheLengthLabelText = Math.round(getCurveLength() / 100) / 10.0 + Tools.getString("M");
            // A 1 by 1 image is made only to get a Graphics2D that can measure the text, and it is
            // disposed right after.
            BufferedImage image = GraphicsUtils.createCompatibleImage(1, 1);
            Graphics2D g = (Graphics2D) image.getGraphics();
            FontMetrics fontMetrics = g.getFontMetrics(lengthLabelFont.deriveFont(AffineTransform.getScaleInstance(lengthLabelFontSize, lengthLabelFontSize)));
            Rectangle2D bounds = fontMetrics.getStringBounds(cacheLengthLabelText, g);
            g.dispose();
            // The label sits at the first control point when there is one; otherwise it goes at
            // the item's top-left corner.
            Point2D labelLocation = points.size() > 1 ? new Point2D.Double(points.get(1).getX(), points.get(1).getY()) : new Point2D.Double(getX() - getWidth() / 2, getY() - getHeight() / 2);
            // The label box is the text plus a margin and one border width on each side.
            lengthLabelBounds = new Rectangle2D.Double(labelLocation.getX(), labelLocation.getY(), bounds.getWidth() + lengthLabelMargins * 2 + lengthLabelBorderStroke.getLineWidth() * 2, bounds.getHeight() + lengthLabelMargins * 2 + lengthLabelBorderStroke.getLineWidth() * 2);
            cacheLengthLabelX = Tools.millimetreToPixel(lengthLabelBounds.getX() + lengthLabelMargins + lengthLabelBorderStroke.getLineWidth(), oldScale);
            cacheLengthLabelY = Tools.millimetreToPixel(fontMetrics.getAscent() + lengthLabelBounds.getY() + lengthLabelMargins + lengthLabelBorderStroke.getLineWidth(), oldScale);
            cacheLengthLabelFont = lengthLabelFont.deriveFont(AffineTransform.getScaleInstance(lengthLabelFontSize * oldScale, lengthLabelFontSize * oldScale));
            // Widens the item's box to also hold the label, so the label is repainted and can be
            // hit-tested like the rest of the item.
            Rectangle2D oldBounds = getBouncingBox();
            Rectangle2D newBounds = lengthLabelBounds.createUnion(oldBounds);
            super.setX(newBounds.getCenterX());
            super.setY(newBounds.getCenterY());
            super.setWidth(newBounds.getWidth());
            super.setHeight(newBounds.getHeight());
        }
    }

    public void addPoint(Point2D p) {
        points.add(p);
        computeSize();
        fireModified();
    }

    /**
     * The caller must keep the even/odd order of end and control points, because every segment is
     * rebuilt from that order.
     */
    public void addPoint(int index, Point2D p) {
        points.add(index, p);
        computeSize();
        fireModified();
    }

    public void removePoint(int index) {
        points.remove(index);
        computeSize();
        fireModified();
    }

    public void setColor(Color color) {
        this.color = color;
        fireModified();
    }

    public List<Point2D> getPoints() {
        return Collections.unmodifiableList(points);
    }

    public Color getColor() {
        return color;
    }

    public void setControlPointColor(Color controlPointColor) {
        this.controlPointColor = controlPointColor;
        fireModified();
    }

    public Color getControlPointColor() {
        return controlPointColor;
    }

    public BasicStroke getControlLineStroke() {
        return controlLineStroke;
    }

    public void setControlLineStroke(BasicStroke controlLineStroke) {
        this.controlLineStroke = controlLineStroke;
        fireModified();
    }

    public Color getControlLineColor() {
        return controlLineColor;
    }

    public void setControlLineColor(Color controlLineColor) {
        this.controlLineColor = controlLineColor;
        fireModified();
    }

    public BasicStroke getLineStroke() {
        return lineStroke;
    }

    public void setLineStroke(BasicStroke lineStroke) {
        this.lineStroke = lineStroke;
        fireModified();
    }

    public Color getLinePointColor() {
        return linePointColor;
    }

    public void setLinePointColor(Color linePointColor) {
        this.linePointColor = linePointColor;
        fireModified();
    }

    public Color getSelectedControlPointColor() {
        return selectedControlPointColor;
    }

    public void setSelectedControlPointColor(Color selectedControlPointColor) {
        this.selectedControlPointColor = selectedControlPointColor;
        fireModified();
    }

    /**
     * Mirrors each x as width minus x, then lets computeSize refit the box and moves the item back
     * to its old centre. Example: with width 2000, a point at x 300 goes to 1700; the following
     * setX then translates every point so the centre is unchanged.
     */
    public void FlipHorizontal() {
        double x = getX();
        double largeur = getWidth();
        for(Point2D point : points) {
            point.setLocation(largeur - point.getX(), point.getY());
        }
        computeSize();
        setX(x);
    }

    /**
     * Mirrors each y as height minus y, then refits the box and moves the item back to its old
     * vertical centre, as FlipHorizontal does for x.
     */
    public void FlipVertical() {
        double y = getY();
        double hauteur = getHeight();
        for(Point2D point : points) {
            point.setLocation(point.getX(), hauteur - point.getY());
        }
        computeSize();
        setY(y);
    }

    /**
     * Builds the pixel arrays for the handles at the given scale and one QuadCurve2D per full
     * triple of points. A trailing control point with no end point after it has no segment, and a
     * list of fewer than three points yields an empty curve list.
     */
    private void computeCurves(double scale) {
        pointsX = new int[points.size()];
        pointsY = new int[points.size()];
        for(int i = 0; i < points.size(); ++i) {
            Point2D point = points.get(i);            
            pointsX[i] = Tools.millimetreToPixel(point.getX(), scale);
            pointsY[i] = Tools.millimetreToPixel(point.getY(), scale);
        }
        curves = new ArrayList<QuadCurve2D>();
        for(int i = 2; i < points.size(); i += 2) {
            Point2D p1 = points.get(i - 2);
            Point2D p2 = points.get(i - 1);
            Point2D p3 = points.get(i);
            curves.add(new QuadCurve2D.Double(p1.getX(), p1.getY(), p2.getX(), p2.getY(), p3.getX(), p3.getY()));
        }
    }

    @Override
   public void paint(Graphics2D g, double scale, boolean print, AffineTransform printTransform) {
        if (points.size() > 0) {
            // A new scale makes the pixel caches wrong, so the curves are dropped and rebuilt
            // below.
            if (scale != oldScale) {
                curves = null;
                oldScale = scale;
            }
            if (curves == null) {
                // computeSize must run before computeCurves, because computeSize sets curves to
                // null; in the other order the curves would be lost again.
                computeSize();
                computeCurves(scale);
            }
            AffineTransform oldTransform = g.getTransform();
            // Starts from the identity transform so the precomputed pixel coordinates are used as
            // they are, with only the print transform applied.
            g.setTransform(new AffineTransform());
            applyPrintTransform(g, printTransform);
            if(isInEditMode() && !print) {                
                // draw control lines
                g.setColor(controlLineColor);
                g.setStroke(controlLineStroke);
                g.drawPolyline(pointsX, pointsY, points.size());
            }
            g.scale(scale, scale);
            // crée un GeneralPath à partir des QuadCurve2D
            GeneralPath path = new GeneralPath();
            for(QuadCurve2D curve : curves) {
                path.append(curve, true);
            }
            if (closed) {
                path.closePath();
            }
            Paint background = getBackground();
            // The fill is skipped in edit mode, so the control lines and handles are not hidden
            // behind the background.
            if (!isInEditMode() && background != null) {
                g.setPaint(background);
                g.fill(path);
            }
            g.setColor(color);
            g.setStroke(lineStroke);
            Rectangle oldClip = g.getClipBounds();
            // The clip is only narrowed when one is already set, and the old clip is restored
            // right after the path is drawn.
            if (oldClip != null) {
                Rectangle2D bounds = getBounds();
                Rectangle newClip = oldClip.intersection(new Rectangle((int) (bounds.getX() + getX()), (int) (bounds.getY() + getY()), (int) bounds.getWidth(), (int) bounds.getHeight()));
                g.setClip(newClip.x, newClip.y, newClip.width, newClip.height);
            }
            g.draw(path);
            if (oldClip != null) {
                g.setClip(oldClip);
            }
            g.scale(1/scale, 1/scale);
            if (showLength) {
                    g.setFont(cacheLengthLabelFont);
                    g.setColor(lengthLabelTextColor);
            }

            if (isInEditMode() && !print) {
                // draw control points
                for(int i = 0; i < points.size(); ++i) {
                    if (i == selectedPointIndex) {
                        g.setColor(selectedControlPointColor);
                    }
                    else {
                        // End points and control points get different colours, chosen by the
                        // parity of the index.
                        g.setColor(i % 2 == 0 ? linePointColor : controlPointColor);
                    }
                    g.fillRect(pointsX[i] - HANDLE_SIZE / 2, pointsY[i] - HANDLE_SIZE / 2, HANDLE_SIZE, HANDLE_SIZE);
                }
            }

           // The graduation labels start at the absolute value of x minus width, truncated to
           // pixels.
           int graduationX = (int) this.getX() - (int) this.getWidth();
            if(graduationX< 0) graduationX *= -1;
            g.setFont(cacheLengthLabelFont);
            g.setColor(lengthLabelTextColor);

            // Draws 25 labels, 30 pixels apart, only when showLength is on; each shows its own
            // pixel position turned back to millimetres, divided by 1000 and rounded. Example: at
            // scale 1 a position of 30 pixels gives pixelToMillimetre(30, 1) divided by 1000,
            // rounded.
            for (int i = 0; showLength && i < 25; i++) {
                graduationX+=30;
                int meter = (int) Math.round(Tools.pixelToMillimetre(graduationX, scale)/1000);
                g.drawString(String.valueOf(meter),graduationX, cacheLengthLabelY);
            }

            g.setTransform(oldTransform);
            if (isSelected() && !isInEditMode() && !print) {
                paintSelectionElements(g, scale);
            }
        }
    }

    /**
     * Moves every point by the same offset and refits the box, which leaves the centre at the
     * value the caller just set.
     */
    private void translatePoints(double dx, double dy) {
        if (points != null) {
            for(Point2D p : points) {
                p.setLocation(p.getX() + dx, p.getY() + dy);
            }
            computeSize();
        }
    }

    /**
     * Moving the centre moves the points by the same amount, so the shape follows the item.
     */
    @Override
    public void setX(double x) {
        double dx = x - getX();
        super.setX(x);
        translatePoints(dx, 0);
    }

    @Override
    public void setY(double y) {
        double dy = y - getY();
        super.setY(y);
        translatePoints(0, dy);
    }

    /**
     * Rotation is locked at 0 whatever value is passed, in line with setCanBeRotated(false) in the
     * constructor.
     */
    @Override
    public void setRotation(double rotation) {
        super.setRotation(0);
    }

    /**
     * The width cannot be set directly; it is always derived from the points. The null check keeps
     * the call harmless while the points field is still unassigned.
     */
    @Override
    public void setWidth(double width) {
        if (points != null) {
            computeSize();
        }
    }

    @Override
    public void setHeight(double height) {
        if (points != null) {
            computeSize();
        }
    }

    /**
     * When selectLineOnly is set, a point inside the box counts only if it lies on a segment (the
     * closing line included) or, with the length shown, on the label.
     */
    @Override
    public boolean pointIsInside(Point2D point, double scale) {
        return super.pointIsInside(point, scale) && (!selectLineOnly || indexOfCurveAt(point, scale) != NULL_INDEX || showLength && lengthLabelBounds.contains(point));
    }

    @Override
    public void setInEditMode(boolean inEditMode) {
        if (inEditMode) {
            getLayer().getSheet().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        }
        selectedPointIndex = NULL_INDEX;
        super.setInEditMode(inEditMode);
    }

    /**
     * Fonction de gestion du clic de la souris sur un élément de la feuille.
     * @param sheet la feuille concernée
     * @param event l'événement de la feuille concernée
     * @param mouseEvent l'événement de la souris concernée
     */
    @Override
    public void mouseClicked(Sheet sheet, SheetItemEvent event, MouseEvent mouseEvent) {
        // A double click enters or leaves exclusive mode for this item; that mode is how this
        // class's edit mode is switched on and off.
        if (mouseEvent.getClickCount() == 2) {
            if (isInEditMode()) {
                sheet.exitExclusiveMode();
            }
            else {
                sheet.enterExclusiveMode(this);
            }
            sheet.repaint(getBouncingBox());
        }
        else if (mouseEvent.getClickCount() == 1 && mouseEvent.isControlDown()) {
            Rectangle2D oldBouncingBox = getBouncingBox();
            if(isInEditMode()) {
                beginEdit();
                int curveIndex = indexOfCurveAt(event.getLocationOnSheet(), event.getSheetScale());
                // Control-click on a segment splits it at its midpoint with QuadCurve2D.subdivide.
                // Example: with [E0,C1,E2] and segment 0, inserting the first half's control at 1
                // gives [E0,c1,C1,E2]; the old control at 2 is then moved to the split point, and
                // inserting the second half's control at 3 gives [E0,c1,M,c2,E2], so the list
                // stays in even/odd order.
                if (curveIndex != NULL_INDEX && curveIndex != CLOSING_SEGMENT_INDEX) {
                    QuadCurve2D curve = curves.get(curveIndex);
                    QuadCurve2D newCurve1 = new QuadCurve2D.Double();
                    QuadCurve2D newCurve2 = new QuadCurve2D.Double();
                    curve.subdivide(newCurve1, newCurve2);
                    points.add(2 * curveIndex + 1, newCurve1.getCtrlPt());
                    points.get(2 * curveIndex + 2).setLocation(newCurve1.getP2());
                    points.add(2 * curveIndex + 3, newCurve2.getCtrlPt());
                    computeSize();
                }
                else {
                    // A control-click off the segments, or on the closing line, appends a new
                    // segment ending at the click, with its control point halfway from the current
                    // last point.
                    Point2D lastPoint = points.get(points.size() - 1);
                    points.add(new Point2D.Double((event.getLocationOnSheet().getX() + lastPoint.getX()) / 2, (event.getLocationOnSheet().getY() + lastPoint.getY()) / 2));
                    points.add(event.getLocationOnSheet());
                    computeSize();
                }
                endEdit();
            }
            sheet.repaint(oldBouncingBox.createUnion(getBouncingBox()));
        }
        else {
            super.mouseClicked(sheet, event, mouseEvent);
        }
    }

    @Override
    public void mousePressed(Sheet sheet, SheetItemEvent event, MouseEvent mouseEvent) {
        if(isInEditMode()) {
            // A press selects the handle under the cursor. The drag start is recorded only when
            // the selection changes, and a press on empty space clears it.
            int oldSelectedPointIndex = selectedPointIndex;
            selectedPointIndex = indexOfPointAt(event.getLocationOnSheet(), sheet.getScale());
            if (selectedPointIndex != oldSelectedPointIndex) {
                if (selectedPointIndex != NULL_INDEX) {
                    startDragX = event.getLocationOnSheet().getX();
                    startDragY = event.getLocationOnSheet().getY();
                    Point2D point = points.get(selectedPointIndex);
                    startDragPointLocation = new Point2D.Double(point.getX(), point.getY());
                }
                else {
                    startDragX = 0;
                    startDragY = 0;
                    startDragPointLocation = null;
                }
                sheet.repaint(getBouncingBox());
            }
        }
        else {
            super.mousePressed(sheet, event, mouseEvent);
        }
    }

    @Override
    public void mouseReleased(Sheet sheet, SheetItemEvent event, MouseEvent mouseEvent) {
        if (isInEditMode()) {
            // Ends the edit only if a drag opened one, so a plain click in edit mode does not call
            // endEdit.
            if (wasDragging) {
                endEdit();
                wasDragging = false;
            }
        }
        else {
            super.mouseReleased(sheet, event, mouseEvent);
        }
    }

    @Override
    public void mouseDragged(Sheet sheet, SheetItemEvent event, MouseEvent mouseEvent) {
        if(isInEditMode()) {
            if (selectedPointIndex != NULL_INDEX) {
                // The edit is opened on the first drag event only, so a whole drag becomes one
                // edit however many events it produces.
                if (!isEditing()) {
                    beginEdit();
                    wasDragging = true;
                }
                Rectangle2D oldBouncingBox = getBouncingBox();
                Point2D point = points.get(selectedPointIndex);
                // Adds the mouse movement since the press to the handle's start position. Example:
                // pressed at (100,100) on a handle at (98,103), then dragged to (150,120), the
                // handle moves to (148,123).
                double x = event.getLocationOnSheet().getX() + (startDragPointLocation.getX() - startDragX);
                double y = event.getLocationOnSheet().getY() + (startDragPointLocation.getY() - startDragY);
                point.setLocation(x, y);
                computeSize();
                // Repaints the union of the old and new boxes, so the old position of the shape is
                // cleared as well.
                sheet.repaint(oldBouncingBox.createUnion(getBouncingBox()));
            }
        }
        else {
            super.mouseDragged(sheet, event, mouseEvent);
        }
    }
    
    /**
     * Hit-tests in pixels, so the handle target is always HANDLE_SIZE pixels wide at any zoom; the
     * lowest matching index wins when handles overlap.
     */
    private int indexOfPointAt(Point2D location, double scale) {
        Point realLocation = Tools.millimetreToPixel(location, scale);
        for (int i = 0; i < points.size(); i++) {
            Point point = Tools.millimetreToPixel(points.get(i), scale);
            if(new Rectangle(point.x - HANDLE_SIZE / 2, point.y - HANDLE_SIZE / 2, HANDLE_SIZE, HANDLE_SIZE).contains(realLocation)) {
                return i;
            }
        }
        return NULL_INDEX;
    }

    @Override
    public void mouseMoved(Sheet sheet, SheetItemEvent event, MouseEvent mouseEvent) {
        if(isInEditMode()) {
            if (indexOfPointAt(event.getLocationOnSheet(), sheet.getScale()) != NULL_INDEX) {
                sheet.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
            }
            else if (indexOfCurveAt(event.getLocationOnSheet(), sheet.getScale()) != NULL_INDEX) {
                sheet.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }
            else {
                sheet.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
            }
        }
        else {
            super.mouseMoved(sheet, event, mouseEvent);
        }
    }

    @Override
    public void keyTyped(Sheet sheet, SheetItemEvent event, KeyEvent keyEvent) {
        if(isInEditMode()) {
            // The key char is compared with the VK codes, which match the Escape, newline and
            // Delete characters.
            if (keyEvent.getKeyChar() == KeyEvent.VK_ESCAPE || keyEvent.getKeyChar() == KeyEvent.VK_ENTER) {
                sheet.exitExclusiveMode();
                sheet.repaint(getBouncingBox());
            }
            else if (keyEvent.getKeyChar() == KeyEvent.VK_DELETE) {
                // Only end points, at even indices, can be deleted, and only while at least five
                // points, so two segments, remain before deleting.
                if (selectedPointIndex != NULL_INDEX && selectedPointIndex % 2 == 0) {
                    if (points.size() - 1 > 3) {
                        beginEdit();
                        Rectangle2D oldBouncingBox = getBouncingBox();
                        Point2D controlPoint1 = null;
                        // Removes the control point after the end point if there is one, then the
                        // end point, then the control point before it. When both neighbours
                        // existed, a single control point at their midpoint joins the two
                        // segments. Example: deleting index 2 in [E0,C1,E2,C3,E4] leaves
                        // [E0,mid(C1,C3),E4].
                        if (selectedPointIndex < points.size() - 1) {
                            controlPoint1 = points.remove(selectedPointIndex + 1);
                        }
                        points.remove(selectedPointIndex);
                        Point2D controlPoint2 = null;
                        if (selectedPointIndex > 0) {
                            controlPoint2 = points.remove(selectedPointIndex - 1);
                        }
                        if (controlPoint1 != null && controlPoint2 != null) {
                            points.add(selectedPointIndex - 1, new Point2D.Double((controlPoint1.getX() + controlPoint2.getX()) / 2, (controlPoint1.getY() + controlPoint2.getY()) / 2));
                        }
                        computeSize();
                        selectedPointIndex = NULL_INDEX;
                        sheet.repaint(oldBouncingBox.createUnion(getBouncingBox()));
                        endEdit();
                    }
                    else {
                        Toolkit.getDefaultToolkit().beep();
                    }
                }
            }
        }
        else {
            // Outside edit mode, Enter enters exclusive mode, the same way a double click does.
            if (keyEvent.getKeyChar() == KeyEvent.VK_ENTER) {
                sheet.enterExclusiveMode(this);
                sheet.repaint(getBouncingBox());
            }
            else {
                super.keyTyped(sheet, event, keyEvent);
            }
        }
    }

    @Override
    public void unselected(Sheet sheet, SheetItemEvent event) {
        // Losing the selection also leaves edit mode, so no item stays in exclusive mode while
        // unselected.
        if (isInEditMode()) {
            sheet.exitExclusiveMode();
        }
        super.unselected(sheet, event);
    }

    /**
     * Tests the pixels around the mouse, within half the line width, against each segment. A cheap
     * rectangle test comes first; then it solves x(t)=px and y(t)=py and reports a hit when an x
     * root and a y root lie within 0.02 of each other. The returned index matches the order of the
     * curves list.
     */
    private int indexOfCurveAt(Point2D location, double scale) {
        if (curves == null) {
            computeCurves(scale);
        }
        // on utilise la résolution actuelle du pixel pour déterminer si le point de la souris intersecte la courbe
        // on considère ainsi qu'au centre de la souris il n'y a qu'un seul pixel et que quelques pixels autours sont inclus à la surbrillance
        int halfLineWidthInPixel = Tools.millimetreToPixel(lineStroke.getLineWidth() / 2, scale);
        double pixelSizeInMillimeter = Tools.pixelToMillimetre(1, scale);
        List<QuadCurve2D> curvesToTest = curves;
        // For a closed path, a straight line from the first to the last end point is added to a
        // copy of the list, with its control at the midpoint; the cached curves themselves stay
        // unchanged.
        if (closed && curves.size() > 0) {
            Point2D p1 = curves.get(0).getP1();
            Point2D p2 = curves.get(curves.size() - 1).getP2();
            curvesToTest = new LinkedList<QuadCurve2D>(curves);
            // curve index CLOSING_SEGMENT_INDEX is the special invisible closing line
            curvesToTest.add(new QuadCurve2D.Double(p1.getX(), p1.getY(), (p1.getX() + p2.getX()) / 2, (p1.getY() + p2.getY()) / 2, p2.getX(), p2.getY()));
        }
        for(int i = 0; i < curvesToTest.size(); ++i) {
            QuadCurve2D curve = curvesToTest.get(i);
            // Checks (2h+1) squared offsets per segment, where h is the half line width in pixels,
            // so the cost grows with the stroke width at high zoom.
            for(int dy = -halfLineWidthInPixel; dy <= halfLineWidthInPixel; ++dy) {
                for(int dx = -halfLineWidthInPixel; dx <= halfLineWidthInPixel; ++dx) {
                    double px = location.getX() + Tools.pixelToMillimetre(dx, scale);
                    double py = location.getY() + Tools.pixelToMillimetre(dy, scale);
                    // on teste si le point de la souris intersecte la courbe
                    if (curve.intersects(px - pixelSizeInMillimeter, py - pixelSizeInMillimeter, pixelSizeInMillimeter * 3, pixelSizeInMillimeter * 3)) {
                        double x1 = curve.getX1() - px;
                        double x2 = curve.getCtrlX() - px;
                        double x3 = curve.getX2() - px;
                        double y1 = curve.getY1() - py;
                        double y2 = curve.getCtrlY() - py;
                        double y3 = curve.getY2() - py;
                        double a, b, c;
                        // a * (t^2) + b * t + c = 0
                        a = x1 + x3 - 2 * x2;
                        b = 2 * (x2 - x1);
                        c = x1;
                        double[] xRoots = {-1, -1};
                        int xRootCount = 0;
                        // When a and b are both zero, that coordinate does not depend on t;
                        // positive infinity marks "any t matches" and is replaced below by the
                        // other axis's root.
                        if (a == 0 && b == 0) {
                            xRootCount = 1;
                            xRoots[0] = Double.POSITIVE_INFINITY;
                        }
                        else {
                            xRootCount = Tools.solveQuadratic(a, b, c, xRoots);
                        }
                        a = y1 + y3 - 2 * y2;
                        b = 2 * (y2 - y1);
                        c = y1;
                        double[] yRoots = {-1, -1};
                        int yRootCount = 0;
                        if (a == 0 && b == 0) {
                            yRootCount = 1;
                            yRoots[0] = Double.POSITIVE_INFINITY;
                        }
                        else {
                            yRootCount = Tools.solveQuadratic(a, b, c, yRoots);
                        }
                        if (xRootCount > 0 && yRootCount > 0) {
                            if (xRootCount == 1) {
                                // this may happen if a and b are both zero, which is legal
                                if (xRoots[0] == Double.POSITIVE_INFINITY) {
                                    xRoots[0] = yRoots[0];
                                }
                                xRoots[1] = xRoots[0];
                            }
                            if (yRootCount == 1) {
                                // this may happen if a and b are both zero, which is legal
                                if (yRoots[0] == Double.POSITIVE_INFINITY) {
                                    yRoots[0] = xRoots[0];
                                }
                                yRoots[1] = yRoots[0];
                            }
                            // Allows the x and y parameters to differ by 0.02, since the test
                            // point is only near the curve, not exactly on it.
                            double errorLevel = 0.02;
                            if ((Math.abs(xRoots[0] - yRoots[0]) <= errorLevel) ||
                                (Math.abs(xRoots[0] - yRoots[1]) <= errorLevel) ||
                                (Math.abs(xRoots[1] - yRoots[0]) <= errorLevel) ||
                                (Math.abs(xRoots[1] - yRoots[1]) <= errorLevel)) {
                                    // The extra closing line sits at index curves.size() in the
                                    // copied list, so it is reported as CLOSING_SEGMENT_INDEX and
                                    // not as an index into curves.
                                    return (closed && i == curves.size()) ? CLOSING_SEGMENT_INDEX : i;
                            }
                        }
                    }
                }
            }
        }
        return NULL_INDEX;
    }

    /**
     * Returns the length of the curve.
     * @return the length of the curve in millimetres.
     */
    public double getCurveLength() {
        // Zero marks an empty cache, so a path whose real length is zero is summed again on every
        // call.
        if (cacheCurveLength == 0 && points.size() >= 3) {
            cacheCurveLength = 0;
            for(int i = 2; i < points.size(); i += 2) {
                cacheCurveLength += Tools.bezierCurveLength(points.get(i - 2), points.get(i - 1), points.get(i));
            }
            if (closed) {
                // add closing segment length
                int index = points.size();
                // Closes to the last end point: an odd list size ends on an end point at size-1,
                // and an even size ends on a control point, so size-2 is used. Example: 5 points
                // use index 4, and 6 points also use index 4.
                cacheCurveLength += points.get(0).distance(points.get(index  - (index % 2 == 1 ? 1 : 2)));
            }
        }
        return cacheCurveLength;
    }

    @Override
    public SheetItem createCopy() {
        // The points are copied into new Point2D objects, so dragging a point of the copy never
        // moves a point of the original.
        GraduatedCurveSheetItem sheetItem = Tools.cloneObject(this);
        List<Point2D> newPoints = new ArrayList<Point2D>();
        for(Point2D point : points) {
            newPoints.add(new Point2D.Double(point.getX(), point.getY()));
        }
        sheetItem.points = newPoints;
        sheetItem.computeSize();
        return sheetItem;
    }
    
    @Override
    public List<JMenuItem> getContextualMenuItems() {
        List<JMenuItem> list = new LinkedList<JMenuItem>();
        list.add(new JMenuItem(new EditPointsCurveSheetItemAction(false)));
        list.add(new JMenuItem(new CurveLengthCurveSheetItemAction()));
        return list;
    }

    /**
     * Puts a snapshot of the style and geometry under one key. The points are copied because drags
     * change Point2D objects in place, and the snapshot must not follow those changes.
     */
    @Override
    public void storeState(Hashtable state) {
        super.storeState(state);
        Map data = new HashMap();
        state.put("data_CurveSheetItem", data);
        data.put("color", color);
        data.put("linePointColor", linePointColor);
        data.put("controlPointColor", controlPointColor);
        data.put("controlLineColor", controlLineColor);
        data.put("selectedControlPointColor", selectedControlPointColor);
        data.put("lineStroke", lineStroke);
        data.put("controlLineStroke", controlLineStroke);
        data.put("closed", closed);
        data.put("showLength", showLength);
        data.put("lengthLabelBorderStroke", lengthLabelBorderStroke);
        data.put("lengthLabelTextColor", lengthLabelTextColor);
        data.put("lengthLabelBackgroundColor", lengthLabelBackgroundColor);
        data.put("lengthLabelBorderColor", lengthLabelBorderColor);
        data.put("lengthLabelMargins", lengthLabelMargins);
        data.put("lengthLabelFontSize", lengthLabelFontSize);
        data.put("lengthLabelFont", lengthLabelFont);
        List<Point2D> newPoints = new ArrayList<Point2D>();
        for(Point2D point : points) {
            newPoints.add(new Point2D.Double(point.getX(), point.getY()));
        }
        data.put("points", newPoints);
    }

    @Override
    public void restoreState(Hashtable state) {
        // Restores every field from the snapshot and then refits the box and drops the caches. The
        // point list from the state is taken as it is, not copied.
        super.restoreState(state);
        Map data = (Map) state.get("data_CurveSheetItem");
        if (data != null) {
            color = (Color) data.get("color");
            linePointColor = (Color) data.get("linePointColor");
            controlPointColor = (Color) data.get("controlPointColor");
            controlLineColor = (Color) data.get("controlLineColor");
            selectedControlPointColor = (Color) data.get("selectedControlPointColor");
            lineStroke = (BasicStroke) data.get("lineStroke");
            controlLineStroke = (BasicStroke) data.get("controlLineStroke");
            points = (List) data.get("points");
            closed = (Boolean) data.get("closed");
            showLength = (Boolean) data.get("showLength");
            lengthLabelBorderStroke = (BasicStroke) data.get("lengthLabelBorderStroke");
            lengthLabelTextColor = (Color) data.get("lengthLabelTextColor");
            lengthLabelBackgroundColor = (Color) data.get("lengthLabelBackgroundColor");
            lengthLabelBorderColor = (Color) data.get("lengthLabelBorderColor");
            lengthLabelMargins = (Double) data.get("lengthLabelMargins");
            lengthLabelFontSize = (Double) data.get("lengthLabelFontSize");
            lengthLabelFont = (Font) data.get("lengthLabelFont");
        }
        computeSize();
    }

    /**
     * Writes only the colour, line stroke, closed flag, length flag and the points; the other
     * style fields keep their defaults when the data is loaded.
     */
    @Override
    public Map saveToMapData() throws Exception {
        Map data = super.saveToMapData();
        data.put("color", Tools.serializePaint(color));
        data.put("lineStroke", Tools.serializeStroke(lineStroke));
        data.put("closed", closed);
        data.put("showLength", showLength);
        List pointData = new LinkedList();
        for(Point2D point : points) {
            pointData.add(Tools.serializePoint2D(point));
        }
        data.put("points", pointData);
        return data;
    }

    @Override
    public void loadFromMapData(Layer layer, Map data) throws Exception {
        super.loadFromMapData(layer, data);
        // Goes through the setters, so each step refits the box and signals a change; the last
        // computeSize covers the newly loaded points.
        setColor((Color) Tools.unserializePaint((String) data.get("color")));
        setLineStroke((data.get("lineStroke") != null) ? (BasicStroke) Tools.unserializeStroke((String) data.get("lineStroke")) : null);
        setClosed((Boolean) data.get("closed"));
        setShowLength((Boolean) data.get("showLength"));
        points.clear();
        // The points are read as the values of a map, so their order is the map's iteration order.
        for(Object pointData : ((Map) data.get("points")).values()) {
            points.add(Tools.unserializePoint2D((String) pointData));
        }
        computeSize();
    }
}
