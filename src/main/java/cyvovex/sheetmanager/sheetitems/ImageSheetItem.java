/*
 * Holds a bitmap as a sheet item and draws it stretched to fill the item's width and height.
 * setImage is the single path that changes the image: it recomputes the width-to-height ratio and
 * fires a modification event. Undo state keeps the image object as is, while map data stores it as
 * Base64-encoded PNG text and decodes it on load.
 */
package cyvovex.sheetmanager.sheetitems;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.imageio.ImageIO;

import cyvovex.sheetmanager.Layer;
import net.iharder.Base64;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

public class ImageSheetItem extends DefaultSheetItem {

  /**
   * Image width divided by height, set only by setImage: 0 when there is no image, 2.0 for a
   * 400x200 image.
   */
  private double imageRatio;
  private BufferedImage image;
  
  public ImageSheetItem() {
    this(null);
  }
  
  public ImageSheetItem(Layer layer) {
    super(layer);
  }
  
  public double getImageRatio() {
    return imageRatio;
  }

  public void setImage(BufferedImage image) {
    this.image = image;
    // The double cast avoids integer division: a 400x300 image gives 1.333 instead of 1.
    this.imageRatio = (image != null
            ? image.getWidth(null) / (double)image.getHeight(null)
            : 0);
    fireModified();
  }

  public BufferedImage getImage() {
    return image;
  }

  @Override
  public void paint(Graphics2D g, double scale, boolean print, AffineTransform printTransform) {
    applyPrintTransform(g, printTransform);
    // Item size converted from millimetres to pixels at the current scale; it sets the box the
    // image is stretched into.
    int w = Tools.millimetreToPixel(getWidth(),scale);
    int h = Tools.millimetreToPixel(getHeight(),scale);
    if (getBorder() != null) {
      paintBorder(g, scale);
    }
    if (image != null) {
      int imageWidth = image.getWidth(null);
      int imageHeight = image.getHeight(null);
      AffineTransform at = new AffineTransform();
      // Shifting by minus half the item size puts the image's top-left corner so that the image is
      // centred on the current origin.
      at.translate(
              Tools.millimetreToPixel(-getWidth() / 2, scale),
              Tools.millimetreToPixel(-getHeight() / 2, scale));
      // X and y factors differ, so the image fills the box and ignores imageRatio: an item 100 px
      // wide with a 400 px image gives 0.25.
      at.scale(w / (double) imageWidth, h / (double) imageHeight);
      g.drawImage(image, at, null);
    }
    // Selection handles appear only on screen, never in print output.
    if (isSelected() && !print) {
      paintSelectionElements(g, scale);
    }
  }

  @Override
  public void storeState(@SuppressWarnings("rawtypes") Hashtable state) {
    super.storeState(state);
    @SuppressWarnings("unchecked")
    Map<String, Object> map = new HashMap<String, Object>();
    // A separate sub-map under its own key keeps these entries apart from the superclass's entries
    // in the same table.
    state.put("data_ImageSheetItem", map);
    // save data
    map.put("image", image);
  }
  @Override
  public void restoreState(@SuppressWarnings("rawtypes") Hashtable state) {
    @SuppressWarnings("unchecked")
    Map<String, Object> map = (Map<String, Object>) state.get("data_ImageSheetItem");
    // With no saved sub-map, the current image stays unchanged.
    if (map != null) {
      setImage((BufferedImage) map.get("image"));
    }
    super.restoreState(state);
  }
  
  @Override
  public Map saveToMapData() throws Exception {
    Map map = super.saveToMapData();
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ImageIO.write(image, "PNG", out);
      out.close();
      // Storing the PNG bytes as Base64 leaves only text in the map. Any failure is printed, and
      // the map is returned without an image entry.
      map.put("image", Base64.encodeBytes(out.toByteArray()));
    } catch(Exception ex) {
      ex.printStackTrace();
    }
    return map;
  }
  
  @Override
  public void loadFromMapData(Layer layer, Map map) throws Exception {
    super.loadFromMapData(layer, map);
    BufferedImage image = null;
    if (map.get("image") != null) {
      try {
        ByteArrayInputStream in = new ByteArrayInputStream(Base64.decode((String) map.get("image")));
        // If decoding or reading fails, image stays null, and setImage below clears the item's
        // image.
        image = GraphicsUtils.toCompatibleImage(ImageIO.read(in));
        in.close();
      } catch(Exception ex) {
        ex.printStackTrace();
      }
    }
    setImage(image);
  }
}
