/*
 * Drag actions on a sheet item: none, scale, move, rotate.
 */
package cyvovex.sheetmanager.sheetitems;

public enum SheetItemDragType {
  NONE,
  SCALE,
  HORIZ_SCALE,
  VERT_SCALE,
  MOVE,
  ROTATE
}
