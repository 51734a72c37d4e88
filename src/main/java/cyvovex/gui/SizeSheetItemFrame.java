package cyvovex.gui;

import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import cyvovex.sheetmanager.sheetitems.DefaultSheetItem;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.GBC;
import cyvovex.tools.Tools;

/**
 * Taille exacte d'un élément, saisie en mètres.<br/>
 * Un élément qui ne peut être étiré ni en largeur seule ni en hauteur seule (une image : à la
 * souris, seules ses poignées d'angle l'agrandissent, en gardant ses proportions) garde ici
 * aussi ses proportions : changer la largeur change la hauteur, et inversement.
 */
public class SizeSheetItemFrame extends ModalDialog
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
		super(null);
		
		if(sheetItem instanceof DefaultSheetItem && sheetItem.getHeight() > 0)
		{
			DefaultSheetItem defaultSheetItem = (DefaultSheetItem)sheetItem;
			if(!defaultSheetItem.isCanBeHorizontalyScaled() && !defaultSheetItem.isCanBeVerticalyScaled())
			{
				ratio = sheetItem.getWidth()/sheetItem.getHeight();
			}
		}
		
		jsWidth = new JSpinner(new SpinnerNumberModel(Double.valueOf(sheetItem.getWidth()/1000),Double.valueOf(0),null,Double.valueOf(0.1)));
		((JSpinner.DefaultEditor)jsWidth.getEditor()).getTextField().setColumns(6);
		jsHeight = new JSpinner(new SpinnerNumberModel(Double.valueOf(sheetItem.getHeight()/1000),Double.valueOf(0),null,Double.valueOf(0.1)));
		((JSpinner.DefaultEditor)jsHeight.getEditor()).getTextField().setColumns(6);
		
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
						jsWidth.setValue(Double.valueOf(((Number)jsHeight.getValue()).doubleValue()*ratio));
						updating = false;
					}
				}
			});
		}
		
		JButton jbOk = new JButton(Tools.getString("OK"));
		jbOk.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setModalDialogState(ModalDialogState.OK);
				dispose();
			}
		});
		
		JButton jbCancel = new JButton(Tools.getString("ANNULER"));
		jbCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		
		JPanel jpButtons = new JPanel(new GridLayout(1,2,4,0));
		jpButtons.add(jbOk);
		jpButtons.add(jbCancel);
		
		JPanel content = new JPanel(new GridBagLayout());
		content.add(new JLabel(Tools.getString("LARGEUR_:")),new GBC(0,0).setAnchor(GBC.EAST).setInsets(12,12,4,4));
		content.add(jsWidth,new GBC(1,0).setFill(GBC.HORIZONTAL).setWeight(1,0).setInsets(12,0,4,4));
		content.add(new JLabel(Tools.getString("M")),new GBC(2,0).setAnchor(GBC.WEST).setInsets(12,0,4,12));
		content.add(new JLabel(Tools.getString("HAUTEUR_:")),new GBC(0,1).setAnchor(GBC.EAST).setInsets(4,12,4,4));
		content.add(jsHeight,new GBC(1,1).setFill(GBC.HORIZONTAL).setWeight(1,0).setInsets(4,0,4,4));
		content.add(new JLabel(Tools.getString("M")),new GBC(2,1).setAnchor(GBC.WEST).setInsets(4,0,4,12));
		content.add(jpButtons,new GBC(0,2,3,1).setAnchor(GBC.EAST).setInsets(12,12,12,12));
		setContentPane(content);
		
		initializeDefaultActions(jbOk);
		setTitle(Tools.getString("TAILLE"));
		setResizable(false);
		pack();
	}
	
	/** @return largeur choisie, en millimètres */
	public double getSheetItemWidth()
	{
		return(((Number)jsWidth.getValue()).doubleValue()*1000);
	}
	
	/** @return hauteur choisie, en millimètres ; calculée d'après la largeur si les proportions sont gardées */
	public double getSheetItemHeight()
	{
		if(ratio > 0)
			return(getSheetItemWidth()/ratio);
		return(((Number)jsHeight.getValue()).doubleValue()*1000);
	}
}
