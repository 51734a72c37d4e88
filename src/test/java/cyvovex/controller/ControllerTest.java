/*
 * Exercises the controller end to end through the running main window. Each test first makes a new
 * document with one sheet through TestProgram, then changes it with controller calls or menu
 * actions run on the Swing thread, and checks layers, items, undo history, saved files and
 * dialogs. A modal dialog is answered by arming TestProgram.answer before the blocking call that
 * opens it, because that call only returns once the dialog is closed. The controller is a shared
 * singleton, so its current document carries over between tests, and a new document is made at the
 * start of each one.
 */
package cyvovex.controller;

import static org.junit.Assert.*;

import java.awt.geom.Point2D;
import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

import org.junit.Test;

import cyvovex.TestProgram;
import cyvovex.document.Document;
import cyvovex.gui.DnDTabbedPane;
import cyvovex.gui.actions.SaveAction;
import cyvovex.gui.actions.sheetcontextualmenu.CopySheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.PastSheetItemAction;
import cyvovex.sheetitems.DecorImageSheetItem;
import cyvovex.sheetitems.FenceNumberSheetItem;
import cyvovex.sheetitems.FenceSheetItem;
import cyvovex.sheetitems.GroundTextSheetItem;
import cyvovex.sheetitems.HorseTrajectorySheetItem;
import cyvovex.sheetitems.subitems.Fence;
import cyvovex.sheetitems.subitems.OxerBarFence;
import cyvovex.sheetmanager.Layer;
import cyvovex.sheetmanager.Sheet;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

public class ControllerTest
{
	/**
	 * Controller.getInstance() hands every test instance the same controller, so assertions read
	 * whatever document it currently holds.
	 */
	private final Controller controller = Controller.getInstance();
	
	private void add(final SheetItem item)
	{
		// Runs on the Swing thread and waits for the add to finish, so the assertions that follow
		// see the item in place; the tests below show each add is undoable on its own.
		TestProgram.onEdt(() -> controller.addSheetItemToCurrentEditingSheet(item));
	}
	
	@Test
	public void newSheetComesWithItsSixLayersAndBecomesTheEditedSheet()
	{
		Sheet sheet = TestProgram.newDocumentWithSheet();
		
		assertEquals(Arrays.asList(sheet),controller.getCurrentDocument().getSheets());
		assertEquals(6,sheet.getLayers().size());
		// Creating a sheet alone counts as an unsaved change.
		assertTrue(controller.getCurrentDocument().isModified());
	}
	
	@Test
	public void anItemLandsOnTheLayerOfItsTagAndUndoRedoTakeItOutAndBack()
	{
		Sheet sheet = TestProgram.newDocumentWithSheet();
		FenceNumberSheetItem number = new FenceNumberSheetItem(0,0);
		add(number);
		// The FenceNumberSheetItem constructor sets tag 3, so the item must go to the layer with
		// tag 3.
		assertTrue(sheet.findLayerByTag(3).getSheetItems().contains(number));
		
		assertTrue(controller.canUndo());
		TestProgram.onEdt(() -> controller.undo());
		assertFalse(sheet.findLayerByTag(3).getSheetItems().contains(number));
		TestProgram.onEdt(() -> controller.redo());
		assertTrue(sheet.findLayerByTag(3).getSheetItems().contains(number));
		
		// Un ajout après le retour ne change pas l'état refait :
		FenceNumberSheetItem second = new FenceNumberSheetItem(0,0);
		add(second);
		// History is [add number, add second]: the two undos remove second and then number, and
		// the single redo brings back only number.
		TestProgram.onEdt(() -> { controller.undo(); controller.undo(); controller.redo(); });
		assertTrue(sheet.findLayerByTag(3).getSheetItems().contains(number));
		assertFalse(sheet.findLayerByTag(3).getSheetItems().contains(second));
	}
	
