package cyvovex.tools;

import static org.junit.Assert.*;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class ToolsTest
{
	@Test
	public void simplifyCurveDropsClosePointsKeepsTheEndAndAnOddCount()
	{
		List<Point2D> points = new ArrayList<Point2D>();
		for(int i=0;i<=10;i++)
			points.add(new Point2D.Double(i*100,0));
		
		List<Point2D> simplified = Tools.simplifyCurve(points,250,true);
		
		assertEquals(new Point2D.Double(0,0),simplified.get(0));
		assertEquals(new Point2D.Double(1000,0),simplified.get(simplified.size()-1));
		assertEquals(1,simplified.size()%2);
		assertTrue(simplified.size() < points.size());
	}
	
	@Test
	public void softenCurveAlignsTheControlSegments()
	{
		List<Point2D> points = new ArrayList<Point2D>(Arrays.<Point2D>asList(new Point2D.Double(0,0),new Point2D.Double(100,0),new Point2D.Double(200,0),new Point2D.Double(200,300),new Point2D.Double(400,0)));
		
		Tools.softenCurve(points);
		
		// Le point de contrôle suivant le point 2 est dans le prolongement du segment 1-2 :
		assertEquals(0,points.get(3).getY(),1e-9);
		assertTrue(points.get(3).getX() > 200);
	}
	
	@Test
	public void serializedValuesComeBackEqual() throws Exception
	{
		Color color = new Color(10,20,30,40);
		assertEquals(color,Tools.unserializePaint(Tools.serializePaint(color)));
		
		BasicStroke stroke = new BasicStroke(2.5f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_MITER,4,new float[] { 3, 1 },0.5f);
		assertEquals(stroke,Tools.unserializeStroke(Tools.serializeStroke(stroke)));
		
		assertEquals(new Point2D.Double(1.5,-2),Tools.unserializePoint2D(Tools.serializePoint2D(new Point2D.Double(1.5,-2))));
		
		Date date = new Date(1234567890L);
		assertEquals(date,Tools.unserializeDate(Tools.serializeDate(date)));
		
		BufferedImage image = new BufferedImage(3,2,BufferedImage.TYPE_INT_ARGB);
		image.setRGB(1,1,0xff336699);
		assertEquals(0xff336699,Tools.unserializeImage(Tools.serializeImage(image)).getRGB(1,1));
		
		TexturePaint texture = (TexturePaint)Tools.unserializePaint(Tools.serializePaint(new TexturePaint(image,new Rectangle(0,0,10000,5000))));
		assertEquals(new Rectangle(0,0,10000,5000),texture.getAnchorRect());
		assertEquals(0xff336699,texture.getImage().getRGB(1,1));
	}
	
	@Test
	public void encodedStringComesBackFromGzipBase64() throws Exception
	{
		assertEquals("Épreuve n°1",Tools.decodeString(Tools.encodeString("Épreuve n°1")));
	}
	
	@Test
	public void textsExistInFrenchAndEnglish()
	{
		assertTrue(Tools.getAllStrings("NOUVEAU...").contains("Nouveau..."));
		assertTrue(Tools.getAllStrings("NOUVEAU...").contains("New..."));
		assertTrue(Tools.getI18NKeys().contains("DÉCOR,_ÉLÉMENTS_NATURELS"));
	}
	
	@Test
	public void courseImagesLoadFromTheResources()
	{
		BufferedImage image = GraphicsUtils.toBufferedImage(Tools.getRessourceImage("textureEau1.png"));
		assertNotNull(image);
		assertEquals(100,GraphicsUtils.toBufferedImage(Tools.getGUIImage("fence_distance-100x18.png")).getWidth());
	}
}
