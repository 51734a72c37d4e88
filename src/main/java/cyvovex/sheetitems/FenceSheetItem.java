/*
 * Lays out a row of Fence sub-items from left to right and draws a red arrow over them, or a cross
 * over the whole item when notJumped is set. The item's size is derived from the fences in
 * computeSize. setWidth and setHeight ignore their argument and recompute. setFences and
 * setNotJumped also recompute, and that pass sets each fence's label font size and colour.
 * storeState and restoreState keep in-memory snapshots in a Hashtable. saveToMapData and
 * loadFromMapData convert to and from maps and rebuild each fence from its class name.
 */
package cyvovex.sheetitems;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;

import cyvovex.gui.actions.sheetcontextualmenu.FenceEditSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.LocationSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.RotationSheetItemAction;
import cyvovex.sheetitems.subitems.Fence;
import cyvovex.sheetmanager.Layer;
import cyvovex.sheetmanager.Sheet;
import cyvovex.sheetmanager.sheetitems.DefaultSheetItem;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.sheetmanager.sheetitems.SheetItemEvent;
import cyvovex.tools.Tools;

/**
 * Cloture
 */
public class FenceSheetItem extends DefaultSheetItem {

    /**
     * When true, draw and paint replace the arrow with two diagonals crossing the item.
     */
    private boolean notJumped = false;

    private Color crossArrowColor = new Color(255, 0, 0, 192);

    /**
     * Horizontal margin on each side of the fence row. computeSize starts the width at twice this
     * value, and paint places the first fence this far right of the left edge.
     */
    private double crossArrowPadding = 1000.0;

