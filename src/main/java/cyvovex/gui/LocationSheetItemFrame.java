package cyvovex.gui;

import javax.swing.JSpinner;

import cyvovex.sheetmanager.Sheet;
import cyvovex.sheetmanager.sheetitems.SheetItem;

/**
 * Positionnement exact d'un élément : les coordonnées de son centre sur le terrain, saisies
 * en mètres depuis l'origine du quadrillage, comme les règles les montrent.
 */
public class LocationSheetItemFrame extends ValueSheetItemFrame
{
	private JSpinner jsX;
	private JSpinner jsY;
	private double xOrigin;
	private double yOrigin;
	
	/** @param sheetItem élément à placer, dont la position actuelle est affichée */
	public LocationSheetItemFrame(SheetItem sheetItem)
	{
		Sheet sheet = sheetItem.getLayer().getSheet();
		xOrigin = sheet.getXGridOffset();
		yOrigin = sheet.getYGridOffset();
		jsX = addValueRow("X_:",(sheetItem.getX()-xOrigin)/1000,null,0.1,"M");
		jsY = addValueRow("Y_:",(sheetItem.getY()-yOrigin)/1000,null,0.1,"M");
		finishLayout("POSITION");
	}
	
	/** @return abscisse choisie du centre de l'élément, en millimètres */
	public double getSheetItemX()
	{
		return(getValue(jsX)*1000+xOrigin);
	}
	
	/** @return ordonnée choisie du centre de l'élément, en millimètres */
	public double getSheetItemY()
	{
		return(getValue(jsY)*1000+yOrigin);
	}
}
