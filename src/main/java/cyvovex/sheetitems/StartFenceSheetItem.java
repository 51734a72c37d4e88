/*
 * Defines a fence item that starts with a single vertical bar fence. Its copies receive their own
 * cloned fence list. Its context menu offers location, rotation and candelabra-spacing entries,
 * and a left double-click is consumed without running the inherited click handling.
 */
package cyvovex.sheetitems;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JMenuItem;

import cyvovex.gui.actions.sheetcontextualmenu.CandelabraSpacingStartFinishFenceSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.LocationSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.RotationSheetItemAction;
import cyvovex.sheetitems.subitems.BarFence;
import cyvovex.sheetitems.subitems.Fence;
import cyvovex.sheetitems.subitems.VerticalBarFence;
import cyvovex.sheetmanager.Sheet;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.sheetmanager.sheetitems.SheetItemEvent;
import cyvovex.tools.Tools;

public class StartFenceSheetItem extends FenceSheetItem {

	public StartFenceSheetItem() {
		this(0, 0);
	}

	public StartFenceSheetItem(double x, double y) {
		super(x,y);
		// Replaces the fence list with one bar. Because BarFence turns on a double spot only for
		// bar counts above 1, setBarCount(1) leaves a single spot.
		List<Fence> fences = new LinkedList<Fence>();
		BarFence fence = new VerticalBarFence();
		fence.setDistance(0);
		fence.setBarCount(1);
		fence.setCandelabraSpacing(5000);
		fence.setBarDiameter(100);
		fence.setBarHeight(0);
		fence.setBarDistance(0);
		fence.setRingBarColor(new Color(0,127,0));
		fence.setBarColor(Color.WHITE);		
		fences.add(fence);
		setFences(fences);
	}

	public SheetItem createCopy() {
		StartFenceSheetItem sheetItem = new StartFenceSheetItem(getX(),getY());
		// Properties are copied first, then the fence list is rebuilt from Tools.cloneObject
		// results so the copy does not share this item's list.
		Tools.copyObjectProperties(sheetItem,this);
		List<Fence> newFences = new LinkedList<Fence>();
		for (Fence fence:getFences())
			newFences.add(Tools.cloneObject(fence));
		sheetItem.setFences(newFences);
		return sheetItem;
	}

	public List<JMenuItem> getContextualMenuItems() {
		List<JMenuItem> items = new LinkedList<JMenuItem>();
		items.add(new JMenuItem(new LocationSheetItemAction()));
		items.add(new JMenuItem(new RotationSheetItemAction()));
		// The menu entries appear in the order they are added here.
		items.add(new JMenuItem(new CandelabraSpacingStartFinishFenceSheetItemAction()));
		return items;
	}
	
	@Override
	public void mouseClicked(Sheet sheet, SheetItemEvent event, MouseEvent e) {
		// A left double-click falls through and does nothing; every other click goes to the parent
		// handler.
		if (e.getButton()!=MouseEvent.BUTTON1 || e.getClickCount()!=2)
			super.mouseClicked(sheet, event, e);
	}
}
