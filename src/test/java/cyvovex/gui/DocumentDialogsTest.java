/*
 * Drives the document-level dialogs (sheet duplication, select all, licence registration, print
 * preview) through their actions. Each test builds its document, registers with TestProgram.answer
 * a handler that ticks, types or clicks in the dialog, then fires the action on the event thread
 * with a null event. Afterwards it checks the sheets, the selection, the licence state or the
 * painted preview pages. Message boxes are answered with OK, and their text is captured so it can
 * be compared with the localized strings.
 */
package cyvovex.gui;

import static org.junit.Assert.*;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.Test;

import cyvovex.TestProgram;
import cyvovex.controller.Controller;
import cyvovex.gui.actions.DuplicateSheetAction;
import cyvovex.gui.actions.PrintPreviewAction;
import cyvovex.gui.actions.RegisterAction;
import cyvovex.gui.actions.SelectallAction;
import cyvovex.gui.components.JZoomImagePanel;
import cyvovex.licencemanager.LicenceManager;
import cyvovex.sheetitems.DecorTextSheetItem;
import cyvovex.sheetitems.GroundTextSheetItem;
import cyvovex.sheetmanager.Sheet;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.Tools;

/** Les boites de dialogue des menus Fichier, Édition et Aide qui agissent sur le document. */
public class DocumentDialogsTest
{
	private static void add(SheetItem item)
	{
		// Runs on the event thread through the controller, so the item lands in whichever sheet is
		// currently being edited.
		TestProgram.onEdt(() -> Controller.getInstance().addSheetItemToCurrentEditingSheet(item));
	}
	
	/** Décoche la case du calque d'étiquette donnée. */
	private static void untick(JDialog dialog, Sheet sheet, int tag)
	{
		// The checkbox is matched by the layer's title, so each layer box must carry exactly that
		// title as its text.
		TestProgram.find(dialog,JCheckBox.class,sheet.findLayerByTag(tag).getTitle()).setSelected(false);
	}
	
	/** Répond à la prochaine boite de message par OK, en notant son message. */
	private static void answerMessage(AtomicReference<Object> message)
	{
		TestProgram.answer(JDialog.class,dialog -> {
			message.set(TestProgram.find(dialog,JOptionPane.class,null).getMessage());
			TestProgram.click(dialog,UIManager.getString("OptionPane.okButtonText"));
		});
	}
	
	@Test
	public void duplicatingCopiesOnlyTheTickedLayers()
	{
		Sheet sheet = TestProgram.newDocumentWithSheet();
		add(new GroundTextSheetItem(0,0));
		add(new DecorTextSheetItem(0,0));
		
		TestProgram.answer(DuplicateSheetFrame.class,dialog -> {
			untick(dialog,sheet,4);
			TestProgram.click(dialog,Tools.getString("OK"));
		});
		// The answer is registered before the action so it is waiting when the dialog opens; with
		// tag 4 unticked, the decor text stays out of the copy.
		TestProgram.onEdt(() -> new DuplicateSheetAction().actionPerformed(null));
		
		List<Sheet> sheets = Controller.getInstance().getCurrentDocument().getSheets();
		assertEquals(2,sheets.size());
		Sheet copy = sheets.get(1);
		assertTrue(copy.findLayerByTag(4).getSheetItems().isEmpty());
		SheetItem groundCopy = copy.findLayerByTag(6).getSheetItems().get(0);
		assertTrue(groundCopy instanceof GroundTextSheetItem);
		// The copied ground text must be a new item, not the original sheet's instance.
		assertNotSame(sheet.findLayerByTag(6).getSheetItems().get(0),groundCopy);
	}
	
	@Test
	public void selectAllSelectsOnlyTheTickedLayers()
	{
		Sheet sheet = TestProgram.newDocumentWithSheet();
		GroundTextSheetItem ground = new GroundTextSheetItem(0,0);
		add(ground);
		add(new DecorTextSheetItem(0,0));
		
		TestProgram.answer(SelectAllSheetFrame.class,dialog -> {
			// Tags 1 to 5 are cleared, leaving the ground text's layer 6 ticked, so only that item
			// may end up selected.
			for(int tag:new int[]{1,2,3,4,5})
				untick(dialog,sheet,tag);
			TestProgram.click(dialog,Tools.getString("OK"));
		});
		TestProgram.onEdt(() -> new SelectallAction().actionPerformed(null));
		
		assertEquals(1,sheet.getSheetController().getSelectedSheetItems().size());
		assertTrue(sheet.getSheetController().getSelectedSheetItems().contains(ground));
	}
	
