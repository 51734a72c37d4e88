/*
 * Base for items placed on a sheet layer. It holds position, size, rotation, visibility and a tag,
 * and derives from them a local rectangle centred on the origin and an axis-aligned box around the
 * rotated item. Each setter for position, size or rotation recomputes both boxes before notifying
 * the owning layer through fireModified, so listeners read boxes that are already updated.
 * Subclasses supply painting, map persistence, mouse and key handling and selection callbacks. Hit
 * testing maps a sheet point into item-local coordinates and tests it against the centred
 * rectangle.
 */
package cyvovex.sheetmanager.sheetitems;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;

import cyvovex.sheetmanager.Layer;
import cyvovex.sheetmanager.Sheet;
import cyvovex.tools.Tools;
import cyvovex.tools.UndoableObject;

public abstract class SheetItem extends UndoableObject {

  private Layer layer;
  private boolean visible = true;
  private boolean inEditMode;
  private double x = 0.;
  private double y = 0.;
  private double width = 1.;
  private double height = 1.;
  private double rotation = 0.;
  
  /**
   * Local rectangle centred on the origin, for example width 4 and height 2 give (-2, -1, 4, 2);
   * it is rebuilt from width and height by both box computations.
   */
  private Rectangle2D bounds;
  /**
   * Axis-aligned sheet-space box around the rotated corners, offset by x and y.
   */
  private Rectangle2D bouncingBox;
  private Point2D bouncingBoxLocation;
  
  private int tag = 0;
  private int old_idunique = 0;
  
  /**
   * Boxes are computed here so their getters return non-null values right after construction.
   */
  public SheetItem(Layer layer) {
    setLayer(layer);
    computeBoucingBox();
  }

  /**
   * Does nothing while the item has no layer, so items built with a null layer can be configured
   * silently.
   */
  public void fireModified() {
    if (layer != null) {
      layer.fireSheetItemModified();
    }
  }

  public int getTag() {
    return tag;
  }

  public void setTag(int tag) {
    this.tag = tag;
    fireModified();
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
    fireModified();
  }

  public boolean isVisible() {
    return visible;
  }

  public Layer getLayer() {
    return layer;
  }

  /**
   * Only stores the reference and fires no modification event.
   */
  public void setLayer(Layer layer) {
    this.layer = layer;
  }
  
  public int getOld_idunique()
  {
    return this.old_idunique;
  }
  
   public void setOld_idunique(int old_idunique_)
  {
    this.old_idunique = old_idunique_;
  }

  public Rectangle2D getBouncingBox() {
    return bouncingBox;
  }

  /**
   * Printing uses the same box as the screen unless a subclass overrides this.
   */
  public Rectangle2D getBoucingBoxForPrinting() {
    return getBouncingBox();
  }

  public double getHeight() {
    return height;
  }

  public Point2D getBouncingBoxLocation() {
    return bouncingBoxLocation;
  }
  
