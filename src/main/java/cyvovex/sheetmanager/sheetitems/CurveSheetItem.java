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
import cyvovex.gui.actions.sheetcontextualmenu.CurveThicknessCurveSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.EditPointsCurveSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.LineColorCurveSheetItemAction;
import cyvovex.sheetmanager.Layer;
import cyvovex.sheetmanager.Sheet;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Courbe de Bezier
 *
 * @see SheetItem
 */
public class CurveSheetItem extends DefaultSheetItem {

    private final int CLOSING_SEGMENT_INDEX = -2;
    private final int NULL_INDEX = -1;

    private final int HANDLE_SIZE = 6;

    private Color color = Color.BLACK;
    private Color linePointColor = Color.RED;
    private Color controlPointColor = new Color(1.0f, 0.5f, 0.5f);
    private Color controlLineColor = Color.GRAY;
    private Color selectedControlPointColor = Color.GREEN;
    private BasicStroke lineStroke = new BasicStroke(100);
    private BasicStroke controlLineStroke = new BasicStroke(1f, BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_BEVEL, 0f, new float[]{4, 4}, 2);
    private boolean closed = false;
    private boolean showLength = false;
    private BasicStroke lengthLabelBorderStroke = new BasicStroke(100);
    private Color lengthLabelTextColor = new Color(0.25f, 0.25f, 0.25f);
    private Color lengthLabelBackgroundColor = new Color(1.0f, 1.0f, 1.0f, 0.75f);
    private Color lengthLabelBorderColor = new Color(0.25f, 0.25f, 0.25f);
    private double lengthLabelMargins = 100;
    private double lengthLabelFontSize = 1000;
    private Font lengthLabelFont = new Font("Monospaced", Font.PLAIN, 1);
    private Rectangle2D lengthLabelBounds = null;
    private double oldScale = 0;
    private List<Point2D> points = new ArrayList<Point2D>();
    private boolean wasDragging = false;
    private double startDragX = 0,  startDragY = 0;
    private Point2D startDragPointLocation = null;
    private int selectedPointIndex = NULL_INDEX;
    private boolean selectLineOnly = false;
    //Performance :
    private List<QuadCurve2D> curves = null;
    /**
     * Pixel coordinates of the points for the scale of the last computeCurves call, used for the
     * control polyline and the handles.
     */
    private int[] pointsX = null;
    private int[] pointsY = null;
    private double cacheCurveLength = 0;
    private int cacheLengthLabelX = 0;
    private int cacheLengthLabelY = 0;
    private Font cacheLengthLabelFont;
    private String cacheLengthLabelText;
    

    public CurveSheetItem() {
        this(null);
    }

    /**
     * Constructeur
     */
    public CurveSheetItem(Layer layer) {
        super(layer);
        //Modes
        setCanBeHorizontalyScaled(false);
        // Size and position come only from the points, so scaling and rotation are turned off.
        setCanBeVerticalyScaled(false);
        setCanBeMoved(true);
        setCanBeRotated(false);
        setCanBeScaled(false);
        setSelectionBackgroundColor(null);
        //Taille :
        computeSize();
    }

    /**
     * Boite pour impression
     */
    @Override
    public Rectangle2D getBoucingBoxForPrinting() {
        if (points.size() > 2) {
            double xMin = Double.MAX_VALUE;
            double yMin = Double.MAX_VALUE;
            double xMax = -Double.MAX_VALUE;
            double yMax = -Double.MAX_VALUE;

            Point2D p1, p2, p3;
            // Segment i uses points 2i, 2i+1 and 2i+2: even indices lie on the curve and odd ones
            // are control points. A last point at an odd index forms no segment and is left out.
            for (int i = 2; i < points.size(); i += 2) {
                p1 = points.get(i - 2);
                p2 = points.get(i - 1);
                p3 = points.get(i);

                xMin = Math.min(xMin, p1.getX());
                xMax = Math.max(xMax, p1.getX());
                yMin = Math.min(yMin, p1.getY());
                yMax = Math.max(yMax, p1.getY());

                // Adds the point Tools.computeBezier gives at 0.5 to the segment's ends, because
                // the control point itself can lie far outside the drawn curve.
                double xp2 = Tools.computeBezier(p1.getX(), p2.getX(), p3.getX(), 0.5);
                double yp2 = Tools.computeBezier(p1.getY(), p2.getY(), p3.getY(), 0.5);
                xMin = Math.min(xMin, xp2);
                xMax = Math.max(xMax, xp2);
                yMin = Math.min(yMin, yp2);
                yMax = Math.max(yMax, yp2);

                xMin = Math.min(xMin, p3.getX());
                xMax = Math.max(xMax, p3.getX());
                yMin = Math.min(yMin, p3.getY());
                yMax = Math.max(yMax, p3.getY());
            }

            // The stroke extends half its width on each side of the centre line.
            double halfLineWidth = lineStroke.getLineWidth() / 2f;
            xMin -= halfLineWidth;
            yMin -= halfLineWidth;
            xMax += halfLineWidth;
            yMax += halfLineWidth;
            
            return new Rectangle2D.Double(xMin, yMin, xMax - xMin, yMax - yMin);
        } else {
            return super.getBoucingBoxForPrinting();
        }
    }

    /**
     * Defini si la courbe est ferme
     *
     * @param b Ferme
     */
    public void setClosed(boolean b) {
        // Closing adds a line to the length, so computeSize runs to reset the cached length.
        closed = b;
        //Calcul taille :
        computeSize();
        //Notifie les modifications
        fireModified();
    }

