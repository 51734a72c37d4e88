package cyvovex.sheetmanager;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import cyvovex.controller.Controller;
import cyvovex.document.Document;
import cyvovex.gui.ModalDialogState;
import cyvovex.gui.SelectAllSheetFrame;
import cyvovex.gui.actions.SheetPropertiesAction;
import cyvovex.gui.actions.sheetcontextualmenu.CopySheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.CutSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.DeleteSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.DuplicateSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.InverserSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.MoveBackSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.MoveBackwardsSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.MoveForwardsSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.MoveFrontSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.PastSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.RotationSheetItemAction;
import cyvovex.sheetmanager.edittools.EditTool;
import cyvovex.sheetmanager.edittools.SelectionEditTool;
import cyvovex.sheetmanager.sheetitems.DefaultSheetItem;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.sheetmanager.sheetitems.SheetItemEvent;
import cyvovex.sheetmanager.sheetitems.SheetItemEventType;
import cyvovex.tools.ClipboardSheetItemList;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Keeps the selection, the current edit tool and the listeners for one sheet, and routes sheet and
 * item events. setSheet must be called before any method that uses the sheet.
 */
public class SheetController {
	
	private Document document;
	private Sheet sheet;
	private Set<SheetItem> selectedSheetItems = new HashSet<SheetItem>();
	/**
	 * Runs during field initialisation, before the constructor body, so getDefaultEditTool must
	 * not depend on document or sheet.
	 */
	private EditTool currentEditTool = getDefaultEditTool();
	
	/**
	 * A HashSet, so a listener added twice is notified once, and the notification order is
	 * unspecified.
	 */
	private Set<SheetControllerListener> sheetControllerListeners = new HashSet<SheetControllerListener>();
	
	public SheetController(Document document) {
		this.document = document;
	}
	
	/**
	 * Adds a new sheet controller listener to the sheet controller.
	 * @param listener the sheet controller listener to add to the sheet controller.
	 */
	public void addSheetControllerListener(SheetControllerListener listener) {
		sheetControllerListeners.add(listener);
	}
	
	/**
	 * Remove an existing sheet controller listener from the sheet controller.
	 * @param listener the sheet controller listener to remove from the sheet controller.
	 */
	public void removeSheetControllerListener(SheetControllerListener listener) {
		sheetControllerListeners.remove(listener);
	}
	
	/**
	 * Called by the sheet controller when a sheet item is selected.
	 * @param sheetItem the sheet item that is selected.
	 */
	public void fireSheetItemSelected(SheetItem sheetItem) {
		for(SheetControllerListener listener : sheetControllerListeners) {
			listener.sheetItemSelected(sheetItem);
		}
	}
	
	/**
	 * Called by the sheet controller when a sheet item is unselected.
	 * @param sheetItem the sheet item that is unselected.
	 */
	public void fireSheetItemUnselected(SheetItem sheetItem) {
		for(SheetControllerListener listener : sheetControllerListeners) {
			listener.sheetItemUnselected(sheetItem);
		}
	}
	
	/**
	 * Sets the current edit tool.
	 * @param currentEditTool the edit tool to set as the current edit tool.
	 */
	public void setCurrentEditTool(EditTool currentEditTool) {
		this.currentEditTool = currentEditTool;
		// Dereferences sheet, so this fails if setSheet has not been called yet.
		sheet.setCursor(sheet.getDefaultCursor());
	}
	
	/**
	 * Returns the current edit tool.
	 * @return the current edit tool.
	 */
	public EditTool getCurrentEditTool() {
		return currentEditTool;
	}
	
	/**
	 * Returns the document linked to this sheet controller.
	 * @return the document linked to this sheet controller.
	 */
	public Document getDocument() {
		return document;
	}
	
	/**
	 * Returns the sheet managed by this sheet controller.
	 * @return the sheet managed by this sheet controller.
	 */
	public Sheet getSheet() {
		return sheet;
	}
	
	/**
	 * Return the set of all sheet items selected in the current sheet.
	 * @return the set of all sheet items selected in the current sheet.
	 */
	public Set<SheetItem> getSelectedSheetItems() {
		// A read-only view of the live set, so later selection changes show through it.
		return Collections.unmodifiableSet(selectedSheetItems);
	}
	
