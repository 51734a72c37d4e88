package cyvovex.gui;

import javax.swing.JSpinner;

import cyvovex.sheetitems.FenceSheetItem;

/**
 * Longueur d'une ligne de départ ou d'arrivée : l'écart entre ses deux chandeliers, saisi en
 * mètres.
 */
public class CandelabraSpacingStartFinishFenceFrame extends ValueSheetItemFrame
{
	private JSpinner jsCandelabraSpacing;
	
	/** @param fenceSheetItem ligne de départ ou d'arrivée ; son premier obstacle porte l'écart affiché */
	public CandelabraSpacingStartFinishFenceFrame(FenceSheetItem fenceSheetItem)
	{
		jsCandelabraSpacing = addValueRow("LONGUEUR_:",fenceSheetItem.getFences().get(0).getCandelabraSpacing()/1000,Double.valueOf(0),0.5,"M");
		finishLayout("LONGUEUR");
	}
	
	/** @return écart choisi entre les chandeliers, en millimètres */
	public double getSheetItemCandelabraSpacing()
	{
		return(getValue(jsCandelabraSpacing)*1000);
	}
}