    /**
     * Half of this stroke's width (87.5 here) insets every line end, so the round caps stay inside
     * the item's bounds.
     */
    private BasicStroke crossArrowStroke = new BasicStroke(175.0F, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

    /**
     * Ordered left to right. The field stays null until field initializers run after super()
     * returns, so any call made during super() takes the null branches below.
     */
    private List<Fence> fences = new LinkedList<Fence>();

    /**
     * Initialise un nouvel objet graphique
     */
    public FenceSheetItem() {
        this(0, 0);
    }

    /**
     * Initialise un nouvel objet graphique à une position de sa coordonnee x et de
     * sa
     * coordonnee y
     * 
     * @param x La coordonnee x de l'objet graphique
     * @param y La coordonnee y de l'objet graphique
     */
    public FenceSheetItem(double x, double y) {
        super();
        setTag(2);

        setBackground(null);
        setBorder(null);

        setX(x);
        setY(y);
        setCanBeHorizontalyScaled(false); // Interdit le redimensionnement horizontal
        setCanBeVerticalyScaled(false); // Interdit le redimensionnement vertical
        setCanBeScaled(false); // Interdit le redimensionnement de l'objet
        setRotation(0);

        // With no fences yet, this gives the fallback size of 1000 by 1000.
        computeSize();
    }

    public void setNotJumped(boolean b) {
        notJumped = b;
        // The cross setting does not change the size, but the recompute reapplies the label font
        // settings.
        computeSize();
    }

    public boolean isNotJumped() {
        return notJumped;
    }

    public List<Fence> getFences() {
        // Read-only view: changes to the list go through setFences, which also resizes the item.
        return Collections.unmodifiableList(fences);
    }

    public void setFences(List<Fence> fences) {
        // The given list is stored as is, so changes the caller makes to it later only show up at
        // the next recompute.
        this.fences = fences;
        computeSize();
    }

    public void setCrossArrowColor(Color c) {
        crossArrowColor = c;
    }

    public Color getCrossArrowColor() {
        return crossArrowColor;
    }

    public void setCrossArrowStroke(BasicStroke s) {
        crossArrowStroke = s;
    }

    public void setCrossArrowPadding(double padding) {
        // Does not recompute the size, so the new padding is used at the next computeSize call.
        crossArrowPadding = padding;
    }

    public BasicStroke getCrossArrowStroke() {
        return crossArrowStroke;
    }

    public double getCrossArrowPadding() {
        return crossArrowPadding;
    }

    private void computeSize() {
        computeSize(false);
    }

    /**
     * Width is 2 * padding plus distance + width for each fence; height is the tallest fence plus
     * its label space. For example, with padding 1000, fence A (distance 0, width 2000) and fence
     * B (distance 500, width 1000, shown label 1500 wide), width goes 2000, 4000, 5500.
     * correctedWidth is set again on every pass, so B's extra 500 gives 6000.
     */
    private void computeSize(boolean restoringState) {
        if (!fences.isEmpty()) {
            double width = crossArrowPadding * 2.0, height = 0;
            double correctedWidth = width;
            for (Fence fence : fences) {
                /*
                 * S'il y a un document ouvert, et qu'on a besoin du labelfontsize
                 */

                if ((!restoringState)
                        &&
                        (fence.isShowLabel()) &&
                        (cyvovex.controller.Controller.getInstance()
                                .getCurrentEditingSheet() != null)) {
                    // This branch runs only when not restoring, the label is shown and an editing
                    // sheet exists. The document's integer font size is multiplied by 100.
                    int fontSize = cyvovex.controller.Controller.getInstance()
                            .getCurrentDocument()
                            .getfontsize_int1();// the size defined by user in
                                                // document property

                    fence.setLabelFontSize(fontSize * 100);
                    fence.setLabelTextColor(Color.BLACK);

                }

                /*
                 * If there is no open document, or if we don't need labelfontsize
                 */
                    else {
                    // Restoring state, a hidden label or no editing sheet all give the fixed size
                    // 1000.
                    fence.setLabelFontSize(1000D);
                    fence.setLabelTextColor(Color.BLACK);
                }

                double fenceHeight = fence.getHeight2D();

                // A shown label adds margin plus label height twice, once above and once below the
                // fence.
                if (fence.isShowLabel())
                    fenceHeight += (fence.getLabelMargins() + fence.getLabelHeight2D()) * 2;

                if (fenceHeight > height)
                    height = fenceHeight;

                width += fence.getDistance() + fence.getWidth2D();
                if (fence.isShowLabel() && (fence.getWidth2D() < fence.getLabelWidth2D())) {
                    correctedWidth = width + (fence.getLabelWidth2D() - fence.getWidth2D());
                } else
                    correctedWidth = width;

            }
            // super.setWidth is needed because this class's setWidth calls computeSize again.
            super.setWidth(correctedWidth);
            super.setHeight(height);

        } else {
            super.setWidth(1000.0);
            super.setHeight(1000.0);
        }
    }

    /**
     * Recalcule la taille a partir des clotures ; la largeur donnee est ignoree
     * 
     * @param width La largeur
     */
    @Override
    public void setWidth(double width) {
        // The argument is discarded, so the size can only change through the fences.
        if (fences != null)
            computeSize();
    }

    /**
     * Recalcule la taille a partir des clotures ; la hauteur donnee est ignoree
     * 
     * @param height La hauteur
     */
    @Override
    public void setHeight(double height) {
        if (fences != null)
            computeSize();
    }

    /**
     * 
     * @param rotation la rotation
     */
    @Override
    public void setRotation(double rotation) {
        if (fences != null) {
            // Rotation is in radians. At pi (180 degrees) the labels are inverted; at -pi/2 (-90
            // degrees) they are not.
            boolean invertedLabels = Math.toDegrees(rotation) >= 90;

            for (Fence fence : fences)
                fence.setInvertedLabel(invertedLabels);
        }
        super.setRotation(rotation);
    }

    @Override
    public void draw(Graphics2D g, double scale, boolean print, double x, double y) {
        // xinit keeps the start of the row. After the loop x is the right end of the last fence,
        // with no padding added on the left.
        double xinit = x;
        for (Fence fence : fences) {

            x += fence.getDistance();
            fence.draw(g, scale, print, x, y);
            x += fence.getWidth2D();
        }

        // The arrow and cross are drawn in unscaled sheet units, and the scale is undone at the
        // end.
        g.scale(scale, scale);
        g.setColor(crossArrowColor);
        g.setStroke(crossArrowStroke);

        double halfWidth = getWidth() / 2.0;
        double halfHeight = getHeight() / 2.0;

        double arrowRoundingRay = crossArrowStroke.getLineWidth() / 2.0f;
        double arrowSize = 500.0;

        // The arrow tip ends 1000 units plus the rounding inset past the last fence.
        x += arrowRoundingRay + (arrowSize * 2);

        if (notJumped) {
            g.draw(new Line2D.Double(-(xinit - halfWidth) + arrowRoundingRay,
                    -(y + halfHeight) + arrowRoundingRay,
                    (xinit - halfWidth) - arrowRoundingRay,
                    (y + halfHeight) - arrowRoundingRay));
            g.draw(new Line2D.Double(-(xinit - halfWidth) + arrowRoundingRay,
                    (y + halfHeight) - arrowRoundingRay,
                    (xinit - halfWidth) - arrowRoundingRay,
                    -(y + halfHeight) + arrowRoundingRay));
        } else {
            // The shaft runs at y + halfHeight from xinit to the tip, and the head is two 500-unit
            // strokes going back from the tip.
            g.draw(new Line2D.Double(xinit - arrowRoundingRay, y + halfHeight,
                    x - arrowRoundingRay, y + halfHeight));
            g.draw(new Line2D.Double(x - arrowRoundingRay, y + halfHeight,
                    x - arrowRoundingRay - arrowSize, y + halfHeight + arrowSize));
            g.draw(new Line2D.Double(x - arrowRoundingRay, y + halfHeight,
                    x - arrowRoundingRay - arrowSize, y + halfHeight - arrowSize));
        }
        g.scale(1.0 / scale, 1.0 / scale);

        // Selection handles are drawn only on screen, never when printing.
        if (isSelected() && !print)
            paintSelectionElements(g, scale);

    }

    @Override
    public void paint(Graphics2D g, double scale, boolean print, AffineTransform printTransform) {
        // From here on, coordinates are centred on the origin of the item.
        applyPrintTransform(g, printTransform);

        // For example, width 6000 and padding 1000 give a start at -2000. Each fence is also
        // centred vertically by its own height.
        double x = -(getWidth() / 2.0 - crossArrowPadding);

        for (Fence fence : fences) {
            x += fence.getDistance();
            fence.draw(g, scale, print, x, -(fence.getHeight2D() / 2.0));
            x += fence.getWidth2D();
        }

        g.scale(scale, scale);
        g.setColor(crossArrowColor);
        g.setStroke(crossArrowStroke);

        double halfWidth = getWidth() / 2.0;
        double halfHeight = getHeight() / 2.0;

        double arrowRoundingRay = crossArrowStroke.getLineWidth() / 2.0f;

        // Diagonals run corner to corner, inset by the rounding radius.
        if (notJumped) {
            g.draw(new Line2D.Double(-halfWidth + arrowRoundingRay, -halfHeight + arrowRoundingRay,
                    halfWidth - arrowRoundingRay, halfHeight - arrowRoundingRay));
            g.draw(new Line2D.Double(-halfWidth + arrowRoundingRay, halfHeight - arrowRoundingRay,
                    halfWidth - arrowRoundingRay, -halfHeight + arrowRoundingRay));
        } else {
            // The arrow lies on y = 0 from edge to edge, with its head at the right end.
            double arrowSize = 500.0;
            g.draw(new Line2D.Double(-halfWidth + arrowRoundingRay, 0, halfWidth
                    - arrowRoundingRay, 0));
            g.draw(new Line2D.Double(halfWidth - arrowRoundingRay, 0, halfWidth
                    - arrowRoundingRay - arrowSize, arrowSize));
            g.draw(new Line2D.Double(halfWidth - arrowRoundingRay, 0, halfWidth
                    - arrowRoundingRay - arrowSize, -arrowSize));
        }

        g.scale(1.0 / scale, 1.0 / scale);

        if (isSelected() && !print)
            paintSelectionElements(g, scale);
    }

    /**
     * @see cyvovex.sheetmanager.sheetitems.DefaultSheetItem#storeState(Hashtable)
     */
    @SuppressWarnings("unchecked")
    @Override
    public void storeState(@SuppressWarnings("rawtypes") Hashtable state) {
        super.storeState(state);

        // Everything is kept under one key, so it does not collide with keys stored by the
        // superclass.
        Map data = new HashMap();
        state.put("data_FenceSheetItem", data);
        data.put("crossArrowColor", crossArrowColor);
        data.put("crossArrowPadding", crossArrowPadding);
        data.put("crossArrowStroke", crossArrowStroke);
        data.put("notJumped", notJumped);

        List<Fence> newFences = new LinkedList<Fence>();

        // Each fence goes through Tools.cloneObject, so the snapshot does not hold this item's own
        // fence objects.
        for (Fence fence : fences)
            newFences.add(Tools.cloneObject(fence));

        data.put("fences", newFences);

    }

    /**
     * @see cyvovex.sheetmanager.sheetitems.DefaultSheetItem#restoreState(Hashtable)
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void restoreState(Hashtable state) {
        super.restoreState(state);

        // If the key is absent, the fields are kept and the size is still recomputed below.
        Map data = (Map) state.get("data_FenceSheetItem");
        if (data != null) {
            crossArrowColor = (Color) data.get("crossArrowColor");
            // The casts expect the types that storeState put in. A missing entry fails with a
            // NullPointerException when unboxed.
            crossArrowPadding = ((Double) data.get("crossArrowPadding")).doubleValue();
            crossArrowStroke = (BasicStroke) data.get("crossArrowStroke");
            notJumped = ((Boolean) data.get("notJumped")).booleanValue();
            fences = new LinkedList<Fence>();
            for (Fence fence : (List<Fence>) data.get("fences"))
                fences.add(Tools.cloneObject(fence));
        }

        // Passing true gives every label the fixed 1000 font size, without reading the current
        // document.
        computeSize(true);
    }

    /**
     * Cree une copie de l'objet
     * 
     * @return La copie de l'objet
     */
    @Override
    public SheetItem createCopy() {
        // Copies the position, then the properties, then replaces the fences. The field is
        // assigned directly, so the size is not recomputed here.
        FenceSheetItem sheetItem = new FenceSheetItem(getX(), getY());
        Tools.copyObjectProperties(sheetItem, this);

        List<Fence> newFences = new LinkedList<Fence>();

        for (Fence fence : fences)
            newFences.add(Tools.cloneObject(fence));

        sheetItem.fences = newFences;

        return sheetItem;
    }

    /**
     * Donne le menu contextuel du dessin
     */
    @Override
    public List<JMenuItem> getContextualMenuItems() {
        List<JMenuItem> items = new LinkedList<JMenuItem>();

        items.add(new JMenuItem(new LocationSheetItemAction()));
        items.add(new JMenuItem(new RotationSheetItemAction()));
        // Menu order: location, rotation, then fence editing.
        items.add(new JMenuItem(new FenceEditSheetItemAction()));

        return items;
    }

    /**
     * Un double clic gauche ouvre l'edition de la cloture
     */
    @Override
    public void mouseClicked(Sheet sheet, SheetItemEvent sheetItemEvent, MouseEvent e) {
        // A left double-click opens the fence editor; any other click gets the default handling.
        if ((e.getButton() == MouseEvent.BUTTON1) && (e.getClickCount() == 2)) {
            new FenceEditSheetItemAction().actionPerformed(null);
        } else {
            super.mouseClicked(sheet, sheetItemEvent, e);
        }
    }

    @Override
    public Map saveToMapData() throws Exception {
        Map data = super.saveToMapData();

        // Colour and stroke are stored as strings made by Tools, and loadFromMapData reads them
        // back with the matching unserialize calls.
        data.put("crossArrowColor", Tools.serializePaint(crossArrowColor));
        data.put("crossArrowPadding", crossArrowPadding);
        data.put("crossArrowStroke", Tools.serializeStroke(crossArrowStroke));
        data.put("notJumped", notJumped);

        List fencesData = new LinkedList();
        // Each fence contributes its own map. loadFromMapData expects each map to carry a
        // className entry.
        for (Fence fence : fences)
            fencesData.add(fence.saveToMapData());

        data.put("fences", fencesData);

        return data;
    }

    @Override
    public void loadFromMapData(Layer layer, Map data) throws Exception {
        super.loadFromMapData(layer, data);

        setCrossArrowColor((Color) Tools.unserializePaint((String) data.get("crossArrowColor")));
        setCrossArrowPadding(((Double) data.get("crossArrowPadding")).doubleValue());
        setCrossArrowStroke((BasicStroke) Tools.unserializeStroke((String) data.get("crossArrowStroke")));
        // setNotJumped resizes using the fences that are still present. The computeSize at the end
        // takes the loaded fences into account.
        setNotJumped(((Boolean) data.get("notJumped")).booleanValue());

        fences.clear();

        // The loader reads "fences" as a Map and takes the fences in that map's value order.
        Iterator itFences = ((Map) data.get("fences")).values().iterator();

        while (itFences.hasNext()) {
            Map fenceData = (Map) itFences.next();

            // className must name a Fence subclass with an accessible no-argument constructor.
            // Otherwise Class.forName or newInstance throws, and the exception leaves this method.
            Class fenceClass = Class.forName(fenceData.get("className").toString());
            Fence fence = (Fence) fenceClass.newInstance();
            fence.loadFromMapData(fenceData);

            fences.add(fence);
        }

        // Resizes once more so the width and height reflect the loaded fences and padding.
        computeSize();
    }

}
