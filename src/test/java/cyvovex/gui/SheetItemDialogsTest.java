/*
 * Opens each contextual-menu dialog of sheet items (location, size, rotation, thickness, curve
 * length, candelabra spacing, text, font) through its action and checks the values it writes to
 * the items. addSelected puts the items in a fresh document and selects them all. A handler
 * registered with TestProgram.answer then sets spinners, fields or lists and clicks OK or close,
 * and the action runs on the event thread with a null event. Dialog values are entered in metres
 * or degrees and read back in the items' units, such as 30.0 m becoming 30000.
 */
package cyvovex.gui;

import static org.junit.Assert.*;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

import cyvovex.TestProgram;
import cyvovex.controller.Controller;
import cyvovex.gui.actions.sheetcontextualmenu.CandelabraSpacingStartFinishFenceSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.CurveLengthCurveSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.CurveThicknessCurveSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.FontTextSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.LocationSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.RotationSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.SizeSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.TextEditTextSheetItemAction;
import cyvovex.sheetitems.GroundImageSheetItem;
import cyvovex.sheetitems.GroundTextSheetItem;
import cyvovex.sheetitems.JurySheetItem;
import cyvovex.sheetitems.StartFenceSheetItem;
import cyvovex.sheetitems.ToolsLineSheetItem;
import cyvovex.sheetmanager.Sheet;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.Tools;

/**
 * Les boites de dialogue des menus contextuels des éléments, ouvertes par leurs actions.
 */
public class SheetItemDialogsTest
{
	/** Ajoute les éléments au terrain d'un nouveau document et les sélectionne. */
	private static void addSelected(SheetItem... items)
	{
		// Each call makes a new document, so only this call's items end up on its sheet; every
		// item is selected in turn and the selection keeps them all, which the rotation test
		// relies on.
		final Sheet sheet = TestProgram.newDocumentWithSheet();
		TestProgram.onEdt(() -> {
			for(SheetItem item:items)
			{
				Controller.getInstance().addSheetItemToCurrentEditingSheet(item);
				sheet.getSheetController().selectSheetItem(item);
			}
		});
	}
	
	/** Tous les composants d'une classe, dans l'ordre de la boite. */
	private static <T extends Component> List<T> findAll(Container container, Class<T> componentClass)
	{
		// Depth-first and in container order, so index 0 is the first match in the dialog's
		// layout; a matching component is not searched inside.
		List<T> found = new ArrayList<T>();
		for(Component component:container.getComponents())
		{
			if(componentClass.isInstance(component))
				found.add(componentClass.cast(component));
			else if(component instanceof Container)
				found.addAll(findAll((Container)component,componentClass));
		}
		return(found);
	}
	
	@Test
	public void theLocationDialogMovesTheItemAndUndoPutsItBack()
	{
		final StartFenceSheetItem item = new StartFenceSheetItem(10000,20000);
		addSelected(item);
		// Les coordonnées sont celles des règles, depuis l'origine du quadrillage :
		Controller.getInstance().getCurrentEditingSheet().setXGridOffset(5000);
		TestProgram.answer(LocationSheetItemFrame.class,dialog -> {
			List<JSpinner> spinners = findAll(dialog,JSpinner.class);
			spinners.get(0).setValue(30.0);
			spinners.get(1).setValue(45.5);
			TestProgram.click(dialog,Tools.getString("OK"));
		});
		TestProgram.onEdt(() -> new LocationSheetItemAction().actionPerformed(null));
		assertEquals(35000,item.getX(),1e-6);
		assertEquals(45500,item.getY(),1e-6);
		
		// Undo must return both coordinates to the values the item was created with.
		TestProgram.onEdt(() -> Controller.getInstance().undo());
		assertEquals(10000,item.getX(),1e-6);
		assertEquals(20000,item.getY(),1e-6);
	}
	
	@Test
	public void theSizeDialogKeepsTheRatioOfAnImage()
	{
		// A 200 by 100 pixel image fixes a 2:1 ratio, so entering a width of 8.0 m must give 8000
		// wide and 4000 high.
		final GroundImageSheetItem item = new GroundImageSheetItem(10000,10000,new BufferedImage(200,100,BufferedImage.TYPE_INT_RGB));
		addSelected(item);
		TestProgram.answer(SizeSheetItemFrame.class,dialog -> {
			TestProgram.find(dialog,JSpinner.class,null).setValue(8.0);
			TestProgram.click(dialog,Tools.getString("OK"));
		});
		TestProgram.onEdt(() -> new SizeSheetItemAction().actionPerformed(null));
		assertEquals(8000,item.getWidth(),1e-6);
		assertEquals(4000,item.getHeight(),1e-6);
	}
	
	@Test
	public void theSizeDialogChangesWidthAndHeightApartWhenTheItemAllowsIt()
	{
		final JurySheetItem item = new JurySheetItem(10000,10000);
		addSelected(item);
		TestProgram.answer(SizeSheetItemFrame.class,dialog -> {
			// The jury item shows two spinners, width then height, and each value is applied on
			// its own.
			List<JSpinner> spinners = findAll(dialog,JSpinner.class);
			spinners.get(0).setValue(30.0);
			spinners.get(1).setValue(8.0);
			TestProgram.click(dialog,Tools.getString("OK"));
		});
		TestProgram.onEdt(() -> new SizeSheetItemAction().actionPerformed(null));
		assertEquals(30000,item.getWidth(),1e-6);
		assertEquals(8000,item.getHeight(),1e-6);
	}
	
