package cyvovex.gui;

import cyvovex.sheetmanager.Sheet;
import cyvovex.tools.Tools;

/**
 * Boite de dialogue de duplication d'un terrain : choix des calques dont les éléments sont copiés.
 */
public class DuplicateSheetFrame extends SelectLayersFrame
{
	public DuplicateSheetFrame(Sheet sheet)
	{
		super(sheet,Tools.getString("DUPLIQUER_LE_TERRAIN"),Tools.getString("CALQUES_À_DUPLIQUER_:"));
	}
}
