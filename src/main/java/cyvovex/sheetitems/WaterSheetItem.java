/*
 * Builds a closed curve item tagged 4, filled with a tiled texture image and outlined by a
 * 100-unit stroke with round caps and joins.
 */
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
 *         Element d'eau
 */
public class WaterSheetItem extends CurveSheetItem {

	public WaterSheetItem() {
		super();
		setTag(4);
		setClosed(true);
		BufferedImage image = GraphicsUtils.toBufferedImage(Tools.getRessourceImage("textureEau1.png"));
		float ratio = (float)image.getWidth()/(float)image.getHeight();
		// Each texture tile is 10000 units wide, and its height keeps the image's aspect ratio: a
		// 200x100 image gives ratio 2 and so a 10000x5000 tile.
		setBackground(new TexturePaint(image,new Rectangle(0,0,10000,Math.round(10000f/ratio))));
		setColor(new Color(0.5f,0.25f,0));
		setLineStroke(new BasicStroke(100,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
	}
	
}
