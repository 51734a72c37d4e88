/*
 * Water obstacle that fills the gap between the candelabras with a tiled water texture and, when
 * crossed out, draws a striped bar across the middle of it. The footprint width is the river
 * length plus candelabra padding on both sides, and the label shows the length in metres, prefixed
 * by the bar height when crossed out. Bar and length values are saved and loaded on top of the
 * base fence keys.
 */
package cyvovex.sheetitems.subitems;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.Map;

import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * This class handles the Fence creation and drawing.
 */
public class RiverFence extends Fence {
    private double barHeight = 1350;
    private double barDiameter = 300;
    private Color barColor = Color.GRAY;
    private Color ringBarColor = Color.BLACK;
    private Paint waterTexture = null;
    private boolean crossedOut = false;
    private double length = 2500;

    /**
     * The texture tile is 1000 units wide in drawing space with its height keeping the image's
     * aspect ratio, e.g. a 200x100 image gives a 1000x500 tile.
     */
    public RiverFence() {
        // Build textures using GraphicsUtils
        BufferedImage image = GraphicsUtils.toBufferedImage(Tools.getRessourceImage("textureEau1.png"));
        float ratio = (float)image.getWidth() / (float)image.getHeight();
        this.waterTexture = new TexturePaint(image, new Rectangle(0,  0,  1000,  Math.round((float)1000 / ratio)));

        // Starts in two-spot mode; a loaded map replaces this with its stored doubleSpot value.
        this.setDoubleSpot(true);
        this.compute2DSize();
    }

    @Override
    protected String buildLabelContent() {
        // Dividing by 1000 turns the defaults 1350 and 2500 into 1.35 and 2.5, giving "1.35/2.5"
        // when crossed out and "2.5" otherwise.
        return (this.isCrossedOut()?Double.toString(Tools.round(this.getBarHeight() / 1000, 3)) + "/":"") + Double.toString(Tools.round(this.getLength() / 1000, 3));
    }

    /**
     * Set the length of the fence
     * @param length The length of the fence
     */
    public void setLength(double length) {
        this.length = length;
        this.compute2DSize();
        this.computeLabel2DSize();
    }

    public double getLength() {
        return this.length;
    }

    public boolean isCrossedOut() {
        return crossedOut;
    }

    public void setCrossedOut(boolean crossedOut) {
        this.crossedOut = crossedOut;
        this.computeLabel2DSize();
    }

    public double getBarHeight() {
        return barHeight;
    }

    public Color getBarColor() {
        return barColor;
    }

    public double getBarDiameter() {
        return barDiameter;
    }

    public Color getRingBarColor() {
        return ringBarColor;
    }

    public void setBarHeight(double barHeight) {
        this.barHeight = barHeight;
        this.compute2DSize();
        this.computeLabel2DSize();
    }

    public void setBarColor(Color barColor) {
        this.barColor = barColor;
    }

    public void setBarDiameter(double barDiameter) {
        this.barDiameter = barDiameter;
        this.compute2DSize();
        this.computeLabel2DSize();
    }

    public void setRingBarColor(Color ringBarColor) {
        this.ringBarColor = ringBarColor;
    }

    @Override
    protected void compute2DSize() {
        super.compute2DSize();
        // With the defaults 300 * 2 + 2500 = 3100; the height stays the base bar-gap-bar total.
        this.width2D = this.getCandelabraPadding() * 2 + this.length;
    }

    @Override
    public void draw(Graphics2D g, double scale, boolean printMode, double x, double y) {
        // Backup transform
        AffineTransform oldTransform = g.getTransform();
        // The fill is drawn under a copy of the transform scaled by scale, so coordinates stay in
        // drawing units and the texture tile scales with them.
        AffineTransform newTransform = (AffineTransform)oldTransform.clone();
        newTransform.scale(scale, scale);
        g.setTransform(newTransform);

        // Note: no need to apply scale to parameters as we use a modified affine transform.
        // Draw water
        g.setPaint(this.waterTexture);
        // Covers the area inside the padding and between the two bars, whose height equals
        // candelabraSpacing; coordinates are rounded to int because fillRect takes ints.
        g.fillRect((int)Math.round(x + this.getCandelabraPadding()), (int)Math.round(y + this.getCandelabraWidth()), (int)Math.round(this.width2D - this.getCandelabraPadding() * 2), (int)Math.round(this.height2D - this.getCandelabraWidth() * 2));

        // Restored before the remaining drawing, which converts coordinates with
        // Tools.millimetreToPixel itself.
        g.setTransform(oldTransform);

        if (this.crossedOut) {
            // Draw bars
            g.setColor(Color.BLACK);
            // Centres a bar of barDiameter across the river length: with the defaults x + 300 +
            // (2500 - 300) / 2 = x + 1400.
            int xx = Tools.millimetreToPixel(x + this.getCandelabraPadding() + (this.length - this.barDiameter) / 2, scale);
            int yy = Tools.millimetreToPixel(y + this.getCandelabraWidth(), scale);
            int ww = Tools.millimetreToPixel(this.barDiameter, scale);
            g.setPaint(this.barColor);
            g.fillRect(xx, yy, ww, Tools.millimetreToPixel(this.getCandelabraSpacing(), scale)); // Fill the whole bar
            g.setPaint(this.ringBarColor);
            // i takes 0, 2 and 4, painting the first, third and fifth of five equal segments in
            // the ring colour so it alternates with the bar colour.
            for(double i = 0; i < 5; i+=2) {
                g.fillRect(xx, yy + Tools.millimetreToPixel(i * this.getCandelabraSpacing() / 5, scale), ww, Tools.millimetreToPixel(this.getCandelabraSpacing() / 5, scale));
            }
        }

        // Draw candelabras
        this.drawCandelabras(g, scale, printMode, x, y);

        this.drawSpots(g, scale, printMode, x, y);

        // Draw label
        if (this.isShowLabel()) {
            this.drawLabel(g, scale, printMode, x, y);
        }
    }

    @Override
    public Map saveToMapData() throws Exception {
        Map data = super.saveToMapData();
        data.put("barHeight", this.barHeight);
        data.put("barDiameter", this.barDiameter);
        data.put("barColor", Tools.serializePaint(this.barColor));
        data.put("ringBarColor", Tools.serializePaint(this.ringBarColor));
        data.put("crossedOut", this.crossedOut);
        data.put("length", this.length);
        return data;
    }

    @Override
    public void loadFromMapData(Map data) {
        super.loadFromMapData(data);
        // These keys are required; a missing one fails when unboxing.
        this.setBarHeight((Double)data.get("barHeight"));
        this.setBarDiameter((Double)data.get("barDiameter"));
        this.setBarColor((Color) Tools.unserializePaint((String) data.get("barColor")));
        this.setRingBarColor((Color) Tools.unserializePaint((String) data.get("ringBarColor")));
        this.setCrossedOut((Boolean)data.get("crossedOut"));
        this.setLength((Double)data.get("length"));
        this.compute2DSize();
    }
}
