package cyvovex.gui;

import javax.swing.JSpinner;

import cyvovex.sheetmanager.sheetitems.CurveSheetItem;

/**
 * Epaisseur du trait d'une courbe, saisie en mètres.
 */
public class ThicknessSheetItemFrame extends ValueSheetItemFrame
{
	private JSpinner jsThickness;
	
	/** @param curveSheetItem courbe dont l'épaisseur actuelle est affichée */
	public ThicknessSheetItemFrame(CurveSheetItem curveSheetItem)
	{
		// BasicStroke refuse une épaisseur négative
		jsThickness = addValueRow("\u00c9PAISSEUR_:",curveSheetItem.getLineStroke().getLineWidth()/1000.0,Double.valueOf(0),0.05,"M");
		finishLayout("\u00c9PAISSEUR");
	}
	
	/** @return épaisseur choisie du trait, en millimètres (l'unité de BasicStroke ici) */
	public double getSheetItemThickness()
	{
		return(getValue(jsThickness)*1000);
	}
}
