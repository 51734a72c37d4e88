package cyvovex.tools;

import java.util.LinkedList;

import cyvovex.sheetmanager.sheetitems.SheetItem;

/** Liste des éléments de terrain copiés dans le presse-papier. */
public class ClipboardSheetItemList extends LinkedList<SheetItem>
{
}