    /**
     * Indique si la courbe est ferme
     *
     * @return true si courbe ferme
     */
    public boolean isClosed() {
        return closed;
    }

    public void setSelectLineOnly(boolean selectLineOnly) {
        this.selectLineOnly = selectLineOnly;
        //Notifie modifications
        fireModified();
    }

    public boolean isSelectLineOnly() {
        return selectLineOnly;
    }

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
        // The font is stored at size 1; the displayed size comes only from lengthLabelFontSize
        // through a scale transform.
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
     * Calcul la taille (x,y,width,height)
     */
    private void computeSize() {
        if (points.size() > 0) {
            //Calcul taille objet :
            double xMin = Double.MAX_VALUE;
            double yMin = Double.MAX_VALUE;
            double xMax = -Double.MAX_VALUE;
            double yMax = -Double.MAX_VALUE;
            for (Point2D p : points) {
                if (p.getX() > xMax) {
                    xMax = p.getX();
                }
                if (p.getY() > yMax) {
                    yMax = p.getY();
                }
                if (p.getX() < xMin) {
                    xMin = p.getX();
                }
                if (p.getY() < yMin) {
                    yMin = p.getY();
                }
            }
            // The bounds include control points, which is enough because a quadratic segment stays
            // inside the triangle of its three points. A margin of 500 plus half the stroke is
            // added on each side.
            double offset = 500 + lineStroke.getLineWidth() / 2f;
            xMax += offset;
            xMin -= offset;
            yMax += offset;
            yMin -= offset;
            // The super setters are used on purpose. This class's setX and setY move every point
            // by the change, which here would shift the curve and re-enter computeSize through
            // translatePoints.
            super.setX((xMax + xMin) / 2d);
            super.setY((yMax + yMin) / 2d);
            super.setWidth(Math.abs(xMax - xMin));
            super.setHeight(Math.abs(yMax - yMin));
        } else {
            super.setX(0d);
            super.setY(0d);
            // With no points the item falls back to a 1000 by 1000 box at the origin.
            super.setWidth(1000d);
            super.setHeight(1000d);
        }
        //Reset cache :
        curves = null;
        // Both caches must be cleared before getCurveLength is called below, or it would return
        // the old length.
        cacheCurveLength = 0;
        if (showLength) {
            // The length, in millimetres, is shown divided by 1000 with one decimal. Example:
            // 12345 is rounded from 123.45 to 123, then divided by 10, giving "12.3".
            cacheLengthLabelText = (Math.round(getCurveLength() / 100d) / 10d) + Tools.getString("M");
            // The 1×1 image only supplies a Graphics2D for font metrics; nothing is drawn into it.
            BufferedImage image = GraphicsUtils.createCompatibleImage(1, 1);
            Graphics2D g = (Graphics2D) image.getGraphics();
            // The font is kept at size 1 and scaled by a transform, so these metrics are in sheet
            // units.
            FontMetrics fontMetrics = g.getFontMetrics(lengthLabelFont.deriveFont(AffineTransform.getScaleInstance(lengthLabelFontSize, lengthLabelFontSize)));
            Rectangle2D bounds = fontMetrics.getStringBounds(cacheLengthLabelText, g);
            g.dispose();
            // The label sits at the first control point, or at the item's top-left corner when
            // there are fewer than two points.
            Point2D labelLocation = points.size() > 1 ? new Point2D.Double(points.get(1).getX(), points.get(1).getY()) : new Point2D.Double(getX() - getWidth() / 2d, getY() - getHeight() / 2d);
            lengthLabelBounds = new Rectangle2D.Double(labelLocation.getX(),
                                                       labelLocation.getY(),
                                                       bounds.getWidth() + (lengthLabelMargins * 2d) + lengthLabelBorderStroke.getLineWidth() * 2f,
                                                       bounds.getHeight() + (lengthLabelMargins * 2d) + lengthLabelBorderStroke.getLineWidth() * 2f);
            //Refresh cache :
            cacheLengthLabelX = Tools.millimetreToPixel(lengthLabelBounds.getX() + lengthLabelMargins + lengthLabelBorderStroke.getLineWidth(), oldScale);
            // Pixel positions and the pixel font use oldScale, the scale of the last paint. Before
            // the first paint oldScale is 0; paint then calls this method again once the scale is
            // known.
            cacheLengthLabelY = Tools.millimetreToPixel(fontMetrics.getAscent() + lengthLabelBounds.getY() + lengthLabelMargins + lengthLabelBorderStroke.getLineWidth(), oldScale);
            cacheLengthLabelFont = lengthLabelFont.deriveFont(AffineTransform.getScaleInstance(lengthLabelFontSize * oldScale, lengthLabelFontSize * oldScale));
            //Merge :
            Rectangle2D oldBounds = getBouncingBox();
            // The label is merged into the item bounds so it lies inside the selection box and the
            // repaint area.
            Rectangle2D newBounds = lengthLabelBounds.createUnion(oldBounds);
            super.setX(newBounds.getCenterX());
            super.setY(newBounds.getCenterY());
            super.setWidth(newBounds.getWidth());
            super.setHeight(newBounds.getHeight());
        }
    }

