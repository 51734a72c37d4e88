package cyvovex.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cyvovex.sheetmanager.Layer;
import cyvovex.sheetmanager.Sheet;

/**
 * Boite de dialogue de choix des calques d'un terrain : une case à cocher par calque, dans
 * l'ordre de la liste des calques de la fenêtre principale, toutes cochées au départ.
 */
public class SelectLayersFrame extends CheckBoxListFrame<Layer>
{
	/**
	 * @param sheet le terrain dont on choisit les calques
	 * @param title titre de la boite
	 * @param message texte au-dessus des cases
	 */
	protected SelectLayersFrame(Sheet sheet, String title, String message)
	{
		super(message);
		
		// Le calque du dessus en premier, comme dans la fenêtre principale :
		List<Layer> layers = new ArrayList<Layer>(sheet.getLayers());
		Collections.reverse(layers);
		for(Layer layer:layers)
		{
			addCheckBox(layer,layer.getTitle());
		}
		finishLayout(title);
	}
	
	/** Les étiquettes des calques cochés. */
	public Set<Integer> getSelectedTags()
	{
		Set<Integer> tags = new HashSet<Integer>();
		for(Layer layer:getCheckedItems())
		{
			tags.add(layer.getTag());
		}
		return(tags);
	}
}
