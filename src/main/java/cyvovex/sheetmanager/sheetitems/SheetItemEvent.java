/*
 * Bundles one sheet item event: its type, the pointer location in both sheet and item coordinates,
 * the input event behind it, the current selection and the sheet scale. Values are fixed at
 * construction because there are no setters.
 */
package cyvovex.sheetmanager.sheetitems;

import java.awt.event.InputEvent;
import java.awt.geom.Point2D;
import java.util.Set;

public class SheetItemEvent {

  private SheetItemEventType type;
  private Point2D locationOnSheet;
  private Point2D locationOnSheetItem;
  private InputEvent inputEvent;
  /**
   * The caller's set is kept by reference, so later changes to that set show through this getter.
   */
  private Set<SheetItem> selectedSheetItems;
  private double sheetScale;

  public Set<SheetItem> getSelectedSheetItems() {
    return selectedSheetItems;
  }

  public SheetItemEventType getType() {
    return type;
  }

  public double getSheetScale() {
    return sheetScale;
  }
  public InputEvent getInputEvent() {
    return inputEvent;
  }

  public Point2D getLocationOnSheetItem() {
    return locationOnSheetItem;
  }

  public Point2D getLocationOnSheet() {
    return locationOnSheet;
  }
  
  
  
  /**
   * Each argument is stored exactly as given, with no null checks.
   */
  public SheetItemEvent(SheetItemEventType type,
          Point2D locationOnSheet, Point2D locationOnSheetItem,
          InputEvent inputEvent,
          Set<SheetItem> selectedSheetItems, double sheetScale) {
    this.sheetScale = sheetScale;
    this.type = type;
    this.locationOnSheet = locationOnSheet;
    this.locationOnSheetItem = locationOnSheetItem;
    this.inputEvent = inputEvent;
    this.selectedSheetItems = selectedSheetItems;
  }
}