	@Test
	public void theLicenceServerRefusesTheKey()
	{
		TestProgram.start();
		AtomicReference<Object> message = new AtomicReference<Object>();
		TestProgram.answer(RegisterFrame.class,dialog -> {
			TestProgram.find(dialog,JTextField.class,null).setText("ABCD-1234");
			TestProgram.click(dialog,Tools.getString("OK"));
			// Registered after OK is clicked, to answer the message box that the refused key
			// brings up and record its text.
			answerMessage(message);
		});
		TestProgram.onEdt(() -> new RegisterAction().actionPerformed(null));
		
		assertEquals(Tools.getString("CETTE_CLÉ_DE_LICENCE_N'A_PAS_ÉTÉ_ACCEPTÉE."),message.get());
		assertFalse(LicenceManager.isRegistered());
	}
	
	@Test
	public void printPreviewNeedsTheLicence()
	{
		TestProgram.newDocumentWithSheet();
		AtomicReference<Object> message = new AtomicReference<Object>();
		AtomicBoolean previewShown = new AtomicBoolean();
		// Both handlers are set, but only the message is expected: without a registered licence
		// the action refuses, so previewShown must stay false.
		answerMessage(message);
		TestProgram.answer(PrintPreviewFrame.class,dialog -> {
			previewShown.set(true);
			dialog.dispose();
		});
		TestProgram.onEdt(() -> new PrintPreviewAction().actionPerformed(null));
		
		assertEquals(Tools.getString("CETTE_FONCTION_EST_RÉSERVÉE_AUX_COPIES_ENREGISTRÉES."),message.get());
		assertFalse(previewShown.get());
	}
	
	@Test
	public void thePreviewShowsThePageOfEachSheet()
	{
		TestProgram.newDocumentWithSheet();
		TestProgram.newSheet();
		// The ground text goes into the second sheet, the one now being edited, so the first page
		// stays blank.
		add(new GroundTextSheetItem(0,0));
		
		TestProgram.onEdt(() -> {
			PrintPreviewFrame preview = new PrintPreviewFrame(Controller.getInstance().getCurrentDocument());
			JZoomImagePanel page = TestProgram.find(preview,JZoomImagePanel.class,null);
			BufferedImage firstPage = paint(page);
			// The alpha byte is masked off: getRGB reads white as 0xFFFFFFFF, and 0xFFFFFFFF &
			// 0xFFFFFF gives 0xFFFFFF.
			assertEquals(0xFFFFFF,firstPage.getRGB(page.getWidth()/2,page.getHeight()/2) & 0xFFFFFF);
			
			TestProgram.click(preview,Tools.getString("SUIVANT"));
			BufferedImage secondPage = paint(page);
			assertTrue(darkPixels(secondPage) > 0);
			assertTrue(darkPixels(secondPage) != darkPixels(firstPage));
			assertFalse(TestProgram.find(preview,JButton.class,Tools.getString("SUIVANT")).isEnabled());
			preview.dispose();
		});
	}
	
	private static BufferedImage paint(JZoomImagePanel panel)
	{
		// The image takes the panel's current size, so the panel must already be laid out;
		// BufferedImage rejects a zero width or height.
		BufferedImage image = new BufferedImage(panel.getWidth(),panel.getHeight(),BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		panel.paint(g);
		g.dispose();
		return(image);
	}
	
	/** Nombre de pixels sombres, bord du panneau exclu. */
	private static int darkPixels(BufferedImage image)
	{
		int count = 0;
		// Two pixels are skipped on each side; for a width of 10, x runs from 2 to 7.
		for(int x=2;x<image.getWidth()-2;x++)
		{
			for(int y=2;y<image.getHeight()-2;y++)
			{
				int rgb = image.getRGB(x,y);
				// A pixel counts only when red, green and blue are all below 128: 0x404040 counts,
				// 0x808080 does not.
				if(((rgb >> 16) & 0xFF) < 128 && ((rgb >> 8) & 0xFF) < 128 && (rgb & 0xFF) < 128)
					count++;
			}
		}
		return(count);
	}
}
