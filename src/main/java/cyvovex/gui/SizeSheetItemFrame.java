package cyvovex.gui;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import cyvovex.sheetmanager.sheetitems.DefaultSheetItem;
import cyvovex.sheetmanager.sheetitems.SheetItem;

/**
 * Taille exacte d'un élément, saisie en mètres.<br/>
 * Un élément qui ne peut être étiré ni en largeur seule ni en hauteur seule (une image : à la
 * souris, seules ses poignées d'angle l'agrandissent, en gardant ses proportions) garde ici
 * aussi ses proportions : changer la largeur change la hauteur, et inversement.
 */
public class SizeSheetItemFrame extends ValueSheetItemFrame
{
	private JSpinner jsWidth;
	private JSpinner jsHeight;
	
	/** Rapport largeur / hauteur à conserver, 0 si la largeur et la hauteur sont indépendantes. */
	private double ratio = 0;
	
	/** Vrai pendant qu'un champ est mis à jour d'après l'autre. */
	private boolean updating = false;
	
	/** @param sheetItem élément à redimensionner, dont la taille actuelle est affichée */
	public SizeSheetItemFrame(SheetItem sheetItem)
	{
		if(sheetItem instanceof DefaultSheetItem && sheetItem.getHeight() > 0)
		{
			DefaultSheetItem defaultSheetItem = (DefaultSheetItem)sheetItem;
			if(!defaultSheetItem.isCanBeHorizontalyScaled() && !defaultSheetItem.isCanBeVerticalyScaled())
			{
				ratio = sheetItem.getWidth()/sheetItem.getHeight();
			}
		}
		
		jsWidth = addValueRow("LARGEUR_:",sheetItem.getWidth()/1000,Double.valueOf(0),0.1,"M");
		jsHeight = addValueRow("HAUTEUR_:",sheetItem.getHeight()/1000,Double.valueOf(0),0.1,"M");
		
		if(ratio > 0)
		{
			jsWidth.addChangeListener(new ChangeListener()
			{
				public void stateChanged(ChangeEvent e)
				{
					if(!updating)
					{
						updating = true;
						jsHeight.setValue(Double.valueOf(getSheetItemHeight()/1000));
						updating = false;
					}
				}
			});
			jsHeight.addChangeListener(new ChangeListener()
			{
				public void stateChanged(ChangeEvent e)
				{
					if(!updating)
					{
						updating = true;
						jsWidth.setValue(Double.valueOf(getValue(jsHeight)*ratio));
						updating = false;
					}
				}
			});
		}
		
		finishLayout("TAILLE");
	}
	
	/** @return largeur choisie, en millimètres */
	public double getSheetItemWidth()
	{
		return(getValue(jsWidth)*1000);
	}
	
	/** @return hauteur choisie, en millimètres ; calculée d'après la largeur si les proportions sont gardées */
	public double getSheetItemHeight()
	{
		if(ratio > 0)
			return(getSheetItemWidth()/ratio);
		return(getValue(jsHeight)*1000);
	}
}
