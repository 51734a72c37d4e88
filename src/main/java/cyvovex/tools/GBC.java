package cyvovex.tools;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Contraintes de GridBagLayout simplifiées : chaque méthode renvoie l'objet lui-même,
 * pour pouvoir enchaîner les appels.
 */
public class GBC extends GridBagConstraints
{
	/**
	 * Place un composant dans la cellule (x,y).
	 * @param x colonne
	 * @param y ligne
	 */
	public GBC(int x, int y)
	{
		this.gridx = x;
		this.gridy = y;
	}
	
	/**
	 * Place un composant dans la cellule (x,y), sur plusieurs colonnes et lignes.
	 * @param x colonne
	 * @param y ligne
	 * @param width nombre de colonnes occupées
	 * @param height nombre de lignes occupées
	 */
	public GBC(int x, int y, int width, int height)
	{
		this(x,y);
		this.gridwidth = width;
		this.gridheight = height;
	}
	
	/** Change le remplissage de la cellule (NONE, HORIZONTAL, VERTICAL, BOTH). */
	public GBC setFill(int fill)
	{
		this.fill = fill;
		return(this);
	}
	
	/** Change l'ancrage du composant dans sa cellule. */
	public GBC setAnchor(int anchor)
	{
		this.anchor = anchor;
		return(this);
	}
	
	/** Change la part de l'espace libre attribuée à la cellule. */
	public GBC setWeight(double weightx, double weighty)
	{
		this.weightx = weightx;
		this.weighty = weighty;
		return(this);
	}
	
	/** Change les marges extérieures du composant. */
	public GBC setInsets(int top, int left, int bottom, int right)
	{
		this.insets = new Insets(top,left,bottom,right);
		return(this);
	}
	
	/** Change les marges intérieures du composant. */
	public GBC setIpad(int ipadx, int ipady)
	{
		this.ipadx = ipadx;
		this.ipady = ipady;
		return(this);
	}
}
