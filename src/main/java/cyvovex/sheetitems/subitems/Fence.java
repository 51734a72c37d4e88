/*
 * Abstract base for a fence drawn as two horizontal candelabra bars with coloured spots and an
 * optional text label underneath, all laid out in the units that Tools.millimetreToPixel converts.
 * Setters that change geometry or label text call compute2DSize or computeLabel2DSize, so the
 * cached footprint (width2D, height2D) and label box stay in step with the settings. Subclasses
 * implement draw, usually by filling the area between the bars and then calling drawCandelabras,
 * drawSpots and drawLabel with the same origin. saveToMapData and loadFromMapData round-trip the
 * settings through a map keyed by field name.
 */
package cyvovex.sheetitems.subitems;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * This class handles the fence creation and drawing.
 */
public abstract class Fence {
    private Double distance = 7800.0;
    private Color leftSpotColor = Color.WHITE;
    private Color rightSpotColor = Color.RED;
    private Color candelabraColor = new Color(0, 0.75F, 0);
    /**
     * Candelabra geometry: candelabraWidth is the thickness of each bar along the height,
     * candelabraSpacing the gap between the two bars, and subclasses inset their middle fill by
     * candelabraPadding on the left and right.
     */
    private double candelabraPadding = 300;
    private double candelabraWidth = 750;
    private double candelabraSpacing = 2000;
    /**
     * Selects the drawSpots branch: two spots per bar when true, one stretched spot per bar when
     * false.
     */
    private boolean doubleSpot = false;

    /**
     * Cached footprint, left at 0 until compute2DSize runs; the subclasses shown call it from
     * their constructors.
     */
    protected double width2D = 0, height2D = 0;
    protected double labelWidth2D = 0, labelHeight2D = 0;
    private boolean showLabel = false;
    private BasicStroke labelBorderStroke = new BasicStroke(50);
    private Color labelTextColor = new Color(0, 0.5f, 0);
    private Color labelBackgroundColor = new Color(1, 1, 1, 0.75f);
    private Color labelBorderColor = new Color(0, 0.5f, 0);
    /**
     * Initialised from the stroke width (50), which works only because labelBorderStroke is
     * declared above; a later setLabelBorderStroke does not change the margins.
     */
    private double labelMargins = labelBorderStroke.getLineWidth();
    private double labelFontSize = 750;
    /**
     * Base size 1 so that deriving the font with a scale transform of labelFontSize gives glyphs
     * exactly labelFontSize units tall.
     */
    private Font labelFont = new Font("Monospaced", Font.PLAIN, 1);
    private String labelContent = "";
    /**
     * Offsets of the text baseline inside the label box, filled in by computeLabel2DSize and
     * reused on every drawLabel.
     */
    private double cacheLabelContentX = 0, cacheLabelContentY = 0;
    private boolean invertedLabel = false;

    public boolean isShowLabel() {
        return showLabel;
    }

    public boolean isInvertedLabel() {
        return invertedLabel;
    }

    public void setInvertedLabel(boolean invertedLabel) {
        this.invertedLabel = invertedLabel;
    }