	/**
	 * Select the given sheet item.
	 * @param sheetItem the sheet item to select.
	 */
	public void selectSheetItem(SheetItem sheetItem) {
		
		// An item that refuses selection is silently skipped and gets no SELECTED event.
		if( sheetItem instanceof DefaultSheetItem )
		{
			if( ! ((DefaultSheetItem)sheetItem).isCanBeSelected() )
				return;
		}
		
		// add returns false for an item already selected, so SELECTED is sent only once per
		// selection.
		if(selectedSheetItems.add(sheetItem)) {
			sendEventToSheetItem(sheetItem, SheetItemEventType.SELECTED, null, null);
		}
	}
	
	/**
	 * Selects all sheet items of the layers chosen by the user.
	 */
	public void selectAllSheetItem() {

		SelectAllSheetFrame frame = new SelectAllSheetFrame(this.sheet);
		
		if(frame.showModalDialog() == ModalDialogState.OK) {
			
			for(int mytag : frame.getSelectedTags()) {
				
				// Each tag returned by the dialog must name an existing layer, because the result
				// is used without a null check.
				Layer mylayer = this.sheet.findLayerByTag(mytag);
				
				for(SheetItem item : mylayer.getSheetItems() )
				{
					if(!isSheetItemSelected(item))
						this.selectSheetItem(item);
				}
			}
		}		
	}
	
	/**
	 * Unselect the given sheet item.
	 * @param sheetItem the sheet item to unselect.
	 */
	public void unselectSheetItem(SheetItem sheetItem) {
		if(selectedSheetItems.remove(sheetItem)) {
			sendEventToSheetItem(sheetItem, SheetItemEventType.UNSELECTED, null, null);
		}
	}
	
	/**
	 * Unselect all the selected sheet items.
	 */
	public void unselectAllSheetItems() {
		unselectAllSheetItems(null);
	}
	
	/**
	 * Unselect all the selected sheet items.
	 * @param sheetItemToKeepSelected The sheet item to keep selected.
	 */
	public void unselectAllSheetItems(SheetItem sheetItemToKeepSelected) {
		// Collected first because unselectSheetItem removes from selectedSheetItems, and removing
		// during this loop would throw ConcurrentModificationException. The kept item is matched
		// by identity, not equals.
		Set<SheetItem> selectedSheetItemsToRemove = new HashSet<SheetItem>();
		for(SheetItem sheetItem : selectedSheetItems) {
			if(sheetItemToKeepSelected != null && sheetItem == sheetItemToKeepSelected) continue;
			selectedSheetItemsToRemove.add(sheetItem);
		}
		for(SheetItem sheetItem : selectedSheetItemsToRemove) {
			unselectSheetItem(sheetItem);
		}
	}
	
	/**
	 * Toggle the selection of the given sheet item.
	 * @param sheetItem the sheet item of which to toggle the selection.
	 */
	public void toggleSelectionSheetItem(SheetItem sheetItem) {
		if(isSheetItemSelected(sheetItem)) {
			unselectSheetItem(sheetItem);
		} else {
			selectSheetItem(sheetItem);
		}
	}
	
	/**
	 * Checks if the given sheet item is selected.
	 * @param sheetItem the sheet item to check whether it is selected.
	 * @return true if the given sheet item is selected, otherwise false.
	 */
	public boolean isSheetItemSelected(SheetItem sheetItem) {
		return selectedSheetItems.contains(sheetItem);
	}
	
	/**
	 * Send an event to all selected sheet items.
	 * @param type the event type.
	 * @param locationOnSheet the location of the event in sheet coordinates.
	 * @param inputEvent the input event of the sheet event.
	 */
	public void sendEventToSelectedSheetItems(SheetItemEventType type, Point2D locationOnSheet, InputEvent inputEvent) {
		// Iterates the live set, so a handler that selects or unselects items here would break the
		// iteration.
		for(SheetItem sheetItem : selectedSheetItems) {
			sendEventToSheetItem(sheetItem, type, locationOnSheet, inputEvent);
		}
	}
	
