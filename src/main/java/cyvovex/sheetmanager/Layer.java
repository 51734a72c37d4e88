/*
 * Represents one layer of a sheet. It holds an ordered list of sheet items, where later positions
 * are drawn toward the front, along with a title, visible, printable and editable flags, and an
 * integer tag. Items are added without duplicates, found by bounding-box intersection and
 * reordered by the move methods. For undo, the fields and a copy of the item list are stored in a
 * map under "data_Layer" and later read back from it. A separate save/load pair writes nested
 * maps, and loading reuses the sheet's layer with the same tag or creates and adds a new one.
 */
package cyvovex.sheetmanager;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import cyvovex.gui.actions.layercontextualmenu.ClearLayerAction;
import cyvovex.gui.actions.layercontextualmenu.TidyLayerAction;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.Tools;
import cyvovex.tools.UndoableObject;

public final class Layer extends UndoableObject {

	public static final int TAG_DEFAULT=0;
	

	private int tag;
	private Sheet sheet;
	private String title;
	private String titleKey;
	private boolean visible;
	private boolean printable;
	private boolean editable;
	
	
	/**
	 * Index 0 is the back and the last element is the front, as moveFront and moveBack show.
	 */
	private List<SheetItem> sheetItems;

	public Layer(Sheet sheet, String titleKey, boolean visible, boolean editable, boolean printable, int tag) {
		
		this.sheetItems=new ArrayList<SheetItem>();
		this.tag=tag;
		// The title is resolved once here, while toString resolves titleKey anew on every call.
		this.title=Tools.getString(titleKey);
		this.titleKey=titleKey;
		this.visible=visible;
		this.editable=editable;
		this.printable=printable;
		
		// With a null sheet the field stays null, but removeSheetItem, restoreState and
		// fireSheetItemModified all call methods on sheet, so a sheet must be set before they run.
		if (sheet!=null) this.setSheet(sheet);
	}

