package cyvovex.gui;

import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import cyvovex.tools.GBC;
import cyvovex.tools.Tools;

/**
 * Boite de dialogue de saisie de valeurs d'un élément, une ligne « libellé : [valeur] unité » par
 * valeur, puis les boutons OK et Annuler. Le constructeur d'une sous-classe ajoute ses lignes
 * par addValueRow() puis appelle finishLayout().
 */
public abstract class ValueSheetItemFrame extends ModalDialog
{
	private JPanel content = new JPanel(new GridBagLayout());
	
	/** Nombre de lignes de valeurs déjà ajoutées. */
	private int rows = 0;
	
	protected ValueSheetItemFrame()
	{
		super(null);
	}
	
	/**
	 * Ajoute une ligne de saisie sous les précédentes.
	 * @param labelKey clé du libellé
	 * @param value valeur affichée
	 * @param minimum plus petite valeur acceptée, null si aucune
	 * @param step pas des flèches
	 * @param unitKey clé de l'unité
	 * @return le champ de saisie de la valeur
	 */
	protected JSpinner addValueRow(String labelKey, double value, Double minimum, double step, String unitKey)
	{
		JSpinner jsValue = new JSpinner(new SpinnerNumberModel(Double.valueOf(value),minimum,null,Double.valueOf(step)));
		((JSpinner.DefaultEditor)jsValue.getEditor()).getTextField().setColumns(6);
		
		int top = (rows == 0 ? 12 : 4);
		content.add(new JLabel(Tools.getString(labelKey)),new GBC(0,rows).setAnchor(GBC.EAST).setInsets(top,12,4,4));
		content.add(jsValue,new GBC(1,rows).setFill(GBC.HORIZONTAL).setWeight(1,0).setInsets(top,0,4,4));
		content.add(new JLabel(Tools.getString(unitKey)),new GBC(2,rows).setAnchor(GBC.WEST).setInsets(top,0,4,12));
		rows++;
		return(jsValue);
	}
	
	/**
	 * Ajoute les boutons OK et Annuler sous les lignes, donne son titre à la boite et la met à
	 * sa taille.
	 * @param titleKey clé du titre
	 */
	protected void finishLayout(String titleKey)
	{
		content.add(createOkCancelButtons(),new GBC(0,rows,3,1).setAnchor(GBC.EAST).setInsets(12,12,12,12));
		setContentPane(content);
		setTitle(Tools.getString(titleKey));
		setResizable(false);
		pack();
	}
	
	/** @return valeur saisie dans un champ créé par addValueRow() */
	protected static double getValue(JSpinner jsValue)
	{
		return(((Number)jsValue.getValue()).doubleValue());
	}
}