	/**
	 * Send an event to the given sheet item, if its layer is editable.
	 * @param sheetItem the sheet item to which the event is destined.
	 * @param type the event type.
	 * @param locationOnSheet the location of the event in sheet coordinates.
	 * @param inputEvent the input event of the sheet event.
	 */
	public void sendEventToSheetItem(SheetItem sheetItem, SheetItemEventType type, Point2D locationOnSheet, InputEvent inputEvent) {
		// Items on non-editable layers get no event at all. For SELECTED and UNSELECTED this also
		// means no listener is told, although the selection set has already changed.
		if( sheetItem.getLayer().isEditable() )
		{
			Point2D locationOnSheetItem = locationOnSheet == null ? null : sheetItem.pointRelativeTo(locationOnSheet);
			// The event carries the live selection set, not a snapshot.
			SheetItemEvent event = new SheetItemEvent(type, locationOnSheet, locationOnSheetItem, inputEvent, selectedSheetItems, sheet.getScale());
			// inputEvent must be a MouseEvent for MOUSE_* types and a KeyEvent for KEY_* types, or
			// the cast throws ClassCastException. A null inputEvent passes the cast.
			switch(type) {
				case MOUSE_CLICKED:
					sheetItem.mouseClicked(sheet, event, (MouseEvent)inputEvent);
					break;
				case MOUSE_PRESSED:
					sheetItem.mousePressed(sheet, event, (MouseEvent)inputEvent);
					break;
				case MOUSE_RELEASED:
					sheetItem.mouseReleased(sheet, event, (MouseEvent)inputEvent);
					break;
				case MOUSE_ENTERED:
					sheetItem.mouseEntered(sheet, event, (MouseEvent)inputEvent);
					break;
				case MOUSE_EXITED:
					sheetItem.mouseExited(sheet, event, (MouseEvent)inputEvent);
					break;
				case MOUSE_DRAGGED:
					sheetItem.mouseDragged(sheet, event, (MouseEvent)inputEvent);
					break;
				case MOUSE_MOVED:
					sheetItem.mouseMoved(sheet, event, (MouseEvent)inputEvent);
					break;
				case KEY_TYPED:
					sheetItem.keyTyped(sheet, event, (KeyEvent)inputEvent);
					break;
				case KEY_PRESSED:
					sheetItem.keyPressed(sheet, event, (KeyEvent)inputEvent);
					break;
				case KEY_RELEASED:
					sheetItem.keyReleased(sheet, event, (KeyEvent)inputEvent);
					break;
				case SELECTED:
					sheetItem.selected(sheet, event);
					fireSheetItemSelected(sheetItem);
					break;
				case UNSELECTED:
					sheetItem.unselected(sheet, event);
					fireSheetItemUnselected(sheetItem);
					break;
			}
		}
	}
	
	/**
	 * Sets the sheet.
	 * @param sheet the sheet to set.
	 */
	public void setSheet(Sheet sheet) {
		this.sheet = sheet;
	}
	
	/**
	 * All sheet events are sent to this method.
	 * @param event the sheet event that happened.
	 */
	public void sheetEvent(SheetEvent event) {
		
		//Modifies the document state 
		if(event.getType() == SheetEventType.ITEM_MODIFIED) {
			// ITEM_MODIFIED only marks the document and is never passed on to the edit tool.
			this.document.setModified(true);
		}
		
		//Send the event to the current edit tool
		else if(this.currentEditTool != null ) {
			this.currentEditTool.sheetEvent(this, event);
		}	
	}
	
	/**
	 * Delete all the selected sheet items.
	 */
	public void deleteSelectedSheetItems() {
		// Copied before unselecting, because unselectAllSheetItems empties the selection.
		Set<SheetItem> oldSelectedSheetItems = new HashSet<SheetItem>(selectedSheetItems);
		unselectAllSheetItems();
		for(SheetItem sheetItem : oldSelectedSheetItems) {
			Layer layer = sheetItem.getLayer();
			// Several items can share a layer, so each layer begins its edit only once.
			if(!layer.isEditing()) {
				layer.beginEdit();
			}
			layer.removeSheetItem(sheetItem);
		}
		for(SheetItem sheetItem : oldSelectedSheetItems) {
			// The second pass reaches each layer through getLayer(), so a removed item must still
			// report its former layer. Each layer is ended once, because isEditing is false after
			// the first endEdit.
			Layer layer = sheetItem.getLayer();
			if(layer.isEditing()) {
				layer.endEdit();
			}
		}
		sheet.setCursor(sheet.getDefaultCursor());
		this.document.setModified(true);
	}
	