    /**
     * Ajoute un point
     *
     * @param p Point a ajouter
     */
    public void addPoint(Point2D p) {
        points.add(p);
        //Calcul taille objet :
        computeSize();
        //Notifie modifications
        fireModified();
    }

    /**
     * Ajoute un point a un index precis
     *
     * @param index Index
     * @param p Point a ajouter
     */
    public void addPoint(int index, Point2D p) {
        points.add(index, p);
        //Calcul taille objet :
        computeSize();
        //Indique modifications
        fireModified();
    }

    /**
     * Supprime le point d'index indique
     *
     * @param index Index du point a supprimer
     */
    public void removePoint(int index) {
        points.remove(index);
        //Calcul taille objet :
        computeSize();
        //Indique modifications
        fireModified();
    }

    /**
     * Change la couleur
     *
     * @param c Nouvelle couleur
     */
    public void setColor(Color c) {
        color = c;
        fireModified();
    }

    /**
     * Retourne les points de controle
     *
     * @return Points utilises pour construire la courbe
     */
    public List<Point2D> getPoints() {
        // The list cannot be changed, but its Point2D objects are the ones in use. Moving them
        // directly skips computeSize and the caches.
        return Collections.unmodifiableList(points);
    }

    /**
     * Retourne la couleur
     *
     * @return Couleur
     */
    public Color getColor() {
        return (color);
    }

    /**
     * Defini la couleur des points de controle
     *
     * @param c Couleur
     */
    public void setControlPointColor(Color c) {
        controlPointColor = c;
        fireModified();
    }