    /**
     * Hiding the label makes computeLabel2DSize reset the label size to 0; showing it measures the
     * current text.
     */
    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
        this.computeLabel2DSize();
    }

    public void setLabelContent(String labelContent) {
        this.labelContent = labelContent;
        this.computeLabel2DSize();
    }

    public String getLabelContent() {
        return labelContent;
    }

    public Font getLabelFont() {
        return labelFont;
    }

    public double getLabelFontSize() {
        return labelFontSize;
    }

    public double getLabelMargins() {
        return labelMargins;
    }

    public Color getLabelTextColor() {
        return labelTextColor;
    }

    public BasicStroke getLabelBorderStroke() {
        return labelBorderStroke;
    }

    public Color getLabelBorderColor() {
        return labelBorderColor;
    }

    public Color getLabelBackgroundColor() {
        return labelBackgroundColor;
    }

    public void setLabelTextColor(Color labelTextColor) {
        this.labelTextColor = labelTextColor;
    }

    public void setLabelMargins(double labelMargins) {
        this.labelMargins = labelMargins;
        this.computeLabel2DSize();
    }

    public void setLabelFontSize(double labelFontSize) {
        this.labelFontSize = labelFontSize;
        this.computeLabel2DSize();
    }

    public void setLabelFont(Font labelFont) {
        this.labelFont = labelFont;
        this.computeLabel2DSize();
    }

    public void setLabelBorderStroke(BasicStroke labelBorderStroke) {
        this.labelBorderStroke = labelBorderStroke;
        this.computeLabel2DSize();
    }

    public void setLabelBorderColor(Color labelBorderColor) {
        this.labelBorderColor = labelBorderColor;
    }

    public void setLabelBackgroundColor(Color labelBackgroundColor) {
        this.labelBackgroundColor = labelBackgroundColor;
    }

    public boolean isDoubleSpot() {
        return this.doubleSpot;
    }

    public void setDoubleSpot(boolean doubleSpot) {
        this.doubleSpot = doubleSpot;
    }

    public void setCandelabraSpacing(double candelabraSpacing) {
        this.candelabraSpacing = candelabraSpacing;
        this.compute2DSize();
    }

    public double getCandelabraSpacing() {
        return candelabraSpacing;
    }

    public double getCandelabraWidth() {
        return candelabraWidth;
    }

    public double getCandelabraPadding() {
        return candelabraPadding;
    }

    public Color getCandelabraColor() {
        return candelabraColor;
    }

    public void setCandelabraWidth(double candelabraWidth) {
        this.candelabraWidth = candelabraWidth;
        this.compute2DSize();
    }

    public void setCandelabraPadding(double candelabraPadding) {
        this.candelabraPadding = candelabraPadding;
        this.compute2DSize();
    }

    public void setCandelabraColor(Color candelabraColor) {
        this.candelabraColor = candelabraColor;
    }

    public Color getLeftSpotColor() {
        return leftSpotColor;
    }

    public Color getRightSpotColor() {
        return rightSpotColor;
    }

    public void setLeftSpotColor(Color leftSpotColor) {
        this.leftSpotColor = leftSpotColor;
    }

    public void setRightSpotColor(Color rightSpotColor) {
        this.rightSpotColor = rightSpotColor;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
        this.compute2DSize();
    }

    public double getWidth2D() {
        return width2D;
    }

    public double getHeight2D() {
        return height2D;
    }

    /**
     * Height stacks bar, gap and bar: with the defaults 750 * 2 + 2000 = 3500; the width of 1000
     * is widened by subclasses that override this.
     */
    protected void compute2DSize() {
        this.width2D = 1000;
        this.height2D = this.getCandelabraWidth() * 2 + this.getCandelabraSpacing();
    }

    public double getLabelHeight2D() {
        return labelHeight2D;
    }

    public double getLabelWidth2D() {
        return labelWidth2D;
    }

    /**
     * Measures buildLabelContent with the scaled label font and adds margin plus border on every
     * side; when showLabel is false both sizes stay 0 and the cached offsets keep their old
     * values.
     */
    protected void computeLabel2DSize() {
        labelWidth2D = labelHeight2D = 0;
        if (showLabel) {
            // A 1x1 scratch image exists only to get a Graphics2D for FontMetrics; it is disposed
            // right after measuring.
            BufferedImage image = GraphicsUtils.createCompatibleImage(1, 1);
            Graphics2D g = (Graphics2D) image.getGraphics();

            FontMetrics fontMetrics = g.getFontMetrics(this.labelFont.deriveFont(AffineTransform.getScaleInstance(this.labelFontSize, this.labelFontSize)));
            Rectangle2D bounds = fontMetrics.getStringBounds(this.buildLabelContent(), g);
            g.dispose();

            // With the defaults, margin 50 plus border 50 gives 100 of padding per side, so the
            // box is the text bounds plus 200 in each direction.
            this.labelWidth2D = bounds.getWidth() + (this.labelMargins + this.labelBorderStroke.getLineWidth()) * 2;
            this.labelHeight2D = bounds.getHeight() + (this.labelMargins + this.labelBorderStroke.getLineWidth()) * 2;

            this.cacheLabelContentX = this.labelMargins + this.labelBorderStroke.getLineWidth();
            // drawString positions text by its baseline, so the ascent is added to place the top
            // of the glyphs just inside the padding.
            this.cacheLabelContentY = fontMetrics.getAscent() + this.labelMargins + this.labelBorderStroke.getLineWidth();
        }
    }

    protected String buildLabelContent() {
        return this.getLabelContent();
    }

    /**
     * Draws a background, an inset border and the text in a box just below the fence; the scales
     * applied in each branch multiply to 1, so the transform g arrives with is the one it leaves
     * with.
     */
    public void drawLabel(Graphics2D g, double scale, boolean print, double x, double y) {
        g.scale(scale, scale);
        // The box top sits labelMargins below the fence bottom (y + height2D), using sizes
        // computed by computeLabel2DSize.
        Rectangle2D labelBounds = new Rectangle2D.Double(x, y + height2D + this.labelMargins, labelWidth2D, this.labelHeight2D);
        g.setColor(this.labelBackgroundColor);
        g.fill(labelBounds);

        g.setStroke(this.labelBorderStroke);
        g.setColor(this.labelBorderColor);
        // The outline rectangle is shrunk by half the stroke width on each side so the centred
        // stroke stays entirely inside labelBounds.
        g.draw(new Rectangle2D.Double(labelBounds.getX() + this.labelBorderStroke.getLineWidth() / 2, labelBounds.getY() + this.labelBorderStroke.getLineWidth() / 2, labelBounds.getWidth() - this.labelBorderStroke.getLineWidth(), labelBounds.getHeight() - this.labelBorderStroke.getLineWidth()));

        // The font is scaled by labelFontSize * scale because the next branch removes the earlier
        // g.scale before the text is drawn.
        g.setFont(this.labelFont.deriveFont(AffineTransform.getScaleInstance(this.labelFontSize * scale, this.labelFontSize * scale)));
        g.setColor(this.labelTextColor);

        if (invertedLabel) {
            // Scaling by -1/scale both removes the earlier scale and flips both axes, turning the
            // text 180 degrees; coordinates are negated and measured from the box's far corner,
            // then the flip is undone.
            g.scale(-1 / scale, -1 / scale);
            g.drawString(this.buildLabelContent(), Tools.millimetreToPixel(-labelBounds.getX() - labelWidth2D + this.cacheLabelContentX, scale), Tools.millimetreToPixel(-labelBounds.getY() - labelHeight2D + this.cacheLabelContentY, scale));
            g.scale(-1, -1);
        } else {
            g.scale(1 / scale, 1 / scale); // compensation for the scale
            g.drawString(this.buildLabelContent(), Tools.millimetreToPixel(labelBounds.getX() + this.cacheLabelContentX, scale), Tools.millimetreToPixel(labelBounds.getY() + this.cacheLabelContentY, scale));
        }
    }

    /**
     * Places spots on the top bar in the left colour and on the bottom bar in the right colour,
     * each inset by candelabraWidth / 6.
     */
    public void drawSpots(Graphics2D g, double scale, boolean print, double x, double y) {
        if (this.doubleSpot) {
            // With candelabraWidth 750 the spots are 500 across and inset 125, leaving 125 of bar
            // below each spot.
            double spotPadding = this.candelabraWidth / 6;
            double spotSize = (this.candelabraWidth / 6) * 4;

            /*----- Left colour spots -----*/
            // Left spot
            g.setPaint(this.getLeftSpotColor());
            g.fillOval(
                    Tools.millimetreToPixel(x + spotPadding, scale),
                    Tools.millimetreToPixel(y + spotPadding, scale),
                    Tools.millimetreToPixel(spotSize, scale), Tools.millimetreToPixel(spotSize, scale)
            );

            // Right spot
            g.fillOval(
                    Tools.millimetreToPixel(x + width2D - spotPadding - spotSize, scale),
                    Tools.millimetreToPixel(y + spotPadding, scale),
                    Tools.millimetreToPixel(spotSize, scale), Tools.millimetreToPixel(spotSize, scale)
            );

            /*----- Right colour spots -----*/
            // Left spot
            g.setPaint(this.getRightSpotColor());
            g.fillOval(
                    Tools.millimetreToPixel(x + spotPadding, scale),
                    Tools.millimetreToPixel(y + height2D - (this.candelabraWidth / 6) * 5, scale),
                    Tools.millimetreToPixel(spotSize, scale), Tools.millimetreToPixel(spotSize, scale)
            );

            // Right spot
            g.fillOval(
                    Tools.millimetreToPixel(x + width2D - spotPadding - spotSize, scale),
                    Tools.millimetreToPixel(y + height2D - (this.candelabraWidth / 6) * 5, scale),
                    Tools.millimetreToPixel(spotSize, scale), Tools.millimetreToPixel(spotSize, scale)
            );
        } else {
            // Left spot
            g.setPaint(this.getLeftSpotColor());
            // Single mode draws one ellipse per bar spanning the middle four sixths of width2D,
            // e.g. about 667 by 500 for a width of 1000.
            g.fillOval(
                    Tools.millimetreToPixel(x + (width2D / 6), scale),
                    Tools.millimetreToPixel(y + (candelabraWidth / 6), scale),
                    Tools.millimetreToPixel((width2D / 6) * 4, scale), Tools.millimetreToPixel((candelabraWidth / 6) * 4, scale)
            );

            // Right spot
            g.setPaint(this.getRightSpotColor());
            g.fillOval(
                    Tools.millimetreToPixel(x + (width2D / 6), scale),
                    Tools.millimetreToPixel(y + height2D - (this.candelabraWidth / 6) * 5, scale),
                    Tools.millimetreToPixel((width2D / 6) * 4, scale), Tools.millimetreToPixel((candelabraWidth / 6) * 4, scale)
            );
        }
    }

    /**
     * Fills two full-width rounded bars, one at the top and one ending at height2D; the corner
     * arcs are a fixed 5 pixels regardless of scale.
     */
    public void drawCandelabras(Graphics2D g, double scale, boolean print, double x, double y) {
        g.setPaint(this.getCandelabraColor());
        g.fillRoundRect(Tools.millimetreToPixel(x, scale), Tools.millimetreToPixel(y, scale), Tools.millimetreToPixel(this.width2D, scale), Tools.millimetreToPixel(this.candelabraWidth, scale), 5, 5);
        // The second bar starts after the first bar and the gap: with the defaults y + 2000 + 750
        // = y + 2750.
        g.fillRoundRect(Tools.millimetreToPixel(x, scale), Tools.millimetreToPixel(y + candelabraSpacing + this.candelabraWidth, scale), Tools.millimetreToPixel(this.width2D, scale), Tools.millimetreToPixel(this.candelabraWidth, scale), 5, 5);
    }

    public abstract void draw(Graphics2D g, double scale, boolean print, double x, double y);

    /**
     * Return a map containing class data.
     *
     * @return Map.
     * @throws java.lang.Exception If the data can't be built.
     */
    public Map saveToMapData() throws Exception {
        Map data = new HashMap();
        // Records the runtime subclass name, so the entry names the concrete fence type rather
        // than Fence.
        data.put("className", getClass().getName());
        data.put("distance", this.distance);
        data.put("leftSpotColor", Tools.serializePaint(this.leftSpotColor));
        data.put("rightSpotColor", Tools.serializePaint(this.rightSpotColor));
        data.put("candelabraColor", Tools.serializePaint(this.candelabraColor));
        data.put("candelabraPadding", this.candelabraPadding);
        data.put("candelabraWidth", this.candelabraWidth);
        data.put("candelabraSpacing", this.candelabraSpacing);
        data.put("doubleSpot", this.doubleSpot);
        data.put("showLabel", this.showLabel);
        data.put("labelContent", this.labelContent);
        data.put("labelFontSize", this.labelFontSize);
        // Label colours, font, margins, border stroke and the inverted flag are not among the
        // written keys.
        return data;
    }

    /**
     * Load data from a provided data map.
     */
    public void loadFromMapData(Map data) {
        // These keys must be present with Double or Boolean values; a missing key fails when
        // unboxing and a value of another type fails the cast.
        this.setDistance((Double)data.get("distance"));
        this.setLeftSpotColor((Color) Tools.unserializePaint((String) data.get("leftSpotColor")));
        this.setRightSpotColor((Color) Tools.unserializePaint((String) data.get("rightSpotColor")));
        this.setCandelabraColor((Color) Tools.unserializePaint((String) data.get("candelabraColor")));
        this.setCandelabraPadding((Double)data.get("candelabraPadding"));
        this.setCandelabraWidth((Double)data.get("candelabraWidth"));
        this.setCandelabraSpacing((Double)data.get("candelabraSpacing"));
        this.setDoubleSpot((Boolean)data.get("doubleSpot"));
        // Label keys are optional, so a map without them keeps the current label settings.
        if (data.get("showLabel") != null) {
            this.setShowLabel((Boolean) data.get("showLabel"));
        }
        if (data.get("labelContent") != null) {
            this.setLabelContent((String) data.get("labelContent"));
        }
        if (data.get("labelFontSize") != null) {
            this.setLabelFontSize((Double) data.get("labelFontSize"));
        }
        // Recomputed once more after every field is set, through any subclass overrides.
        this.compute2DSize();
        this.computeLabel2DSize();
    }

}