	/**
	 * Returns the printable sheet content as a BufferedImage.
	 * @param maxWidth The maximum image width in pixels.
	 * @param maxHeight The maximum image height in pixels.
	 * @return the image, or null if the maximum size is not positive or the sheet has no printable bounds.
	 */
	public BufferedImage printSheetContentToImage(int maxWidth, int maxHeight) {
		
		if( maxWidth <= 0 || maxHeight <= 0 )
			return null;
		
		Rectangle2D printableBounds = sheet.getPrintableBounds();
		if(printableBounds == null) {
			return null;
		}
		double printableSheetWidth = printableBounds.getWidth();
		double printableSheetHeight = printableBounds.getHeight();

		// Scale the sheet to fit in the image
		double scale = maxWidth / printableSheetWidth;
		// Fits the width first and falls back to fitting the height when that overflows. For
		// example, maxWidth 800 over a width of 200 gives scale 4. If the height then converts to
		// more than maxHeight, maxHeight 600 over a height of 300 gives scale 2.
		if(Tools.millimetreToPixel(printableSheetHeight, scale) > maxHeight) {
			scale = maxHeight / printableSheetHeight;
		}
		
		// Calculate the dimension printing in pixel
		final int width = Tools.millimetreToPixel(printableSheetWidth, scale);
		final int height = Tools.millimetreToPixel(printableSheetHeight, scale);
		BufferedImage image = GraphicsUtils.createCompatibleImage(width, height);
		
		// Initialize graphics
		Graphics2D g = (Graphics2D)image.getGraphics();
		
		// Clear entire image with white
		g.setClip(0, 0, width, height);
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		
		// Print sheet
		final double oldSheetScale = sheet.getScale();
		// The print scale replaces the sheet scale only for this paint and is restored right
		// after, so the on-screen scale is left unchanged.
		sheet.setScaleForPrinting(scale);
		// Moves the printable area's top-left corner, scaled, to the image origin.
		AffineTransform printTransform = AffineTransform.getTranslateInstance(-printableBounds.getX() * scale, -printableBounds.getY() * scale);
		sheet.repaint(g, 0.0, 0.0, sheet.getWidth(), sheet.getHeight(), true, printTransform);
		sheet.setScaleForPrinting(oldSheetScale);
		
		// End graphics
		g.dispose();
		
		return image;
	}

	/**
	 * Sets the given layer editable or not. 
	 * @param layer the layer on which to enable or disable the editable state. 
	 * @param editable true to enable the layer as editable, false to disable the layer as editable.
	 */
	public void setLayerEditable(Layer layer, boolean editable) {
		// Does nothing when the state already matches.
		if( layer.isEditable() != editable ) {
			if(!editable) {
				// Unselection happens while the layer is still editable, because
				// sendEventToSheetItem drops UNSELECTED for non-editable layers, and items and
				// listeners would then miss it.
				for(SheetItem sheetItem : layer.getSheetItems()) {
					if(isSheetItemSelected(sheetItem)) {
						unselectSheetItem(sheetItem);
					}
					if(sheet.getExclusiveSheetItem() == sheetItem) {
						sheet.exitExclusiveMode();
					}
				}
			}
			layer.setEditable(editable);
		}
	}

	/**
	 * Sets the given layer visible or not.
	 *  
	 * @param layer The layer on which to change the visibility. 
	 * @param visible Pass true to make the given layer visible, false otherwise.  
	 */
	public void setLayerVisible(Layer layer, boolean visible) {
		if( layer.isVisible() != visible ) {
			if(!visible) {
				// Items are unselected and exclusive mode is left before the layer is hidden.
				for(SheetItem sheetItem : layer.getSheetItems()) {
					if(isSheetItemSelected(sheetItem)) {
						unselectSheetItem(sheetItem);
					}
					if(sheet.getExclusiveSheetItem() == sheetItem) {
						sheet.exitExclusiveMode();
					}
				}
			}
			layer.setVisible(visible);
		}
	}

	/**
	 * Checks if the sheet can enter in exclusive mode.
	 * @return true if the sheet can enter in exclusive mode, false otherwise.
	 */
	public boolean isSheetCanEnterExclusiveMode() {
		// Exclusive mode needs exactly one selected item.
		return (selectedSheetItems.size() == 1);
	}
	