	@Test
	public void savedDocumentOpensWithTheSameSheetsLayersAndItems() throws Exception
	{
		Sheet sheet = TestProgram.newDocumentWithSheet();
		sheet.setTestLocation("Fontainebleau");
		Document document = controller.getCurrentDocument();
		document.setDefaultProgram("Épreuve 1 à 10h");
		
		// Coordinates are in millimetres. The later checks expect this fence on layer 2, the text
		// on layer 6 and the trajectory on layer 1.
		FenceSheetItem fence = new FenceSheetItem(1000,2000);
		OxerBarFence oxer = new OxerBarFence();
		oxer.setBarHeight(1200);
		List<Fence> fences = new LinkedList<Fence>();
		fences.add(oxer);
		fence.setFences(fences);
		fence.setNotJumped(true);
		add(fence);
		GroundTextSheetItem text = new GroundTextSheetItem(3000,4000);
		text.setText("[G]Paddock[g]");
		add(text);
		add(new DecorImageSheetItem(5000,6000,GraphicsUtils.toBufferedImage(Tools.getRessourceImage("fleur1.png"))));
		HorseTrajectorySheetItem trajectory = new HorseTrajectorySheetItem();
		for(Point2D point:Arrays.asList(new Point2D.Double(0,0),new Point2D.Double(5000,0),new Point2D.Double(10000,5000)))
			trajectory.addPoint(point);
		add(trajectory);
		// Adds a second, empty sheet, so the reopened document has a second tab for the ruler
		// checks at the end.
		TestProgram.newSheet();
		
		// Enregistrer sous (derrière le contrôle de licence : le test appelle le contrôleur) :
		final File file = File.createTempFile("terrain",".cyv");
		// Only the unique temporary name is kept; the empty file is deleted so that saving creates
		// it.
		file.delete();
		TestProgram.answer(JDialog.class,dialog -> {
			// The dialog that opens is the file chooser's; the chooser inside it is given the path
			// and approved as if the user had confirmed.
			JFileChooser chooser = TestProgram.find(dialog,JFileChooser.class,null);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		// A Runnable cannot throw checked exceptions, so a failure is wrapped and rethrown to fail
		// the test.
		TestProgram.onEdt(() -> { try { controller.saveDocumentAs(); } catch(Exception ex) { throw(new RuntimeException(ex)); } });
		assertFalse(document.isModified());
		assertEquals(file,document.getFile());
		
		TestProgram.onEdt(() -> controller.openDocument(file));
		
		Document opened = controller.getCurrentDocument();
		// Opening a file builds a new Document and makes it current, rather than reloading the old
		// object.
		assertNotSame(document,opened);
		assertEquals("Épreuve 1 à 10h",opened.getDefaultProgram());
		Sheet openedSheet = opened.getSheets().get(0);
		assertEquals("Fontainebleau",openedSheet.getTestLocation());
		assertEquals(sheet.getWidth(),openedSheet.getWidth(),0);
		for(Layer layer:sheet.getLayers())
		{
			Layer openedLayer = openedSheet.findLayerByTag(layer.getTag());
			assertEquals(layer.getTitle(),openedLayer.getTitle());
			assertEquals(layer.getSheetItems().size(),openedLayer.getSheetItems().size());
			// Items are matched by position, so saving then loading must keep each layer's item
			// order as well as the coordinates, within 1e-6 mm.
			for(int i=0;i<layer.getSheetItems().size();i++)
			{
				SheetItem item = layer.getSheetItems().get(i);
				SheetItem openedItem = openedLayer.getSheetItems().get(i);
				assertEquals(item.getClass(),openedItem.getClass());
				assertEquals(item.getX(),openedItem.getX(),1e-6);
				assertEquals(item.getY(),openedItem.getY(),1e-6);
			}
		}
		FenceSheetItem openedFence = (FenceSheetItem)openedSheet.findLayerByTag(2).getSheetItems().get(0);
		assertTrue(openedFence.isNotJumped());
		assertEquals(1200,((OxerBarFence)openedFence.getFences().get(0)).getBarHeight(),0);
		assertEquals("[G]Paddock[g]",((GroundTextSheetItem)openedSheet.findLayerByTag(6).getSheetItems().get(0)).getText());
		assertEquals(3,((HorseTrajectorySheetItem)openedSheet.findLayerByTag(1).getSheetItems().get(0)).getPoints().size());
		
		// Le second terrain est mis en page avant d'être affiché (deux passes : ses règles vides se redimensionnent) ; ses règles prennent leur taille quand son onglet s'affiche :
		final DnDTabbedPane tabs = TestProgram.find(TestProgram.mainFrame(),DnDTabbedPane.class,null);
		final JScrollPane secondTab = (JScrollPane)tabs.getComponentAt(1);
		for(int i=0;i<2;i++)
		{
			TestProgram.onEdt(() -> secondTab.validate());
			// invokeAndWait queues behind any events that validate posted, so this empty task
			// waits until they have run.
			TestProgram.onEdt(() -> {});
		}
		TestProgram.onEdt(() -> tabs.setSelectedIndex(1));
		TestProgram.onEdt(() -> {});
		// Once the tab is shown, each ruler must get exactly its preferred thickness.
		assertEquals(secondTab.getColumnHeader().getView().getPreferredSize().height,secondTab.getColumnHeader().getHeight());
		assertEquals(secondTab.getRowHeader().getView().getPreferredSize().width,secondTab.getRowHeader().getWidth());
	}
	
	@Test
	public void aFileThatIsNotADocumentIsRefusedAndTheCurrentDocumentStays() throws Exception
	{
		TestProgram.newDocumentWithSheet();
		Document document = controller.getCurrentDocument();
		// createTempFile leaves an empty file, which opening must reject with an error dialog.
		final File file = File.createTempFile("pas-un-terrain",".cyv");
		
		// The button text comes from the look and feel, so the click matches the OK button in
		// whatever language is in use.
		TestProgram.answer(JDialog.class,dialog -> TestProgram.click(dialog,UIManager.getString("OptionPane.okButtonText")));
		TestProgram.onEdt(() -> controller.openDocument(file));
		
		assertSame(document,controller.getCurrentDocument());
	}
	
	@Test
	public void saveIsRefusedToAnUnregisteredCopy()
	{
		TestProgram.newDocumentWithSheet();
		Document document = controller.getCurrentDocument();
		
		TestProgram.answer(JDialog.class,dialog -> TestProgram.click(dialog,UIManager.getString("OptionPane.okButtonText")));
		// The copy is never registered, so SaveAction stops at the licence warning; no file is set
		// and the document stays modified.
		TestProgram.onEdt(() -> new SaveAction().actionPerformed(null));
		
		assertNull(document.getFile());
		assertTrue(document.isModified());
	}
	
	@Test
	public void copiedItemsArePastedBesideTheOriginal()
	{
		final Sheet sheet = TestProgram.newDocumentWithSheet();
		final GroundTextSheetItem text = new GroundTextSheetItem(10000,10000);
		add(text);
		TestProgram.onEdt(() -> sheet.getSheetController().selectSheetItem(text));
		
		TestProgram.onEdt(() -> new CopySheetItemAction(false).actionPerformed(null));
		// The pasted item is expected after the original on the same layer, shifted right by
		// exactly its width. For example, a text at x 10000 mm is pasted at 10000 plus the text's
		// width.
		TestProgram.onEdt(() -> new PastSheetItemAction(false).actionPerformed(null));
		
		List<SheetItem> items = sheet.findLayerByTag(6).getSheetItems();
		assertEquals(2,items.size());
		GroundTextSheetItem pasted = (GroundTextSheetItem)items.get(1);
		assertNotSame(text,pasted);
		assertEquals(text.getText(),pasted.getText());
		assertEquals(text.getX()+text.getWidth(),pasted.getX(),1e-6);
	}
	
	@Test
	public void clearingALayerRemovesItsItemsAndTidyingLinesNumbersUpInOrder()
	{
		final Sheet sheet = TestProgram.newDocumentWithSheet();
		// All three numbers start at the same point and are added out of order, so the final
		// places can only come from their text.
		for(String text:new String[] { "3", "1", "2" })
		{
			FenceNumberSheetItem number = new FenceNumberSheetItem(40000,40000);
			number.setText(text);
			add(number);
		}
		final Layer numbers = sheet.findLayerByTag(3);
		
		TestProgram.onEdt(() -> controller.tidyLayerSheetItems(numbers));
		for(SheetItem item:numbers.getSheetItems())
		{
			int rank = Integer.parseInt(((FenceNumberSheetItem)item).getText())-1;
			// Each number is placed by its value: rank = number - 1, x = xGridOffset + rank *
			// 2000. So "3" ends at offset + 4000, all on the grid's top row.
			assertEquals(sheet.getXGridOffset()+rank*2000,item.getX(),1e-6);
			assertEquals(sheet.getYGridOffset(),item.getY(),1e-6);
		}
		
		TestProgram.onEdt(() -> controller.removeAllLayerSheetItems(numbers));
		assertTrue(numbers.getSheetItems().isEmpty());
		// Clearing the layer is one undoable edit, so a single undo brings back all three items.
		TestProgram.onEdt(() -> controller.undo());
		assertEquals(3,numbers.getSheetItems().size());
	}
}
