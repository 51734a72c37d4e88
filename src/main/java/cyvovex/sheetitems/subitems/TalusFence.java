/*
 * Bank obstacle that fills the gap between the candelabras with a tiled bank texture and uses a
 * single spot per bar. The width is the length plus padding on both sides, and the label reads
 * talus height over length in metres.
 */
package cyvovex.sheetitems.subitems;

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
public class TalusFence extends Fence {
    private double talusHeight = 600;
    private Paint texture = null;
    private double length = 500;

    public TalusFence() {
        // Build textures using GraphicsUtils
        BufferedImage image = GraphicsUtils.toBufferedImage(Tools.getRessourceImage("textureTalus1.png"));
        float ratio = (float)image.getWidth() / (float)image.getHeight();
        // The tile is 500 units wide in drawing space with its height keeping the image's aspect
        // ratio.
        this.texture = new TexturePaint(image, new Rectangle(0,  0,  500,  Math.round((float)500 / ratio)));

        this.setDoubleSpot(false);
        this.compute2DSize();
    }

    @Override
    protected String buildLabelContent() {
        // The defaults 600 and 500 become 0.6 and 0.5, giving "0.6/0.5".
        return Double.toString(Tools.round(this.getTalusHeight() / 1000, 3)) + "/" + Double.toString(Tools.round(this.getLength() / 1000, 3));
    }

    public double getTalusHeight() {
        return talusHeight;
    }

    /**
     * Only the label is recomputed, since the talus height does not enter the footprint.
     */
    public void setTalusHeight(double talusHeight) {
        this.talusHeight = talusHeight;
        this.computeLabel2DSize();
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

    @Override
    protected void compute2DSize() {
        super.compute2DSize();
        // With the defaults 300 * 2 + 500 = 1100.
        this.width2D = this.getCandelabraPadding() * 2 + this.length;
    }

    @Override
    public void draw(Graphics2D g, double scale, boolean printMode, double x, double y) {
        // Backup transform
        AffineTransform oldTransform = g.getTransform();
        AffineTransform newTransform = (AffineTransform)oldTransform.clone();
        newTransform.scale(scale, scale);
        g.setTransform(newTransform);

        // Note: no need to apply scale to parameters as we use a modified affine transform.
        // Draw talus texture
        g.setPaint(this.texture);
        // Drawn under the scaled transform, covering the padded area between the two bars in
        // drawing units.
        g.fillRect((int)Math.round(x + this.getCandelabraPadding()), (int)Math.round(y + this.getCandelabraWidth()), (int)Math.round(this.width2D - this.getCandelabraPadding() * 2), (int)Math.round(this.height2D - this.getCandelabraWidth() * 2));

        // Restored so candelabras, spots and label are converted with Tools.millimetreToPixel
        // instead of the scaled transform.
        g.setTransform(oldTransform);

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
        data.put("talusHeight", this.talusHeight);
        data.put("length", this.length);
        return data;
    }

    @Override
    public void loadFromMapData(Map data) {
        super.loadFromMapData(data);
        this.setTalusHeight((Double)data.get("talusHeight"));
        // Set after talusHeight so the final label measurement uses both loaded values.
        this.setLength((Double)data.get("length"));
        this.compute2DSize();
    }
}
