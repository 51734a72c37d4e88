package cyvovex.gui;

import cyvovex.sheetmanager.Sheet;
import cyvovex.tools.Tools;

/**
 * Boite de dialogue « Tout sélectionner » : choix des calques dont les éléments sont sélectionnés.
 */
public class SelectAllSheetFrame extends SelectLayersFrame
{
	public SelectAllSheetFrame(Sheet sheet)
	{
		super(sheet,Tools.getString("SELECTALL"),Tools.getString("CALQUES_À_SÉLECTIONNER_:"));
	}
}
