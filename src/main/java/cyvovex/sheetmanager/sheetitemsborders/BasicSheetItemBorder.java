/*
 * Holds the colour and stroke shared by borders drawn with a single line, reports the stroke width
 * as the border thickness, and stores both as serialized strings alongside the class name that the
 * parent class saves.
 */
package cyvovex.sheetmanager.sheetitemsborders;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.Map;

import cyvovex.tools.Tools;

/** Bordure d'une couleur et d'un trait. */
public abstract class BasicSheetItemBorder extends SheetItemBorder
{
	private Color color = Color.BLACK;
	private BasicStroke stroke = new BasicStroke(1);
	
	public BasicSheetItemBorder()
	{
	}
	
	public BasicSheetItemBorder(Color color, BasicStroke stroke)
	{
		this.color = color;
		this.stroke = stroke;
	}
	
	public Color getColor()
	{
		return(color);
	}
	
	public void setColor(Color color)
	{
		this.color = color;
	}
	
	public BasicStroke getStroke()
	{
		return(stroke);
	}
	
	public void setStroke(BasicStroke stroke)
	{
		this.stroke = stroke;
	}
	
	public double getThickness()
	{
		return(stroke.getLineWidth());
	}
	
	public Map saveToMapData() throws Exception
	{
		Map data = super.saveToMapData();
		data.put("color",Tools.serializePaint(color));
		data.put("stroke",Tools.serializeStroke(stroke));
		return(data);
	}
	
	/**
	 * The keys must match those written by saveToMapData, and the casts require the stored strings
	 * to describe a Color and a BasicStroke.
	 */
	public void loadFromMapData(Map data)
	{
		color = (Color)Tools.unserializePaint((String)data.get("color"));
		stroke = (BasicStroke)Tools.unserializeStroke((String)data.get("stroke"));
	}
}
