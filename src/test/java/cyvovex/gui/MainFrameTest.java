/*
 * Checks main-window behaviour: the palette's automatic numbering button, reordering sheets by
 * dragging a tab, and switching the interface language. The palette button is found by a recursive
 * search on its action's tooltip text, and the tab drag is simulated with raw mouse events sent to
 * the tabbed pane. The language test answers the confirmation box with yes and restores French in
 * a finally block.
 */
package cyvovex.gui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.UIManager;

import org.junit.Test;

import cyvovex.TestProgram;
import cyvovex.controller.Controller;
import cyvovex.gui.actions.LanguageENAction;
import cyvovex.gui.actions.LanguageFRAction;
import cyvovex.gui.components.SheetItemButton;
import cyvovex.sheetitems.FenceNumberSheetItem;
import cyvovex.sheetitems.FenceSheetItem;
import cyvovex.sheetitems.GroundFenceSheetItem;
import cyvovex.sheetitems.StartFenceSheetItem;
import cyvovex.sheetmanager.Sheet;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.Tools;

public class MainFrameTest
{
	private final Controller controller = Controller.getInstance();
	
	/** Le bouton de la palette dont l'infobulle porte ce texte. */
	private static SheetItemButton paletteButton(Container container, String tooltip)
	{
		for(Component component:container.getComponents())
		{
			if(component instanceof SheetItemButton && tooltip.equals(((SheetItemButton)component).getAction().getValue(AbstractAction.SHORT_DESCRIPTION)))
				return((SheetItemButton)component);
			if(component instanceof Container && paletteButton((Container)component,tooltip) != null)
				return(paletteButton((Container)component,tooltip));
		}
		return(null);
	}
	
	@Test
	public void automaticNumberingAddsOneNumberPerJumpedFence()
	{
		final Sheet sheet = TestProgram.newDocumentWithSheet();
		// Four fence items are added; the numbering must put three numbers in layer 3, the last
		// one reading 3.
		for(final SheetItem item:Arrays.<SheetItem>asList(new FenceSheetItem(0,0),new FenceSheetItem(0,0),new StartFenceSheetItem(0,0),new GroundFenceSheetItem(0,0)))
			TestProgram.onEdt(() -> controller.addSheetItemToCurrentEditingSheet(item));
		
		TestProgram.onEdt(() -> paletteButton(TestProgram.mainFrame(),Tools.getString("NUMEROTATION_AUTOMATIQUE_DES_OBSTACLES")).doClick());
		
		List<SheetItem> numbers = sheet.findLayerByTag(3).getSheetItems();
		assertEquals(3,numbers.size());
		assertEquals("3",((FenceNumberSheetItem)numbers.get(2)).getText());
	}
	
	@Test
	public void draggingASheetTabReordersTheDocumentSheets()
	{
		final Sheet first = TestProgram.newDocumentWithSheet();
		final Sheet second = TestProgram.newSheet();
		final DnDTabbedPane tabs = TestProgram.mainFrame().jtpSheets;
		
		TestProgram.onEdt(() -> {
			// Only a press on tab 1 and a release on tab 0 are sent, with no drag events between;
			// the offset of 5 puts each point inside its tab.
			Point from = tabs.getBoundsAt(1).getLocation();
			Point to = tabs.getBoundsAt(0).getLocation();
			tabs.dispatchEvent(new MouseEvent(tabs,MouseEvent.MOUSE_PRESSED,0,MouseEvent.BUTTON1_DOWN_MASK,from.x+5,from.y+5,1,false,MouseEvent.BUTTON1));
			tabs.dispatchEvent(new MouseEvent(tabs,MouseEvent.MOUSE_RELEASED,0,0,to.x+5,to.y+5,1,false,MouseEvent.BUTTON1));
		});
		
		// The drag must swap the sheets in the document and leave the dragged sheet as the one
		// being edited.
		assertEquals(Arrays.asList(second,first),controller.getCurrentDocument().getSheets());
		assertSame(second,controller.getCurrentEditingSheet());
	}
	
	@Test
	public void theLanguageMenuRebuildsTheWindowInEnglishAndBack()
	{
		TestProgram.newDocumentWithSheet();
		final List<String> questionButtons = new LinkedList<String>();
		try
		{
			TestProgram.answer(JDialog.class,dialog -> TestProgram.click(dialog,UIManager.getString("OptionPane.yesButtonText")));
			TestProgram.onEdt(() -> new LanguageENAction().actionPerformed(null));
			assertEquals("File",TestProgram.mainFrame().getJMenuBar().getMenu(0).getText());
			// Switching language closes the document, so no current document remains.
			assertNull(controller.getCurrentDocument());
		}
		finally
		{
			// The finally block switches back to French even when an assertion above fails; the
			// first button found is taken as the yes button and its label recorded.
			TestProgram.answer(JDialog.class,dialog -> {
				JButton yes = TestProgram.find(dialog,JButton.class,null);
				questionButtons.add(yes.getText());
				yes.doClick();
			});
			TestProgram.onEdt(() -> new LanguageFRAction().actionPerformed(null));
		}
		// Exactly one question was asked on the way back, and it was still in English.
		assertEquals(Arrays.asList("Yes"),questionButtons);
		assertEquals("Fichier",TestProgram.mainFrame().getJMenuBar().getMenu(0).getText());
	}
}