    /**
     * Retourne la couleur des points de controle
     *
     * @return Couleur
     */
    public Color getControlPointColor() {
        return (controlPointColor);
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

    /**
     * Retourne le stroke de la courbe
     *
     * @return Stroke
     */
    public BasicStroke getLineStroke() {
        return (lineStroke);
    }

    /**
     * Defini le stroke
     *
     * @param s Stroke
     */
    public void setLineStroke(BasicStroke s) {
        lineStroke = s;
        computeSize();
        fireModified();
    }

    /**
     * Retourne la couleur des points de la courbe
     *
     * @return Couleur
     */
    public Color getLinePointColor() {
        return (linePointColor);
    }

    /**
     * Defini la couleur des points de la courbe
     *
     * @param c Couleur
     */
    public void setLinePointColor(Color c) {
        linePointColor = c;
        fireModified();
    }

    /**
     * Retourne la couleur des points de controle selectionnes
     *
     * @return Couleur des point de controle selectionne
     */
    public Color getSelectedControlPointColor() {
        return (selectedControlPointColor);
    }

    /**
     * Defini la couleur des points de controle selectionnes
     *
     * @param c Couleur
     */
    public void setSelectedControlPointColor(Color c) {
        selectedControlPointColor = c;
        fireModified();
    }

    /**
     * Permet de dire que la forme a subi un basculement horizontal et de
     * mettre a jour les donnees
     */
    public void FlipHorizontal() {
        // Mirrors each x about the item width, x' = width − x, so 300 becomes 1700 when the width
        // is 2000. setX then moves the points back so the item's centre x is unchanged.
        double x = getX();
        double largeur = getWidth();
        for (Point2D point : points) {
            point.setLocation(largeur - point.getX(), point.getY());
        }
        computeSize();
        setX(x);
    }

    /**
     * Permet de dire que la forme a subi un basculement vertical et de mettre
     * a jour les donnees
     */
    public void FlipVertical() {
        // Mirrors each y about the item height, then setY restores the item's centre y.
        double y = getY();
        double hauteur = getHeight();
        for (Point2D point : points) {
            point.setLocation(point.getX(), hauteur - point.getY());
        }
        computeSize();
        setY(y);
    }

    /**
     * Pre-calcul des courbes
     *
     * @param scale Echelle
     */
    private void computeCurves(double scale) {
        //Calcul les points plus rapide
        pointsX = new int[points.size()];
        pointsY = new int[points.size()];
        for (int i = 0; i < points.size(); i++) {
            Point2D point = points.get(i);
            pointsX[i] = Tools.millimetreToPixel(point.getX(), scale);
            pointsY[i] = Tools.millimetreToPixel(point.getY(), scale);
        }
        //Calcul les courbes
        curves = new ArrayList<QuadCurve2D>();
        Point2D p1, p2, p3;
        for (int i = 2; i < points.size(); i += 2) {
            p1 = points.get(i - 2);
            p2 = points.get(i - 1);
            p3 = points.get(i);
            QuadCurve2D.Double curve = new QuadCurve2D.Double(p1.getX(),
                                                             p1.getY(),
                                                             p2.getX(),
                                                             p2.getY(),
                                                             p3.getX(),
                                                             p3.getY());
            curves.add(curve);
        }
    }

    /**
     * Rendu
     *
     * @param g Graphics2D
     * @param scale Echelle
     * @param print Rendu pour impression si true
     * @param printTransform Transformation a appliquer pour l'impression
     * (uniquement si print=true)
     */
    @Override
    public void paint(Graphics2D g, double scale, boolean print, AffineTransform printTransform) {
        if (points.size() > 0) {
            //Préparation :
            if (scale != oldScale) {
                // A scale change drops the cached curves, so the pixel arrays and label positions
                // are recomputed for the new scale.
                curves = null;
                oldScale = scale;
            }
            //Calcul des courbes et taille :
            if (curves == null) {
                // computeSize must come first. It clears curves, so running it after computeCurves
                // would discard the new segments. It also reads oldScale, which is already updated
                // above.
                computeSize();
                computeCurves(scale);
            }
            //Définie le graphics pour le rendu
            AffineTransform oldTransform = g.getTransform();
            // Drawing starts from identity plus the print transform, so the control polyline and
            // the handles use the pixel values in pointsX and pointsY.
            g.setTransform(new AffineTransform());
            applyPrintTransform(g, printTransform);
            //Affiche points de controle si besoin :
            if (isInEditMode() && !print) {
                g.setColor(controlLineColor);
                g.setStroke(controlLineStroke);
                g.drawPolyline(pointsX, pointsY, points.size());
            }
            // From here on drawing is in sheet units, matching curves and lineStroke.
            g.scale(scale, scale);  //Met l'echelle du graphics
            //Genere le chemin
            GeneralPath path = new GeneralPath();
            for (QuadCurve2D curve : curves) {
                path.append(curve, true);
            }
            if (closed) {
                path.closePath();
            }
            Paint background = getBackground();
            if (!isInEditMode() && (background != null)) {
                g.setPaint(background);
                g.fill(path);
            }
            //Dessine la courbe
            g.setColor(color);
            g.setStroke(lineStroke);
            //Petite optimisation pour le rendu :
            Rectangle oldClip = g.getClipBounds();
            // The clip is narrowed to the item while the thick stroke is drawn and restored right
            // after, so later drawing is not clipped.
            if (oldClip != null) 
            {
                Rectangle2D bounds = getBounds();
                Rectangle newClip = oldClip.intersection(new Rectangle((int) (bounds.getX() + getX()),
                                                               (int) (bounds.getY() + getY()),
                                                               (int) bounds.getWidth(),
                                                               (int) bounds.getHeight()));
                g.setClip(newClip.x, newClip.y, newClip.width , newClip.height);
            }
            g.draw(path);
            if (oldClip != null) {
                g.setClip(oldClip);
            }
            //Affiche la longueur si besoin est :
            if (showLength) {
                g.setColor(lengthLabelBackgroundColor);
                g.fill(lengthLabelBounds);
                g.setStroke(lengthLabelBorderStroke);
                g.setColor(lengthLabelBorderColor);
                // The border rectangle is inset by half the stroke width so the stroke stays
                // inside lengthLabelBounds.
                g.draw(new Rectangle2D.Double(lengthLabelBounds.getX() + lengthLabelBorderStroke.getLineWidth() / 2f,
                                              lengthLabelBounds.getY() + lengthLabelBorderStroke.getLineWidth() / 2f,
                                              lengthLabelBounds.getWidth() - lengthLabelBorderStroke.getLineWidth(),
                                              lengthLabelBounds.getHeight() - lengthLabelBorderStroke.getLineWidth()));
            }
            //Après la courbe on rend la taille à 1
            g.scale(1 / scale, 1 / scale);
            // The text is drawn back in pixels, with the cached font scaled by fontSize times
            // scale, matching the positions set in computeSize.
            if (showLength) {
                //Rendu longueur
                g.setFont(cacheLengthLabelFont);
                g.setColor(lengthLabelTextColor);
                g.drawString(cacheLengthLabelText, cacheLengthLabelX, cacheLengthLabelY);
            }
            //Dessine points controles si besoin est :
            if (isInEditMode() && !print) {
                for (int i = 0; i < points.size(); i++) {
                    if (i == selectedPointIndex) {
                        g.setColor(selectedControlPointColor);
                    } else {
                        // Even indices are on-curve points and odd ones control points. The
                        // selected point's colour takes precedence over both.
                        g.setColor((i % 2 == 0) ? linePointColor : controlPointColor);
                    }
                    g.fillRect(pointsX[i] - HANDLE_SIZE/2, pointsY[i] - HANDLE_SIZE/2,HANDLE_SIZE,HANDLE_SIZE);
                }
            }
            //Reset du graphics
            g.setTransform(oldTransform);
            //Rendu de la selection
            if (isSelected() && !isInEditMode() && !print) {
                paintSelectionElements(g, scale);
            }
        }
    }

    /**
     * Translate les points de la forme
     *
     * @param dx Delta sur le X
     * @param dy Delta sur le Y
     */
    private void translatePoints(double dx, double dy) {
        // Field initializers run after the superclass constructor, so points is still null if this
        // is reached from that constructor.
        if (points != null) {
            for (Point2D p : points) {
                p.setLocation(p.getX() + dx, p.getY() + dy);
            }
            computeSize();
        }
    }

    /**
     * Defini la position X de la forme
     *
     * @param x Position X de la forme
     */
    @Override
    public void setX(double x) {
        // The delta is taken before super.setX changes getX. translatePoints then moves the points
        // by it, and computeSize recentres the item on them.
        double dx = x - getX();
        super.setX(x);
        translatePoints(dx, 0);
    }

    /**
     * Defini la position Y de la forme
     *
     * @param y Position Y de la forme
     */
    @Override
    public void setY(double y) {
        double dy = y - getY();
        super.setY(y);
        translatePoints(0, dy);
    }

    @Override
    public void setRotation(double a) {
        // The argument is ignored; the curve always keeps rotation 0.
        super.setRotation(0d);
    }

    @Override
    public void setWidth(double width) {
        // The requested width is ignored; the size always comes from the points.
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
     * Permet de verifier qu'un point fonctionne avec cette forme
     *
     * @param point Point a controler
     * @param scale Echelle
     * @return true si le point est dans la forme, sinon false
     */
    @Override
    public boolean pointIsInside(Point2D point, double scale) {
        // With selectLineOnly the item is picked only on the stroke or on the length label. The
        // closing line also counts, since CLOSING_SEGMENT_INDEX differs from NULL_INDEX.
        return super.pointIsInside(point, scale) && (!selectLineOnly || (indexOfCurveAt(point, scale) != NULL_INDEX) || (showLength && lengthLabelBounds.contains(point)));
    }

    /**
     * Defini si on est en mode edition
     *
     * @param b true si on est en mode edition
     */
    @Override
    public void setInEditMode(boolean b) {
        if (b) {
            getLayer().getSheet().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        }
        // The selected point is cleared on entering and on leaving edit mode, so an old index is
        // never reused.
        selectedPointIndex = NULL_INDEX;
        super.setInEditMode(b);
    }

    /**
     * La souris a ete cliquee
     *
     * @param sheet Plan de travail
     * @param e Evenement plan de travail
     * @param me Evenement souris
     */
    @Override
    public void mouseClicked(Sheet sheet, SheetItemEvent e, MouseEvent me) {
        // A double click toggles point editing. Ctrl+click while editing adds points.
        if (me.getClickCount() == 2) {
            if (isInEditMode()) {
                sheet.exitExclusiveMode();
            } else {
                sheet.enterExclusiveMode(this);
            }
            sheet.repaint(getBouncingBox());
        } else if ((me.getClickCount() == 1) && (me.isControlDown())) {
            Rectangle2D oldBouncingBox = getBouncingBox();
            if (isInEditMode()) {
                beginEdit();
                int curveIndex = indexOfCurveAt(e.getLocationOnSheet(), e.getSheetScale());
                // CLOSING_SEGMENT_INDEX means the straight closing line was hit. It has no entry
                // in curves, so it falls through to extending the curve.
                if ((curveIndex != NULL_INDEX) && (curveIndex != CLOSING_SEGMENT_INDEX)) {
                    //Subdivise la courbe :
                    QuadCurve2D curve = curves.get(curveIndex);
                    QuadCurve2D newCurve1 = new QuadCurve2D.Double();
                    QuadCurve2D newCurve2 = new QuadCurve2D.Double();
                    curve.subdivide(newCurve1, newCurve2);
                    // Splits segment curveIndex at its middle without changing its shape: P0,C,P2
                    // becomes P0,C1,M,C2,P2. C1 is inserted after P0. The old control point C, now
                    // at 2i+2, is moved onto the midpoint M. Then C2 is inserted before P2.
                    points.add(curveIndex * 2 + 1, newCurve1.getCtrlPt());
                    points.get(curveIndex * 2 + 2).setLocation(newCurve1.getP2());
                    points.add(curveIndex * 2 + 3, newCurve2.getCtrlPt());
                    computeSize();
                } else {
                    // Away from a segment, the curve is extended to the click: first a control
                    // point halfway between the last point and the click, then the click as the
                    // new end point. Example: last point (0,0) and click (100,40) give control
                    // point (50,20).
                    Point2D lastPoint = points.get(points.size() - 1);
                    points.add(new Point2D.Double((e.getLocationOnSheet().getX() + lastPoint.getX()) / 2d, (e.getLocationOnSheet().getY() + lastPoint.getY()) / 2d));
                    points.add(e.getLocationOnSheet());
                    computeSize();
                }
                endEdit();
            }
            // The union repaints both the area the curve left and the area it now covers.
            sheet.repaint(oldBouncingBox.createUnion(getBouncingBox()));
        } else {
            super.mouseClicked(sheet, e, me);
        }
    }

    /**
     * Bouton souris enfonce
     *
     * @param sheet Plan de travail
     * @param e Evenement pour objet de la feuille
     * @param me Evenement souris
     */
    @Override
    public void mousePressed(Sheet sheet, SheetItemEvent e, MouseEvent me) {
        if (isInEditMode()) {
            int oldSelectedPointIndex = selectedPointIndex;
            selectedPointIndex = indexOfPointAt(e.getLocationOnSheet(), sheet.getScale());
            if (selectedPointIndex != oldSelectedPointIndex) {
                if (selectedPointIndex != NULL_INDEX) {
                    startDragX = e.getLocationOnSheet().getX();
                    startDragY = e.getLocationOnSheet().getY();
                    Point2D point = points.get(selectedPointIndex);
                    startDragPointLocation = new Point2D.Double(point.getX(), point.getY());
                } else {
                    startDragX = 0;
                    startDragY = 0;
                    startDragPointLocation = null;
                }
                sheet.repaint(getBouncingBox());
            }
        } else {
            super.mousePressed(sheet, e, me);
        }
    }

    /**
     * Bouton souris released
     *
     * @param sheet Plan de travail
     * @param e Evenement pour objet de la feuille
     * @param me Evenement souris
     */
    @Override
    public void mouseReleased(Sheet sheet, SheetItemEvent e, MouseEvent me) {
        if (isInEditMode()) {
            // Closes the edit opened by the first drag step. A press with no drag opened none.
            if (wasDragging) {
                endEdit();
                wasDragging = false;
            }
        } else {
            super.mouseReleased(sheet, e, me);
        }
    }

    /**
     * Bouton souris drag
     *
     * @param sheet Plan de travail
     * @param e Evenement pour objet de la feuille
     * @param me Evenement souris
     */
    @Override
    public void mouseDragged(Sheet sheet, SheetItemEvent e, MouseEvent me) {
        if (isInEditMode()) {
            if (selectedPointIndex != NULL_INDEX) {
                // beginEdit runs once per drag. wasDragging tells mouseReleased to close it with
                // endEdit.
                if (!isEditing()) {
                    beginEdit();
                    wasDragging = true;
                }
                Rectangle2D oldBouncingBox = getBouncingBox();
                Point2D point = points.get(selectedPointIndex);
                // The point keeps its offset from the cursor: new location = cursor + (point at
                // press − press location). Example: a point at (100,100) pressed at (103,98), with
                // the cursor now at (153,148), moves to (150,150).
                double x = e.getLocationOnSheet().getX() + (startDragPointLocation.getX() - startDragX);
                double y = e.getLocationOnSheet().getY() + (startDragPointLocation.getY() - startDragY);
                point.setLocation(x, y);
                computeSize();
                sheet.repaint(oldBouncingBox.createUnion(getBouncingBox()));
            }
        } else {
            super.mouseDragged(sheet, e, me);
        }
    }

    /**
     * Retourne l'index du point a un emplacement sur la feuille
     *
     * @param location
     * @param scale
     * @return -1 si aucun point ne se trouve a cet emplacement
     */
    private int indexOfPointAt(Point2D location, double scale) {
        // The hit test is in pixels, using the same square the handles are drawn with. The lowest
        // index wins where handles overlap.
        Point realLocation = Tools.millimetreToPixel(location, scale);
        int halfHandleSize = HANDLE_SIZE/2;
        for (int i = 0; i < points.size(); i++) {
            Point point = Tools.millimetreToPixel(points.get(i), scale);
            Rectangle rectangle = new Rectangle(point.x - halfHandleSize,point.y - halfHandleSize,HANDLE_SIZE,HANDLE_SIZE);
            if (rectangle.contains(realLocation)) {
                return i;
            }
        }
        return NULL_INDEX;
    }

    /**
     * Mouvement de la souris
     *
     * @param sheet Plan de travail
     * @param e Evenement pour objet de la feuille
     * @param me Evenement souris
     */
    @Override
    public void mouseMoved(Sheet sheet, SheetItemEvent e, MouseEvent me) {
        if (isInEditMode()) {
            if (indexOfPointAt(e.getLocationOnSheet(), sheet.getScale()) != NULL_INDEX) {
                sheet.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
            } else if (indexOfCurveAt(e.getLocationOnSheet(), sheet.getScale()) != NULL_INDEX) {
                sheet.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            } else {
                sheet.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
            }
        } else {
            super.mouseMoved(sheet, e, me);
        }
    }

    /**
     * Evenement clavier
     *
     * @param sheet Plan de travail
     * @param e Evenement pour objet de la feuille
     * @param ke Evenement clavier
     */
    @Override
    public void keyTyped(Sheet sheet, SheetItemEvent e, KeyEvent ke) {
        if (isInEditMode()) {
            // keyTyped only sets the character. VK_ENTER, VK_ESCAPE and VK_DELETE equal the
            // characters '\n', ESC and DEL, so comparing getKeyChar with them works.
            if ((ke.getKeyChar() == KeyEvent.VK_ESCAPE) || (ke.getKeyChar() == KeyEvent.VK_ENTER)) {
                sheet.exitExclusiveMode();
                sheet.repaint(getBouncingBox());
            } else if ((ke.getKeyChar() == KeyEvent.VK_DELETE) && (selectedPointIndex != NULL_INDEX) && (selectedPointIndex % 2 == 0)) {
                // Only even indices (on-curve points) can be deleted, and only while at least five
                // points exist, so at least one segment survives the removal.
                if (points.size() - 1 > 3) {
                    beginEdit();
                    Rectangle2D oldBouncingBox = getBouncingBox();
                    // Removes the on-curve point together with the control points on each side,
                    // then puts their average into the gap so the neighbours join in one segment.
                    // At the first or last point only one control point exists and nothing is
                    // added. Example: deleting index 2 of five points averages controls 1 and 3
                    // and leaves three points.
                    Point2D controlPoint1 = null;
                    if (selectedPointIndex < points.size() - 1) {
                        controlPoint1 = points.remove(selectedPointIndex + 1);
                    }
                    points.remove(selectedPointIndex);
                    Point2D controlPoint2 = null;
                    if (selectedPointIndex > 0) {
                        controlPoint2 = points.remove(selectedPointIndex - 1);
                    }
                    if ((controlPoint1 != null) && (controlPoint2 != null)) {
                        points.add(selectedPointIndex - 1, new Point2D.Double((controlPoint1.getX() + controlPoint2.getX()) / 2d, (controlPoint1.getY() + controlPoint2.getY()) / 2d));
                    }
                    computeSize();
                    selectedPointIndex = NULL_INDEX;
                    sheet.repaint(oldBouncingBox.createUnion(getBouncingBox()));
                    endEdit();
                } else {
                    Toolkit.getDefaultToolkit().beep();
                }
            }
        } else if (ke.getKeyChar() == KeyEvent.VK_ENTER) {
            // Enter outside edit mode starts point editing.
            sheet.enterExclusiveMode(this);
            sheet.repaint(getBouncingBox());
        } else {
            super.keyTyped(sheet, e, ke);
        }
    }

    /**
     * L'objet n'est plus selectionne
     *
     * @param sheet Plan de travail
     * @param e Evenement pour objet de la feuille
     */
    @Override
    public void unselected(Sheet sheet, SheetItemEvent e) {
        if (isInEditMode()) {
            // Losing the selection also ends point editing.
            sheet.exitExclusiveMode();
        }
        super.unselected(sheet, e);
    }

    /**
     * Retourne l'index exacte de la courbe ou le point est sur l'objet
     *
     * @param locationOnSheet Position sur la feuille
     * @param scale 
     * @return -1 si aucune courbe ne se trouve a cette position
     */
    private int indexOfCurveAt(Point2D locationOnSheet, double scale) {

        // Segments are built on demand, so hit testing also works before the first paint.
        if (curves == null) {
            computeCurves(scale);
        }

        //Calcul la taille de la forme maximale pour le test
        int halfLineWidthInPixel = Tools.millimetreToPixel(lineStroke.getLineWidth() / 2f, scale); // En pixel
        double pixelSizeInMillimeter = Tools.pixelToMillimetre(1, scale);
        List<QuadCurve2D> curvesToTest = curves;
        // The closing line of a closed curve is tested as an extra straight quad with its control
        // point at the midpoint of the two ends. Its index is curves.size().
        if (closed && (curves.size() > 0)) {
            Point2D p1 = curves.get(0).getP1();
            Point2D p2 = curves.get(curves.size() - 1).getP2();
            curvesToTest = new LinkedList<QuadCurve2D>(curves);
            curvesToTest.add(new QuadCurve2D.Double(p1.getX(), p1.getY(), (p1.getX() + p2.getX()) / 2d, (p1.getY() + p2.getY()) / 2d, p2.getX(), p2.getY()));
        }

        //Cherche s'il y a potentiellement une collision
        for (int i = 0; i < curvesToTest.size(); i++) {
            QuadCurve2D curve = curvesToTest.get(i);
            // Samples every pixel offset in a square of half the stroke width around the location.
            // A click anywhere on the thick stroke is then found, not only on its centre line. The
            // cost grows with the square of that width in pixels.
            for (int dy = -halfLineWidthInPixel; dy <= halfLineWidthInPixel; dy++) {
                for (int dx = -halfLineWidthInPixel; dx <= halfLineWidthInPixel; dx++) {
                    //Calcul les nouvelles coordonnees par rapport au point recherche
                    double px = locationOnSheet.getX() + Tools.pixelToMillimetre(dx, scale);
                    // px,py is the sampled point. The three-pixel box test below skips the exact
                    // root solving for most samples.
                    double py = locationOnSheet.getY() + Tools.pixelToMillimetre(dy, scale);
                    //Test d'intersection avec un marge pour gerer le survolage
                    if (curve.intersects(px - pixelSizeInMillimeter, py - pixelSizeInMillimeter, pixelSizeInMillimeter * 3d, pixelSizeInMillimeter * 3d)) {
                        //Intersection exacte
                        double x1 = curve.getX1() - px;
                        double x2 = curve.getCtrlX() - px;
                        double x3 = curve.getX2() - px;
                        double y1 = curve.getY1() - py;
                        double y2 = curve.getCtrlY() - py;
                        double y3 = curve.getY2() - py;
                        //Equation en x
                        double a = x1 + x3 - (2d * x2);
                        double b = 2 * (x2 - x1);
                        double c = x1;
                        double[] xRoots = new double[]{-1, -1};
                        int xRootCount = 0;
                        // a and b both zero means x is the same along the whole segment, so any t
                        // fits. Infinity marks this case and is replaced below by the other axis's
                        // root.
                        if ((a == 0) && (b == 0)) {
                            xRootCount = 1;
                            xRoots[0] = Double.POSITIVE_INFINITY;
                        } else {
                            xRootCount = Tools.solveQuadratic(a, b, c, xRoots);
                        }
                        //Equation en y
                        a = y1 + y3 - (2d * y2);
                        b = 2 * (y2 - y1);
                        c = y1;
                        double[] yRoots = new double[]{-1, -1};
                        int yRootCount = 0;
                        if ((a == 0) && (b == 0)) {
                            yRootCount = 1;
                            yRoots[0] = Double.POSITIVE_INFINITY;
                        } else {
                            yRootCount = Tools.solveQuadratic(a, b, c, yRoots);
                        }
                        //Verifie s'il y a au moins une racine :
                        if ((xRootCount > 0) && (yRootCount > 0)) {
                            //Si 2 equations du 1er degree, recherche de la plus petite racine :
                            if (xRootCount == 1) {
                                if (xRoots[0] == Double.POSITIVE_INFINITY) {
                                    xRoots[0] = yRoots[0];
                                }
                                // A single root is copied into slot 1 so the four comparisons
                                // below need no special case.
                                xRoots[1] = xRoots[0];
                            }
                            if (yRootCount == 1) {
                                if (yRoots[0] == Double.POSITIVE_INFINITY) {
                                    yRoots[0] = xRoots[0];
                                }
                                yRoots[1] = yRoots[0];
                            }
                            //Si au moins l'un des resultats est compris dans les racine de l'autre, cela viens que l'exacte intersection se trouve dedans
                            double errorLevel = 0.02;
                            // The sample lies on the segment when one t solves both axes. Roots
                            // closer than 0.02 in t count as the same t.
                            if ((Math.abs(xRoots[0] - yRoots[0]) <= errorLevel)
                                    || (Math.abs(xRoots[0] - yRoots[1]) <= errorLevel)
                                    || (Math.abs(xRoots[1] - yRoots[0]) <= errorLevel)
                                    || (Math.abs(xRoots[1] - yRoots[1]) <= errorLevel)) {
                                // The extra closing segment is reported as CLOSING_SEGMENT_INDEX,
                                // not as an index into curves.
                                return ((closed) && (i == curves.size())) ? CLOSING_SEGMENT_INDEX : i;
                            }
                        }
                    }
                }
            }
        }
        return NULL_INDEX;
    }

    /**
     * Retourne la longueur de la courbe
     *
     * @return Longueur de la courbe en millimetres
     */
    public double getCurveLength() {
        // 0 means not yet computed, and computeSize resets it to 0. Fewer than three points form
        // no segment and give a length of 0.
        if ((cacheCurveLength == 0) && (points.size() >= 3)) {
            cacheCurveLength = 0;
            for (int i = 2; i < points.size(); i += 2) {
                cacheCurveLength += Tools.bezierCurveLength(points.get(i - 2), points.get(i - 1), points.get(i));
            }
            if (closed) {
                int index = points.size();
                // The closing line runs from the first point to the last on-curve point: index
                // size−1 when the count is odd, size−2 when it is even. Example: both 5 and 6
                // points close at index 4.
                cacheCurveLength += points.get(0).distance(points.get(index - ((index % 2 == 1) ? 1 : 2)));
            }
        }
        return (cacheCurveLength);
    }

    /**
     * Cree une copie de l'objet
     *
     * @return une copie de l'objet
     */
    @Override
    public SheetItem createCopy() {
        //Créée l'objet
        CurveSheetItem sheetItem = Tools.cloneObject(this);
        //Copie les points
        List<Point2D> newPoints = new ArrayList<Point2D>();
        // Gives the copy its own Point2D objects, so moving points in one item leaves the other
        // unchanged.
        for (Point2D point : points) {
            newPoints.add(new Point2D.Double(point.getX(), point.getY()));
        }
        sheetItem.points = newPoints;
        sheetItem.computeSize();
        return (sheetItem);
    }

    /**
     * Retourne l'item du menu contextuel
     *
     * @return Item du menu contextuel
     */
    @Override
    public List<JMenuItem> getContextualMenuItems() {
        List<JMenuItem> list = new LinkedList<JMenuItem>();
        list.add(new JMenuItem(new EditPointsCurveSheetItemAction(false)));
        list.add(new JMenuItem(new CurveLengthCurveSheetItemAction()));
        list.add(new JMenuItem(new LineColorCurveSheetItemAction()));
        list.add(new JMenuItem(new CurveThicknessCurveSheetItemAction()));
        return list;
    }

    /**
     * Sauvegarde
     *
     * @param state Donnees a sauvegarder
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
        //Sérialise les points
        List<Point2D> newPoints = new ArrayList<Point2D>();
        // New Point2D objects are stored, so later moves of this item's points do not alter the
        // saved state.
        for (Point2D point : points) {
            newPoints.add(new Point2D.Double(point.getX(), point.getY()));
        }
        data.put("points", newPoints);
    }

    /**
     * Restauration
     *
     * @param state Donnees a restaurer
     */
    @Override
    public void restoreState(Hashtable state) {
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
            //Deserialise points
            points = new ArrayList<Point2D>();
            // Copies the points, so later edits do not alter the stored state.
            for (Point2D point : (List<Point2D>) data.get("points")) {
                points.add(new Point2D.Double(point.getX(), point.getY()));
            }
            // Boolean and Double entries are unboxed, so a missing key throws
            // NullPointerException.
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
     * Retourne la sauvegarde au format Map
     *
     * @return Donnees a sauvegarder
     */
    @Override
    public Map saveToMapData() throws Exception {
        Map data = super.saveToMapData();
        // Only colour, stroke, closed, showLength and points are written. Label styling and handle
        // colours keep their current values on load.
        data.put("color", Tools.serializePaint(color));
        data.put("lineStroke", Tools.serializeStroke(lineStroke));
        data.put("closed", closed);
        data.put("showLength", showLength);
        List pointData = new LinkedList();
        for (Point2D point : points) {
            pointData.add(Tools.serializePoint2D(point));
        }
        data.put("points", pointData);
        return (data);
    }

    /**
     * Lecture de la sauvegarde au format Map
     *
     * @param layer Calque de l'objet
     * @param data Donnees a lire
     */
    @Override
    public void loadFromMapData(Layer layer, Map data) throws Exception {
        super.loadFromMapData(layer, data);
        setColor((Color) Tools.unserializePaint((String) data.get("color")));
        setLineStroke((data.get("lineStroke") != null ? (BasicStroke) Tools.unserializeStroke((String) data.get("lineStroke")) : null));
        setClosed((Boolean) data.get("closed"));
        setShowLength((Boolean) data.get("showLength"));
        // The setters above already ran computeSize on the old points; the final computeSize uses
        // the loaded ones.
        points.clear();
        for (Object pointData : ((Map) data.get("points")).values()) {
            points.add(Tools.unserializePoint2D((String) pointData));
        }
        computeSize();
    }
}
