/*
 * Unit tests for the static helpers of Tools: curve simplification and softening, serialize and
 * unserialize round trips for paints, strokes, points, dates and images, Bézier length, tag
 * parsing, string encoding, translated texts and resource images. Each test builds its own input,
 * so no state passes between tests.
 */
package cyvovex.tools;

import static org.junit.Assert.*;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.text.AttributedString;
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
		// Eleven points on the x axis from 0 to 1000, 100 apart, so a threshold of 250 must drop
		// some of them.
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
		
		// Before the call, point 3 sits at (200,300), off the line of points 1 and 2, so the
		// asserts below pass only if softenCurve moves it in place.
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
		
		// A dash array and a dash phase are set so that the equality check covers them too.
		BasicStroke stroke = new BasicStroke(2.5f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_MITER,4,new float[] { 3, 1 },0.5f);
		assertEquals(stroke,Tools.unserializeStroke(Tools.serializeStroke(stroke)));
		
		assertEquals(new Point2D.Double(1.5,-2),Tools.unserializePoint2D(Tools.serializePoint2D(new Point2D.Double(1.5,-2))));
		
		Date date = new Date(1234567890L);
		assertEquals(date,Tools.unserializeDate(Tools.serializeDate(date)));
		
		BufferedImage image = new BufferedImage(3,2,BufferedImage.TYPE_INT_ARGB);
		// The other pixels stay transparent zero, so reading this colour back shows that the pixel
		// data survived, not just the size.
		image.setRGB(1,1,0xff336699);
		assertEquals(0xff336699,Tools.unserializeImage(Tools.serializeImage(image)).getRGB(1,1));
		
		TexturePaint texture = (TexturePaint)Tools.unserializePaint(Tools.serializePaint(new TexturePaint(image,new Rectangle(0,0,10000,5000))));
		assertEquals(new Rectangle(0,0,10000,5000),texture.getAnchorRect());
		assertEquals(0xff336699,texture.getImage().getRGB(1,1));
		
		GradientPaint gradient = (GradientPaint)Tools.unserializePaint(Tools.serializePaint(new GradientPaint(1,2,color,30,40,Color.RED,true)));
		assertEquals(new Point2D.Float(30,40),gradient.getPoint2());
		assertEquals(color,gradient.getColor1());
		assertEquals(Color.RED,gradient.getColor2());
		assertTrue(gradient.isCyclic());
	}
	
	@Test
	public void aCurveBentOnOneAxisIsMeasuredAlongTheCurve()
	{
		// x = 2000t, y = 2000t(1-t) : la longueur vaut 1000(√2 + asinh 1), pas celle des segments de contrôle
		assertEquals(1000*(Math.sqrt(2)+Math.log(1+Math.sqrt(2))),Tools.bezierCurveLength(new Point2D.Double(0,0),new Point2D.Double(1000,1000),new Point2D.Double(2000,0)),1e-6);
	}
	
	@Test
	public void aTagLeftOpenAtTheEndOfTheTextIsIgnored()
	{
		// The input has 10 characters; an end index of 7, the length of Paddock, shows that the
		// trailing [G] adds no text.
		AttributedString text = Tools.convertStringToAttributedString("Paddock[G]",null,Color.BLACK);
		assertEquals(7,text.getIterator().getEndIndex());
	}
	
	@Test
	public void encodedStringComesBackFromGzipBase64() throws Exception
	{
		// The accented capital and the degree sign check that non-ASCII characters survive the
		// round trip.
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
		// The expected width of 100 matches the size written in the file name.
		assertEquals(100,GraphicsUtils.toBufferedImage(Tools.getGUIImage("fence_distance-100x18.png")).getWidth());
	}
}
