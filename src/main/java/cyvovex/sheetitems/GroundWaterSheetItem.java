package cyvovex.sheetitems;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

import cyvovex.sheetmanager.sheetitems.CurveSheetItem;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * A sheet item representing a water area, filled with a water texture.
 */
public class GroundWaterSheetItem extends CurveSheetItem {

	/**
	 * Default constructor.
	 */
	public GroundWaterSheetItem() {

		// Set the sheet item tag
		setTag(6);

		// CurveSheetItem properties
		setClosed(true);

		BufferedImage image = GraphicsUtils.toBufferedImage(Tools.getRessourceImage("textureEau1.png"));

		// Keeps the texture tile at the image's aspect ratio. For example, a 200 by 100 image
		// gives ratio 2 and a 10000 by 5000 tile.
		float ratio = (float) image.getWidth() / (float) image.getHeight();
		
		// Set the curve background as a texture filled with the sheet item image
		setBackground(new TexturePaint(image, new Rectangle(0, 0, 10000, Math.round(10000f / ratio))));
		setColor(new Color(0.5f, 0.25f, 0f));

		setLineStroke(new BasicStroke(100f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

	}

}