	/**
	 * Returns the default edit tool.
	 * @return the default edit tool.
	 */
	public EditTool getDefaultEditTool() {
		return new SelectionEditTool();
	}

	/**
	 * Show the contextual menu.
	 * @param location the location where to show the menu.
	 * @param sheetItem the sheet item under the mouse cursor.
	 */
	public void showContextualMenu(Point location, SheetItem sheetItem) {
		final JPopupMenu menu = new JPopupMenu();
		if(sheetItem != null) {
			menu.add(new JMenuItem(new CutSheetItemAction(false)));
			menu.add(new JMenuItem(new CopySheetItemAction(false)));
		}
		menu.add(new JMenuItem(new PastSheetItemAction(false)));
		menu.add(new JSeparator());
		if(sheetItem != null) {
			// Depends on the selection count, not on whether sheetItem itself is selected.
			// Item-specific entries appear only for a single selection.
			if(selectedSheetItems.size() == 1) {
				List<JMenuItem> items = sheetItem.getContextualMenuItems();
				if( items != null )
				{
					for( JMenuItem menuItem : items )
						menu.add(menuItem);
					menu.add(new JSeparator());
				}
				menu.add(new JMenuItem(new MoveForwardsSheetItemAction(false)));
				menu.add(new JMenuItem(new MoveBackwardsSheetItemAction(false)));
				menu.add(new JMenuItem(new MoveFrontSheetItemAction(false)));
				menu.add(new JMenuItem(new MoveBackSheetItemAction(false)));
				menu.add(new JSeparator());
				//Action for duplicate
				menu.add(new JMenuItem(new DuplicateSheetItemAction(false)));
				menu.add(new JSeparator());
				//Action for inversion
				menu.add(new JMenuItem(new InverserSheetItemAction()));
				menu.add(new JSeparator());
				menu.add(new JMenuItem(new DeleteSheetItemAction(false)));
			} else {
				//Action for duplicate
				menu.add(new JMenuItem(new DuplicateSheetItemAction(false)));
				menu.add(new JSeparator());
				//Action for rotation
				menu.add(new JMenuItem(new RotationSheetItemAction()));
				menu.add(new JMenuItem(new InverserSheetItemAction()));
				menu.add(new JSeparator());
				menu.add(new JMenuItem(new DeleteSheetItemAction(false)));
			}
		} else {
			menu.add(new JMenuItem(new SheetPropertiesAction(false)));
		}
		if(menu.getComponentCount() > 0) {
			menu.show(sheet.getSheetPane(), location.x, location.y);
		}
	}

	/**
	 * Move the given sheet item one step forwards on its layer.
	 * @param sheetItem the sheet item that must be moved forwards.
	 */
	public void moveForwardsSheetItem(SheetItem sheetItem) {
		// Items whose sheet belongs to another controller are ignored, and the document is not
		// marked modified.
		if(sheetItem.getLayer().getSheet().getSheetController() == this) {
			
			sheetItem.getLayer().beginEdit();
			sheetItem.getLayer().moveForwards(sheetItem);
			sheetItem.getLayer().endEdit();
			
			getSheet().repaint();
			
			document.setModified(true);
		}
	}

	/**
	 * Move the given sheet item one step backwards on its layer.
	 * @param sheetItem the sheet item that must be moved backwards.
	 */
	public void moveBackwardsSheetItem(SheetItem sheetItem) {
		if(sheetItem.getLayer().getSheet().getSheetController() == this) {
			
			sheetItem.getLayer().beginEdit();
			sheetItem.getLayer().moveBackwards(sheetItem);
			sheetItem.getLayer().endEdit();	
			
			getSheet().repaint();
			
			document.setModified(true);
		}
	}

	/**
	 * Move the given sheet item in front on its layer.
	 * @param sheetItem the sheet item that must be moved in front.
	 */
	public void moveFrontSheetItem(SheetItem sheetItem) {
		if(sheetItem.getLayer().getSheet().getSheetController() == this) {
			
			sheetItem.getLayer().beginEdit();
			sheetItem.getLayer().moveFront(sheetItem);
			sheetItem.getLayer().endEdit();
			
			getSheet().repaint();
			
			document.setModified(true);
		}
	}

