package cyvovex.gui;

import java.util.List;

import cyvovex.document.Document;
import cyvovex.sheetmanager.Sheet;
import cyvovex.tools.Tools;

/**
 * Boite de dialogue de choix des terrains à imprimer : une case à cocher par terrain du
 * document, toutes cochées au départ.
 */
public class SelectSheetsToPrintFrame extends CheckBoxListFrame<Sheet>
{
	public SelectSheetsToPrintFrame(Document document)
	{
		super(Tools.getString("TERRAINS_À_IMPRIMER_:"));
		
		for(Sheet sheet:document.getSheets())
		{
			addCheckBox(sheet,sheet.toString());
		}
		finishLayout(Tools.getString("IMPRIMER"));
	}
	
	/** Les terrains cochés, dans l'ordre du document. */
	public List<Sheet> getSelectedSheets()
	{
		return(getCheckedItems());
	}
}
