package cyvovex.sheetmanager.sheetitemsborders;

import java.awt.Graphics2D;
import java.util.HashMap;
import java.util.Map;

/** Bordure d'un élément de terrain. Les dimensions sont en millimètres. */
public abstract class SheetItemBorder
{
	/** Épaisseur de la bordure. */
	public abstract double getThickness();
	
	/** Dessine la bordure autour du rectangle donné. */
	public abstract void paint(Graphics2D g, double x, double y, double width, double height);
	
	/** Renvoie les données de la bordure, avec le nom de sa classe sous la clé "className". */
	public Map saveToMapData() throws Exception
	{
		Map data = new HashMap();
		data.put("className",getClass().getName());
		return(data);
	}
	
	/** Relit les données enregistrées par saveToMapData. */
	public abstract void loadFromMapData(Map data);
}
