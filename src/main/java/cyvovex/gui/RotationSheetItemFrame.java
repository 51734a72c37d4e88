package cyvovex.gui;

import javax.swing.JSpinner;

import cyvovex.sheetmanager.sheetitems.SheetItem;

/**
 * Rotation exacte d'un élément, saisie en degrés.
 */
public class RotationSheetItemFrame extends ValueSheetItemFrame
{
	private JSpinner jsAngle;
	
	/** @param sheetItem élément dont la rotation actuelle est affichée */
	public RotationSheetItemFrame(SheetItem sheetItem)
	{
		jsAngle = addValueRow("ANGLE_:",Math.toDegrees(sheetItem.getRotation()),null,1,"\u00b0");
		finishLayout("ROTATION");
	}
	
	/** @return rotation choisie, en radians */
	public double getSheetItemRotation()
	{
		return(Math.toRadians(getValue(jsAngle)));
	}
}