	/**
	 * Move the given sheet item in back on its layer.
	 * @param sheetItem the sheet item that must be moved in back.
	 */
	public void moveBackSheetItem(SheetItem sheetItem) {
		if(sheetItem.getLayer().getSheet().getSheetController() == this) {
			
			sheetItem.getLayer().beginEdit();
			sheetItem.getLayer().moveBack(sheetItem);
			sheetItem.getLayer().endEdit();
			
			getSheet().repaint();
			
			document.setModified(true);
		}
	}
	
	/**
	 * Duplicate all selected sheet items in the sheet.
	 */
	public void duplicateSelectedSheetItems() {
		List<SheetItem> sheetItems = new LinkedList<SheetItem>();
		// Scans layers rather than the HashSet, so the copies are added in layer order. Adding
		// only after the scan keeps the layer lists unchanged while they are iterated.
		for(Layer layer : sheet.getLayers()) {
			for(SheetItem sheetItem : layer.getSheetItems()) {
				if(isSheetItemSelected(sheetItem)) {
					sheetItem = sheetItem.createCopy();
					// A copy is detached from the source layer before being added elsewhere.
					sheetItem.setLayer(null);
					// Offsets each copy by 1000.0 in x and y so that it does not sit exactly over
					// its source.
					sheetItem.setX(sheetItem.getX() + 1000.0);
					sheetItem.setY(sheetItem.getY() + 1000.0);
					sheetItems.add(sheetItem);
				}
			}
		}
		if(sheetItems.size() > 0) {
			for(SheetItem sheetItem : sheetItems) {
				Controller.getInstance().addSheetItemToCurrentEditingSheet(sheetItem);
			}
			
			document.setModified(true);
		}
	}
	
	/**
	 * Paste all sheet items of the clipboard; items copied from this sheet are shifted by their width.
	 */
	public void pastSheetItemsFromClipboard() {
		Object object = Tools.getCurrentClipboardObject();
		if(object != null && object instanceof ClipboardSheetItemList) {
			for(SheetItem sheetItem : (ClipboardSheetItemList) object) {
				// Copied on every paste, so the clipboard list can be pasted again.
				sheetItem = sheetItem.createCopy();
				// Items copied from this same sheet are shifted right by their own width so they
				// do not cover the source. Items from other sheets keep their coordinates.
				if(sheetItem.getOld_idunique() == sheet.idunique) {
					sheetItem.setX(sheetItem.getX() + sheetItem.getWidth());
				} else {
					sheetItem.setX(sheetItem.getX());
				}
				sheetItem.setY(sheetItem.getY());
				Controller.getInstance().addSheetItemToCurrentEditingSheet(sheetItem);
			}
		}
		
		// Marks the document modified even when the clipboard held nothing pasteable.
		document.setModified(true);
	}

	/**
	 * Copy all selected sheet items to the clipboard.
	 */
	public void copySelectedSheetItemsToClipboard() {
		ClipboardSheetItemList list = new ClipboardSheetItemList();
		for(Layer layer : sheet.getLayers()) {
			for(SheetItem sheetItem : layer.getSheetItems()) {
				if(isSheetItemSelected(sheetItem)) {
					sheetItem = sheetItem.createCopy();
					// Records the source sheet so that paste can decide whether to shift the item.
					sheetItem.setOld_idunique(sheet.idunique);
					sheetItem.setLayer(null);
					list.add(sheetItem);
				}
			}
		}
		// An empty selection leaves the previous clipboard content in place.
		if(list.size() > 0) {
			Tools.setCurrentClipboardObject(list);
		}
	}

	/**
	 * Cut all selected sheet items to the clipboard.
	 */
	public void cutSelectedSheetItemsToClipboard() {
		// Copy must run first, because deleteSelectedSheetItems clears the selection.
		copySelectedSheetItemsToClipboard();
		deleteSelectedSheetItems();
		
		getSheet().repaint();
		
		document.setModified(true);
	}

	/**
	 * Enter in exclusive mode with the first selected sheet item.
	 */
	public void enterExclusiveModeSelectedSheetItem() {
		if(selectedSheetItems.size() > 0) {
			// HashSet order is unspecified, so "first" is arbitrary unless exactly one item is
			// selected.
			SheetItem sheetItem = selectedSheetItems.iterator().next();
			sheet.enterExclusiveMode(sheetItem);
			sheet.repaint(sheetItem.getBouncingBox());
		}
	}
}
