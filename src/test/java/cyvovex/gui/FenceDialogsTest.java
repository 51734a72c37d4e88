/*
 * Exercises the fence-combination editor dialog on items holding one or two fences. Each test
 * builds an item's fence list, adds and selects the item, and registers a handler that works the
 * dialog's editor panels and buttons. It then opens the dialog through the contextual action or a
 * contextual menu entry. Assertions check the fence count, types, distances, bidet and not-jumped
 * flags, and in one case that a single undo restores the earlier state.
 */
package cyvovex.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.LinkedList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;

import org.junit.Test;

import cyvovex.TestProgram;
import cyvovex.controller.Controller;
import cyvovex.gui.actions.sheetcontextualmenu.FenceEditSheetItemAction;
import cyvovex.gui.components.FenceEditorPanel;
import cyvovex.sheetitems.FenceSheetItem;
import cyvovex.sheetitems.GroundFenceSheetItem;
import cyvovex.sheetitems.subitems.BarFence;
import cyvovex.sheetitems.subitems.Fence;
import cyvovex.sheetitems.subitems.OxerBarFence;
import cyvovex.sheetitems.subitems.VerticalBarFence;
import cyvovex.sheetmanager.Sheet;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.Tools;

/** Boites d'édition des combinaisons d'obstacles, ouvertes par les actions du menu contextuel. */
public class FenceDialogsTest
{
	/** Un vertical comme celui de la palette de MainFrame. */
	private static BarFence verticalFence(Sheet sheet)
	{
		// The first fence of a combination carries distance 0; it gets one bar, with the bar
		// height and candelabra spacing taken from the sheet's defaults.
		BarFence fence = new VerticalBarFence();
		fence.setDistance(0);
		fence.setBarCount(1);
		fence.setBarHeight(sheet.getDefaultFenceBarHeight());
		fence.setCandelabraSpacing(sheet.getDefaultFenceCandelabraSpacing());
		return(fence);
	}
	
	private static void addAndSelect(Sheet sheet, SheetItem item)
	{
		// Adding and selecting run together on the event thread; the action is later invoked with
		// a null event, so the item it edits must come from this selection.
		TestProgram.onEdt(() -> {
			Controller.getInstance().addSheetItemToCurrentEditingSheet(item);
			sheet.getSheetController().selectSheetItem(item);
		});
	}
	
	/** Bidet coché sur l'obstacle existant, un obstacle ajouté, non sauté : OK applique, annuler rend l'ancien obstacle intact. */
	@Test
	public void editFenceThenUndo()
	{
		Sheet sheet = TestProgram.newDocumentWithSheet();
		FenceSheetItem item = new FenceSheetItem(10000,10000);
		List<Fence> fences = new LinkedList<Fence>();
		fences.add(verticalFence(sheet));
		item.setFences(fences);
		addAndSelect(sheet,item);
		
		TestProgram.answer(FenceEditSheetItemFrame.class,dialog -> {
			// The first checkbox in the first editor panel is the one that sets the bidet on fence
			// 0, as the assertion after the action confirms.
			TestProgram.find(TestProgram.find(dialog,FenceEditorPanel.class,null),JCheckBox.class,null).doClick();
			TestProgram.click(dialog,Tools.getString("AJOUTER_UN_OBSTACLE"));
			TestProgram.click(dialog,Tools.getString("NON_SAUT\u00c9"));
			TestProgram.click(dialog,Tools.getString("OK"));
		});
		TestProgram.onEdt(() -> new FenceEditSheetItemAction().actionPerformed(null));
		
		assertEquals(2,item.getFences().size());
		assertTrue(((BarFence)item.getFences().get(0)).isWithBidet());
		assertTrue(item.isNotJumped());
		
		// One undo reverts the whole dialog: the added fence, the bidet and the not-jumped flag
		// all come back together, so OK must record its changes as a single step.
		TestProgram.onEdt(() -> Controller.getInstance().undo());
		assertEquals(1,item.getFences().size());
		assertFalse(((BarFence)item.getFences().get(0)).isWithBidet());
		assertFalse(item.isNotJumped());
	}
	
