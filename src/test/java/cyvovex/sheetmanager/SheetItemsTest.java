package cyvovex.sheetmanager;

import static org.junit.Assert.*;

import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

import cyvovex.TestProgram;
import cyvovex.controller.Controller;
import cyvovex.sheetitems.JurySheetItem;
import cyvovex.sheetitems.ToolsLineSheetItem;
import cyvovex.sheetitems.WaterSheetItem;
import cyvovex.sheetmanager.sheetitems.TextSheetItem;

/** Les règles des éléments de terrain : longueur des courbes, annulation de leurs points, mise en page des textes. */
public class SheetItemsTest
{
	@Test
	public void theLengthOfAClosedCurveEndsAtItsLastPoint()
	{
		// Deux segments droits de 20 m, puis la fermeture, de (20 m,20 m) au départ :
		WaterSheetItem water = new WaterSheetItem();
		for(Point2D point:new Point2D[] { new Point2D.Double(0,0), new Point2D.Double(10000,0), new Point2D.Double(20000,0), new Point2D.Double(20000,10000), new Point2D.Double(20000,20000) })
			water.addPoint(point);
		
		// 20 m + 20 m + the closing segment of about 28.28 m gives about 68284.27.
		assertEquals(40000+Math.hypot(20000,20000),water.getCurveLength(),1e-6);
	}
	
	@Test
	public void undoAndRedoOfPointsKeepEachStateApart()
	{
		TestProgram.newDocumentWithSheet();
		final Controller controller = Controller.getInstance();
		final ToolsLineSheetItem line = new ToolsLineSheetItem();
		line.addPoint(new Point2D.Double(0,0));
		TestProgram.onEdt(() -> {
			controller.addSheetItemToCurrentEditingSheet(line);
			line.beginEdit();
			line.addPoint(new Point2D.Double(10000,0));
			line.endEdit();
			controller.undo();
			controller.redo();
			// Modifier l'état refait ne change pas ce qu'il était :
			line.beginEdit();
			line.addPoint(new Point2D.Double(20000,0));
			line.endEdit();
			controller.undo();
			controller.undo();
			controller.redo();
		});
		
		// The trace is 1, 2 after undo and redo, 3 after the edit, then 2, 1 and 2 again; the
		// third point is not brought back.
		assertEquals(2,line.getPoints().size());
	}
	
	@Test
	public void aLineBreakAfterAWrappedParagraphStartsANewLine() throws Exception
	{
		JurySheetItem jury = new JurySheetItem(0,0);
		jury.setHeight(20000);
		jury.setText("Président du jury et juges assesseurs\nChronométreur");
		Graphics2D g = new BufferedImage(400,400,BufferedImage.TYPE_INT_RGB).createGraphics();
		// Text is laid out only when painted, so the layout cache is empty before this call.
		jury.paintText(g,0.01);
		g.dispose();
		
		// Le premier paragraphe tient sur plusieurs lignes, le second commence la sienne :
		Field layoutCache = TextSheetItem.class.getDeclaredField("layoutCache");
		layoutCache.setAccessible(true);
		List<?> lines = (List<?>)layoutCache.get(jury);
		assertTrue(lines.size() >= 3);
		Object lastLine = lines.get(lines.size()-1);
		Field textLayout = lastLine.getClass().getDeclaredField("textLayout");
		textLayout.setAccessible(true);
		// The last line holds the line break and the 13 letters, 14 characters in all.
		assertEquals("\nChronométreur".length(),((TextLayout)textLayout.get(lastLine)).getCharacterCount());
	}
}