  public double getRotation() {
    return rotation;
  }
  public double getWidth() {
    return width;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public void setX(double x) {
    this.x = x;
    computeBoucingBox();
    fireModified();
  }

  public void setY(double y) {
    this.y = y;
    computeBoucingBox();
    fireModified();
  }

  /**
   * Negative widths are ignored without notice; zero is accepted and gives a degenerate box.
   */
  public void setWidth(double width) {
    if (width >= 0) {
      this.width = width;
      computeBoucingBox();
      fireModified();
    }
  }

  public void setHeight(double height) {
    if (height >= 0) {
      this.height = height;
      computeBoucingBox();
      fireModified();
    }
  }
  
  public void setRotation(double rotation) {
    this.rotation = rotation;
    computeBoucingBox();
    fireModified();
  }
  
  /**
   * The caller supplies the four corner points, relative to x and y, instead of the corners
   * derived from width and height; bounds is still rebuilt from width and height.
   */
  public void setRotation_Multiple(double rotation, Point2D boundsPoint1, Point2D boundsPoint2,
          Point2D boundsPoint3, Point2D boundsPoint4) 
  {
    this.rotation = rotation;
    computeBoucingBox_Multiple(boundsPoint1, boundsPoint2,
          boundsPoint3, boundsPoint4);
    fireModified();
  }

  public Rectangle2D getBounds() {
    return bounds;
  }

  /**
   * The scale argument takes no part in the test. For example, with x=10, y=5, a 4 by 2 item and
   * rotation 0, the point (11, 5.5) maps to (1, 0.5) and lies inside.
   */
  public boolean pointIsInside(Point2D point, double scale) {
    return bounds.contains(pointRelativeTo(point));
  }

  public Point2D pointRelativeTo(Point2D point) {
    // Works on a copy so the caller's point is left unchanged; it is shifted by -x, -y and then
    // rotated by the item's rotation.
    Point2D point2 = new Point2D.Double(point.getX(), point.getY());
    point2.setLocation(point2.getX() - x, point2.getY() - y);
    point2 = Tools.rotatePoint(point2, rotation);
    return point2;
  }
  
  private void computeBoucingBox_Multiple(Point2D boundsPoint1, Point2D boundsPoint2,
          Point2D boundsPoint3, Point2D boundsPoint4) 
  {
    Point2D p0 = boundsPoint1;
    Point2D p1 = boundsPoint2;
    Point2D p2 = boundsPoint3;
    Point2D p3 = boundsPoint4;
    
    p0 = Tools.rotatePoint(p0, rotation);
    p1 = Tools.rotatePoint(p1, rotation);
    p2 = Tools.rotatePoint(p2, rotation);
    p3 = Tools.rotatePoint(p3, rotation);
    
    // The minima and maxima over the four rotated corners give the enclosing axis-aligned extent
    // before the x and y offset is added.
    final double xMin = Math.min(p0.getX(), Math.min(p1.getX(), Math.min(p2.getX(), p3.getX())));
    final double xMax = Math.max(p0.getX(), Math.max(p1.getX(), Math.max(p2.getX(), p3.getX())));
    final double yMin = Math.min(p0.getY(), Math.min(p1.getY(), Math.min(p2.getY(), p3.getY())));
    final double yMax = Math.max(p0.getY(), Math.max(p1.getY(), Math.max(p2.getY(), p3.getY())));
    bouncingBoxLocation = new Point2D.Double(xMin + x, yMin + y);
    bouncingBox = new Rectangle2D.Double(
            bouncingBoxLocation.getX(), bouncingBoxLocation.getY(),
            xMax - xMin, yMax - yMin);
    bounds = new Rectangle2D.Double(-width / 2, -height / 2, width, height);
  }
  private void computeBoucingBox() 
  {
    // The corners of the width by height rectangle, centred on the origin. For a 4 by 2 item at
    // rotation 0, the box ends up at (x-2, y-1) with size 4 by 2.
    Point2D p0 = new Point2D.Double(width / 2, - height / 2);
    Point2D p1 = new Point2D.Double(width / 2, height / 2);
    Point2D p2 = new Point2D.Double(- width / 2, height / 2);
    Point2D p3 = new Point2D.Double(- width / 2, - height / 2);
    // Rotation is skipped only on the first call, from the constructor, while the location is
    // still null; rotation is 0 at that point.
    if (bouncingBoxLocation != null) {
      p0 = Tools.rotatePoint(p0, rotation);
      p1 = Tools.rotatePoint(p1, rotation);
      p2 = Tools.rotatePoint(p2, rotation);
      p3 = Tools.rotatePoint(p3, rotation);
    }
    final double xMin = Math.min(p0.getX(), Math.min(p1.getX(), Math.min(p2.getX(), p3.getX())));
    final double xMax = Math.max(p0.getX(), Math.max(p1.getX(), Math.max(p2.getX(), p3.getX())));
    final double yMin = Math.min(p0.getY(), Math.min(p1.getY(), Math.min(p2.getY(), p3.getY())));
    final double yMax = Math.max(p0.getY(), Math.max(p1.getY(), Math.max(p2.getY(), p3.getY())));
    bouncingBoxLocation = new Point2D.Double(xMin + x, yMin + y);
    bouncingBox = new Rectangle2D.Double(
            bouncingBoxLocation.getX(), bouncingBoxLocation.getY(),
            xMax - xMin, yMax - yMin);
    bounds = new Rectangle2D.Double(-width / 2, -height / 2, width, height);
  }
  
  public void setInEditMode(boolean inEditMode) {
    this.inEditMode = inEditMode;
  }

  public boolean isInEditMode() {
    return inEditMode;
  }

  /**
   * Returns null rather than an empty list, so callers must handle null.
   */
  public List<JMenuItem> getContextualMenuItems() {
    return null;
  }
  
  /**
   * The copy comes from Tools.cloneObject, cast back to SheetItem.
   */
  public SheetItem createCopy() {
    return (SheetItem) Tools.cloneObject(this);
  }

  public abstract void paint(Graphics2D g, double scale, boolean print, AffineTransform t);
  
  public void draw(Graphics2D g, double scale, boolean print, double x, double y) {
    
  }
        
  
  /**
   * After concatenation the combined transform is printTransform times the current one, so drawing
   * coordinates pass through the existing transform first and then the print transform. A null
   * transform leaves the graphics untouched, and the previous transform is not restored here.
   */
  public static void applyPrintTransform(Graphics2D g, AffineTransform printTransform) {
    if (printTransform != null) {
      AffineTransform oldTransform = g.getTransform();
      AffineTransform newTransform = new AffineTransform(printTransform);
      newTransform.concatenate(oldTransform);
      g.setTransform(newTransform);
    }
  }
  /**
   * Persistence pair: subclasses write their fields into a map and read them back, attaching the
   * item to the given layer.
   */
  public abstract void loadFromMapData(Layer layer, Map map) throws Exception;
  public abstract Map saveToMapData() throws Exception ;
  public abstract void mouseClicked(Sheet sheet, SheetItemEvent sheetItemEvent, MouseEvent e);
  public abstract void mousePressed(Sheet sheet, SheetItemEvent sheetItemEvent, MouseEvent e);
  public abstract void mouseReleased(Sheet sheet, SheetItemEvent sheetItemEvent, MouseEvent e);
  public abstract void mouseEntered(Sheet sheet, SheetItemEvent sheetItemEvent, MouseEvent e);
  public abstract void mouseExited(Sheet sheet, SheetItemEvent sheetItemEvent, MouseEvent e);
  public abstract void mouseDragged(Sheet sheet, SheetItemEvent sheetItemEvent, MouseEvent e);
  public abstract void mouseMoved(Sheet sheet, SheetItemEvent sheetItemEvent, MouseEvent e);
  public abstract void keyTyped(Sheet sheet, SheetItemEvent sheetItemEvent, KeyEvent e);
  public abstract void keyPressed(Sheet sheet, SheetItemEvent sheetItemEvent, KeyEvent e);
  public abstract void keyReleased(Sheet sheet, SheetItemEvent sheetItemEvent, KeyEvent e);
  public abstract void selected(Sheet sheet, SheetItemEvent sheetItemEvent);
  public abstract void unselected(Sheet sheet, SheetItemEvent sheetItemEvent);
  public abstract Point2D getDistance();
  public abstract void setDistance(Point2D new_distance);
}
