/*
 * Draws a fence as a wall: a rectangle filled with a tiled image texture between the fence's
 * candelabras, with spots and an optional label on top. The 2D width is derived from the wall
 * length plus padding on each side. Both setters recompute the label size, and setLength also
 * recomputes the 2D size. Height and length are saved to and restored from the parent's data map.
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

public class WallFence extends Fence {
	private double wallHeight=600.0;
	private Paint texture=null;
	private double length=500.0;
	
	public WallFence() {
		
		BufferedImage bi=GraphicsUtils.toBufferedImage(Tools.getRessourceImage("textureBrique1.png"));
		float ratio=bi.getWidth()/(float)bi.getHeight();
			
		// The tile is 500 units wide, and its height keeps the image's aspect ratio; a 1000x500
		// image gives a ratio of 2 and a 500x250 tile.
		this.texture=new TexturePaint(bi, new Rectangle(0, 0,500,Math.round(500/ratio)));
		
		
		this.setDoubleSpot(false);
		
		this.compute2DSize();
	}
	
	@Override
	protected String buildLabelContent() {
		// Both values are divided by 1000 before rounding, so the defaults of 600 and 500 become
		// 0.6 and 0.5.
		return Double.toString(Tools.round(this.getWallHeight()/1000,3))+"/"+Double.toString(Tools.round(this.getLength()/1000,3));
	}
	
	public double getWallHeight() {
		return wallHeight;
	}

	public void setWallHeight(double wallHeight) {
		this.wallHeight = wallHeight;
		this.computeLabel2DSize();
	}
	
	public void setLength(double length) {
		this.length = length;
		this.compute2DSize();
		this.computeLabel2DSize();
	}

	public double getLength() {
		return length;
	}

	@Override
	protected void compute2DSize() {
		super.compute2DSize();
	
		// With a padding of p, the default length of 500 gives a width of 2p+500.
		this.width2D=this.getCandelabraPadding()*2+this.length;
		
	}
	
	
	@Override
	public void draw(Graphics2D graphics, double scale, boolean print, double x, double y) {
		AffineTransform oldAT=graphics.getTransform();
		AffineTransform newAT=(AffineTransform)oldAT.clone();
		newAT.scale(scale, scale);
		
		// The fill is drawn under the scaled transform so the texture scales with the drawing. The
		// old transform is restored before the helpers run, because they receive the scale
		// themselves.
		graphics.setTransform(newAT);
		graphics.setPaint(this.texture);
		// The wall is inset horizontally by the padding and vertically by the candelabra width.
		graphics.fillRect((int)Math.round(x+this.getCandelabraPadding()), (int)Math.round(y+this.getCandelabraWidth()), (int)Math.round(this.width2D-this.getCandelabraPadding()*2), (int)Math.round(this.height2D-this.getCandelabraWidth()*2));
		
		graphics.setTransform(oldAT);
		this.drawCandelabras(graphics, scale, print, x, y);
		
		this.drawSpots(graphics, scale, print, x, y);
		
		
		if (this.isShowLabel()) this.drawLabel(graphics, scale, print,x,y);
		
		
	}
	
	@Override
	public Map saveToMapData() throws Exception
	{
		Map data=super.saveToMapData();
		
		data.put("wallHeight", this.wallHeight);
		data.put("length", this.length);
		
		return data;
	}
	
	@Override
	public void loadFromMapData(Map data) {
		super.loadFromMapData(data);
		// Both keys must hold Double values; a missing key fails when doubleValue is called on
		// null.
		this.setWallHeight(((Double)data.get("wallHeight")).doubleValue());
		this.setLength(((Double)data.get("length")).doubleValue());
		
		this.compute2DSize();
		
	}

}