	/** Par le menu contextuel, le premier obstacle supprimé : reste l'oxer, devenu premier, sans distance. */
	@Test
	public void removeFirstGroundFence()
	{
		Sheet sheet = TestProgram.newDocumentWithSheet();
		GroundFenceSheetItem item = new GroundFenceSheetItem(10000,10000);
		List<Fence> fences = new LinkedList<Fence>();
		fences.add(verticalFence(sheet));
		OxerBarFence oxer = new OxerBarFence();
		oxer.setDistance(7800);
		fences.add(oxer);
		item.setFences(fences);
		addAndSelect(sheet,item);
		
		TestProgram.answer(FenceEditSheetItemFrame.class,dialog -> {
			TestProgram.find(dialog,FenceEditorPanel.class,null).getJbRemove().doClick();
			TestProgram.click(dialog,Tools.getString("OK"));
		});
		// Here the dialog is opened through the item's own contextual menu, clicking every entry
		// whose text matches the localized label.
		TestProgram.onEdt(() -> {
			for(JMenuItem entry:item.getContextualMenuItems())
				if(entry.getText().equals(Tools.getString("TYPE D'OBSTACLE...")))
					entry.doClick();
		});
		
		assertEquals(1,item.getFences().size());
		assertTrue(item.getFences().get(0) instanceof OxerBarFence);
		// The oxer had distance 7800 as the second fence; once it becomes first it must have
		// distance 0, compared exactly.
		assertEquals(0,item.getFences().get(0).getDistance(),0);
	}
	
	/** Le second obstacle devient un oxer : sa distance saisie reste. */
	@Test
	public void changingTheTypeKeepsTheDistance()
	{
		Sheet sheet = TestProgram.newDocumentWithSheet();
		FenceSheetItem item = new FenceSheetItem(10000,10000);
		List<Fence> fences = new LinkedList<Fence>();
		fences.add(verticalFence(sheet));
		BarFence second = verticalFence(sheet);
		second.setDistance(11500);
		fences.add(second);
		item.setFences(fences);
		addAndSelect(sheet,item);
		
		TestProgram.answer(FenceEditSheetItemFrame.class,dialog -> {
			// Reaches the second fence's editor as the sibling at index 1 of the first editor's
			// parent, so the panels must sit there in fence order.
			FenceEditorPanel panel = (FenceEditorPanel)TestProgram.find(dialog,FenceEditorPanel.class,null).getParent().getComponent(1);
			// Index 1 of the type combo is the oxer, as the assertion after the action requires.
			TestProgram.find(panel,JComboBox.class,null).setSelectedIndex(1);
			TestProgram.click(dialog,Tools.getString("OK"));
		});
		TestProgram.onEdt(() -> new FenceEditSheetItemAction().actionPerformed(null));
		
		assertTrue(item.getFences().get(1) instanceof OxerBarFence);
		// The 11500 entered for the second fence survives the change of type.
		assertEquals(11500,item.getFences().get(1).getDistance(),1e-6);
	}
	
	/** Annuler n'applique pas l'obstacle ajouté. */
	@Test
	public void cancelLeavesFences()
	{
		Sheet sheet = TestProgram.newDocumentWithSheet();
		FenceSheetItem item = new FenceSheetItem(10000,10000);
		List<Fence> fences = new LinkedList<Fence>();
		fences.add(verticalFence(sheet));
		item.setFences(fences);
		addAndSelect(sheet,item);
		
		TestProgram.answer(FenceEditSheetItemFrame.class,dialog -> {
			TestProgram.click(dialog,Tools.getString("AJOUTER_UN_OBSTACLE"));
			// Cancelling after adding a fence must leave the single original fence.
			TestProgram.click(dialog,Tools.getString("ANNULER"));
		});
		TestProgram.onEdt(() -> new FenceEditSheetItemAction().actionPerformed(null));
		
		assertEquals(1,item.getFences().size());
	}
}