	public boolean isEditable() {
		return editable;
	}
	
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setPrintable(boolean printable) {
		this.printable = printable;
	}
	
	
	public boolean isPrintable() {
		return this.printable;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	
	public int getTag() {
		return tag;
	}
	
	/**
	 *
	 * @return sheet, can be null.
	 */
	public Sheet getSheet() {
		return sheet;
	}
	
	/**
	 * 
	 * @param sheet can be null.
	 */
	public void setSheet(Sheet sheet) {
		this.sheet = sheet;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public boolean isVisible() {
		return this.visible;
	}
	
	public void setTitle(String title) {
		this.title=title;
	}
	
	public String getTitle() {
		return this.title;
	}

	public String getTitleKey() {
		return this.titleKey;
	}
	
	public void setTitleKey(String titleKey) {
		this.titleKey=titleKey;
	}

	public List<SheetItem> getSheetItems() {
		// The view is read-only, so every change goes through the add, remove and move methods,
		// which keep the no-duplicate rule.
		return Collections.unmodifiableList(this.sheetItems);
	}

	public void addSheetItem(SheetItem sheetItem) {
		// An item already present, judged by equals, is silently ignored.
		if (!this.sheetItems.contains(sheetItem))
			this.sheetItems.add(sheetItem);
	}
	
	/**
	 * The position must be between 0 and size inclusive, or ArrayList.add throws
	 * IndexOutOfBoundsException.
	 */
	public void addSheetItem(int position, SheetItem sheetItem) {
		if (!this.sheetItems.contains(sheetItem))
			this.sheetItems.add(position, sheetItem);
	}

	public void removeSheetItem(SheetItem sheetItem) {
		// Exclusive mode ends only when the item was actually removed and is the very instance the
		// sheet holds as exclusive.
		if (sheetItems.remove(sheetItem) && this.sheet.getExclusiveSheetItem()==sheetItem)
			this.sheet.exitExclusiveMode();
	}
	
	
	public List<SheetItem> getSheetItemsAt(Rectangle2D rectangle2D) {
		
		List<SheetItem> list=new LinkedList<SheetItem>();
		
		SheetItem sheetItem;
		for (Iterator<SheetItem> iter=this.sheetItems.iterator();iter.hasNext();) {
			sheetItem=iter.next();
			// Matches are returned in back-to-front order, and an empty list is returned when
			// nothing intersects.
			if (sheetItem.getBouncingBox().intersects(rectangle2D)) list.add(sheetItem);
		}
		
		return list;
	}
	
	/**
	 * Déplace à l'avant le sheetItem s'il fait partie des items directs de la
	 * feuille
	 */
	public void moveFront(SheetItem sheetItem) {
		if (this.sheetItems.contains(sheetItem)) {
			this.sheetItems.remove(sheetItem);
			this.sheetItems.add(this.sheetItems.size(), sheetItem);

		}

	}

	/**
	 * Déplace à l'arrière le sheetItem s'il fait partie des items directs de
	 * la feuille
	 */
	public void moveBack(SheetItem sheetItem) {
		if (this.sheetItems.contains(sheetItem)) {
			this.sheetItems.remove(sheetItem);
			this.sheetItems.add(0, sheetItem);
		}
	}

	/**
	 * Déplace d'un cran vers l'avant le sheetItem s'il fait partie des items
	 * directs de la feuille
	 */
	public void moveForwards(SheetItem sheetItem) {
		if (this.sheetItems.contains(sheetItem)) {
			int i = this.sheetItems.indexOf(sheetItem);
			// The last index is already the front. For example, with 4 items, index 3 is left
			// alone, while index 1 is removed and reinserted at 2 in the shortened 3-item list.
			if (i >= 0 && i < this.sheetItems.size() - 1) {
				this.sheetItems.remove(sheetItem);
				this.sheetItems.add(i + 1, sheetItem);
			}
		}
	}

	/**
	 * Déplace d'un cran vers l'arrière le sheetItem s'il fait partie des items
	 * directs de la feuille
	 */
	public void moveBackwards(SheetItem sheetItem) {
		if (this.sheetItems.contains(sheetItem)) {
			int i = this.sheetItems.indexOf(sheetItem);
			// Index 0 is already the back, so nothing moves.
			if (i > 0) {
				this.sheetItems.remove(sheetItem);
				this.sheetItems.add(i - 1, sheetItem);
			}
		}
	}
	
	
	/**
	 * Crée un menu popup contextuel pour la gestion du calque
	 * 
	 * @return Menu JPopupMenu
	 */
	public JPopupMenu getPopupMenu() {
		JPopupMenu jpm=new JPopupMenu();
		
		// le rangement n'est proposé que pour le calque de tag 3
		if (this.tag==3)
			jpm.add(new JMenuItem(new TidyLayerAction(this)));
		
		jpm.add(new JMenuItem(new ClearLayerAction(this)));
		
		
		return jpm;
	}
	
	@Override
	public void storeState(Hashtable state) {
		
		Map data=new HashMap();
		state.put("data_Layer", data);
		
		data.put("title", this.title);
		data.put("titleKey", this.titleKey);
		data.put("visible", this.visible);
		data.put("printable", this.printable);
		data.put("editable", this.editable);
		data.put("tag", this.tag);
		// The list is copied so later edits to the live list do not change the snapshot. The items
		// themselves are shared, not copied.
		data.put("sheetItems", new ArrayList<SheetItem>(this.sheetItems));
		
		
	}

	@Override
	public void restoreState(Hashtable state) {
		Map data=(Map)state.get("data_Layer");
		// Without a snapshot, the layer is left unchanged.
		if (data==null) return;
		
		this.titleKey=(String)data.get("titleKey");
		// A stored key wins over the stored title and is translated again, so the title follows
		// the current language.
		this.title=(this.titleKey!=null)?Tools.getString(this.titleKey):(String)data.get("title");
		this.visible=((Boolean)data.get("visible")).booleanValue();
		this.printable=((Boolean)data.get("printable")).booleanValue();
		this.editable=((Boolean)data.get("editable")).booleanValue();
		
		this.tag=((Integer)data.get("tag")).intValue();
		
		// The list is copied again so the same snapshot can be restored more than once.
		this.sheetItems=new ArrayList<SheetItem>((List<SheetItem>)data.get("sheetItems"));
		
		SheetItem exclusiveSheetItem=this.sheet.getExclusiveSheetItem();
		// If the sheet's exclusive item is not in the restored list, exclusive mode is left.
		if (exclusiveSheetItem!=null && !this.sheetItems.contains(exclusiveSheetItem)) this.sheet.exitExclusiveMode();
		
		
	}
	
	
	public void fireSheetItemModified() {
		sheet.fireSheetEvent(SheetEventType.ITEM_MODIFIED, null,null);
	}
	
	
	@Override
	public String toString() {
		return Tools.getString(titleKey);
	}
	
	public Map saveToMapData() throws Exception
	{
		Map data=new HashMap();
		
		data.put("title", this.title);
		data.put("titleKey", this.titleKey);
		data.put("visible", this.visible);
		data.put("printable", this.printable);
		data.put("editable", this.editable);
		data.put("tag", this.tag);
				
		List items=new LinkedList();
		for (SheetItem sheetItem:this.sheetItems)
		{
			// Each item writes its own map, in stacking order.
			items.add(sheetItem.saveToMapData());
		}
		
		data.put("sheetItems", items);
		
		return data;
	}
	
	
	public static void loadFromMapData(Sheet sheet, Map data) throws Exception
	{
		
		// Parsing through toString accepts the tag whether it was stored as an Integer or as a
		// String.
		int tag=Integer.parseInt(data.get("tag").toString());
		Layer layer=sheet.findLayerByTag(tag);
		if (layer==null) {
			// The empty key is only a placeholder, because setTitleKey below replaces it.
			layer=new Layer(sheet,"",true, true, true, tag);
			sheet.addLayer(layer);
		} 
		
		layer.setTitleKey((String)data.get("titleKey"));		
		// Without a saved key, every translation of every key is compared with the saved title.
		// The break exits only the inner loop, so if several keys match, the last one scanned is
		// kept.
		if (layer.getTitleKey()==null) {
			Set<String> i18nKeys=Tools.getI18NKeys();
			String savedTitle=(String)data.get("title");
			for (String i18nKey:i18nKeys) {
				for (String i18nString:Tools.getAllStrings(i18nKey)) {
					if (savedTitle.equals(i18nString)) {
						layer.setTitleKey(i18nKey);
						break;
					}
				}
			}
		
			
		}

		
		layer.setTitle((layer.getTitleKey()!=null)?Tools.getString(layer.getTitleKey()):(String)data.get("title"));
		layer.setVisible(((Boolean)data.get("visible")).booleanValue());
		layer.setPrintable(((Boolean)data.get("printable")).booleanValue());
		layer.setEditable(((Boolean)data.get("editable")).booleanValue());
				

		
		// Existing items are dropped before loading, so a reused layer holds only the loaded
		// items.
		layer.sheetItems.clear();
		SheetItem sheetItem;
		// Items are taken from the values of a map, so their stacking order follows that map's
		// iteration order.
		for (Map sheetItemData:(Collection<Map>)((Map)data.get("sheetItems")).values())
		{
			try {
				// Each item class is created through its no-argument constructor. A failure is
				// printed and that item is skipped while the rest still load.
				Class sheetItemClass=Class.forName(sheetItemData.get("className").toString());
				sheetItem=(SheetItem)sheetItemClass.newInstance();	
				sheetItem.loadFromMapData(layer,sheetItemData);
				layer.addSheetItem(sheetItem);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
		}
		
	}
}