	@Test
	public void theRotationDialogTurnsEverySelectedItem()
	{
		final StartFenceSheetItem first = new StartFenceSheetItem(10000,10000);
		final GroundTextSheetItem second = new GroundTextSheetItem(20000,20000);
		addSelected(first,second);
		TestProgram.answer(RotationSheetItemFrame.class,dialog -> {
			// 90 degrees entered becomes Math.PI/2 radians on both selected items.
			TestProgram.find(dialog,JSpinner.class,null).setValue(90.0);
			TestProgram.click(dialog,Tools.getString("OK"));
		});
		TestProgram.onEdt(() -> new RotationSheetItemAction().actionPerformed(null));
		assertEquals(Math.PI/2,first.getRotation(),1e-9);
		assertEquals(Math.PI/2,second.getRotation(),1e-9);
	}
	
	@Test
	public void theThicknessDialogChangesTheStrokeOfTheCurve()
	{
		final ToolsLineSheetItem line = newLine();
		addSelected(line);
		TestProgram.answer(ThicknessSheetItemFrame.class,dialog -> {
			// 0.5 entered becomes a stroke width of 500, and the stroke keeps its round end cap.
			TestProgram.find(dialog,JSpinner.class,null).setValue(0.5);
			TestProgram.click(dialog,Tools.getString("OK"));
		});
		TestProgram.onEdt(() -> new CurveThicknessCurveSheetItemAction().actionPerformed(null));
		assertEquals(500f,line.getLineStroke().getLineWidth(),1e-3f);
		assertEquals(BasicStroke.CAP_ROUND,line.getLineStroke().getEndCap());
	}
	
	@Test
	public void theCurveLengthDialogShowsTheLengthInMetres() throws Exception
	{
		// 30 m puis 25 m en ligne droite
		final ToolsLineSheetItem line = newLine();
		// From the end at (30000, 0), these points go 12500 and then 12500 more along y, adding
		// 25000 to the first 30000.
		line.addPoint(new Point2D.Double(30000,12500));
		line.addPoint(new Point2D.Double(30000,25000));
		addSelected(line);
		final AtomicReference<String> shown = new AtomicReference<String>();
		TestProgram.answer(CurveLengthCurveSheetItemFrame.class,dialog -> {
			shown.set(TestProgram.find(dialog,JTextField.class,null).getText());
			TestProgram.click(dialog,Tools.getString("FERMER"));
		});
		TestProgram.onEdt(() -> new CurveLengthCurveSheetItemAction().actionPerformed(null));
		// The text is parsed with the default locale's number format, so either decimal separator
		// is accepted; 30000 + 25000 units must read as 55.
		assertEquals(55.0,NumberFormat.getNumberInstance().parse(shown.get()).doubleValue(),1e-9);
	}
	
	@Test
	public void theCandelabraSpacingDialogChangesTheStartLine()
	{
		final StartFenceSheetItem item = new StartFenceSheetItem(10000,10000);
		addSelected(item);
		TestProgram.answer(CandelabraSpacingStartFinishFenceFrame.class,dialog -> {
			// 8.0 m entered becomes a candelabra spacing of 8000 on the start line's first fence.
			TestProgram.find(dialog,JSpinner.class,null).setValue(8.0);
			TestProgram.click(dialog,Tools.getString("OK"));
		});
		TestProgram.onEdt(() -> new CandelabraSpacingStartFinishFenceSheetItemAction().actionPerformed(null));
		assertEquals(8000,item.getFences().get(0).getCandelabraSpacing(),1e-6);
	}
	
	@Test
	public void theTextDialogChangesTheText()
	{
		final GroundTextSheetItem item = new GroundTextSheetItem(10000,10000);
		addSelected(item);
		TestProgram.answer(AutoSizeTextEditSheetItemFrame.class,dialog -> {
			// The text holds an empty middle line, which must survive as typed.
			TestProgram.find(dialog,JTextArea.class,null).setText("Paddock\n\nSortie");
			TestProgram.click(dialog,Tools.getString("OK"));
		});
		TestProgram.onEdt(() -> new TextEditTextSheetItemAction().actionPerformed(null));
		assertEquals("Paddock\n\nSortie",item.getText());
		
		// La ligne vide compte dans la hauteur :
		GroundTextSheetItem twoLines = new GroundTextSheetItem(10000,10000);
		// The reference item is never added to a sheet; only its computed height is compared.
		twoLines.setText("Paddock\nSortie");
		assertTrue(item.getHeight() > twoLines.getHeight());
	}
	
	@Test
	public void theFontChooserGivesItsFontAndSizeToTheText()
	{
		final GroundTextSheetItem item = new GroundTextSheetItem(10000,10000);
		addSelected(item);
		TestProgram.answer(ModalDialog.class,dialog -> {
			// Serif is picked in the family list, index 3 of the style combo gives bold italic,
			// and 24 in the size spinner is stored as 2400.
			TestProgram.find(dialog,JList.class,null).setSelectedValue("Serif",true);
			TestProgram.find(dialog,JComboBox.class,null).setSelectedIndex(3);
			TestProgram.find(dialog,JSpinner.class,null).setValue(24);
			TestProgram.click(dialog,Tools.getString("OK"));
		});
		TestProgram.onEdt(() -> new FontTextSheetItemAction().actionPerformed(null));
		assertEquals("Serif",item.getFont().getFamily());
		assertEquals(Font.BOLD|Font.ITALIC,item.getFont().getStyle());
		assertEquals(2400,item.getFontSize(),1e-6);
	}
	
	/** Une ligne droite de 30 m, en trois points. */
	private static ToolsLineSheetItem newLine()
	{
		// Points at 0, 15000 and 30000 along x make a straight 30 m line at 1000 units per metre.
		ToolsLineSheetItem line = new ToolsLineSheetItem();
		line.addPoint(new Point2D.Double(0,0));
		line.addPoint(new Point2D.Double(15000,0));
		line.addPoint(new Point2D.Double(30000,0));
		return(line);
	}
}
