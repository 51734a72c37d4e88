package cyvovex.gui;

import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import cyvovex.tools.GBC;

/**
 * Boite de dialogue de choix dans une liste : un texte, une case à cocher par élément, toutes
 * cochées au départ, puis les boutons OK et Annuler. Le constructeur d'une sous-classe ajoute
 * ses cases par addCheckBox() puis appelle finishLayout().
 * @param <T> type des éléments proposés
 */
public abstract class CheckBoxListFrame<T> extends ModalDialog
{
	private JPanel content = new JPanel(new GridBagLayout());
	private List<T> items = new ArrayList<T>();
	private List<JCheckBox> checkBoxes = new ArrayList<JCheckBox>();
	
	/** @param message texte au-dessus des cases */
	protected CheckBoxListFrame(String message)
	{
		super(null);
		content.add(new JLabel(message),new GBC(0,0).setAnchor(GBC.WEST).setInsets(12,12,4,12));
	}
	
	/**
	 * Ajoute une case cochée sous les précédentes.
	 * @param item élément que la case choisit
	 * @param text texte de la case
	 */
	protected void addCheckBox(T item, String text)
	{
		JCheckBox jcbItem = new JCheckBox(text,true);
		items.add(item);
		checkBoxes.add(jcbItem);
		content.add(jcbItem,new GBC(0,items.size()).setAnchor(GBC.WEST).setInsets(0,20,0,12));
	}
	
	/**
	 * Ajoute les boutons OK et Annuler sous les cases, donne son titre à la boite et la met à sa
	 * taille.
	 * @param title titre de la boite
	 */
	protected void finishLayout(String title)
	{
		content.add(createOkCancelButtons(),new GBC(0,items.size()+1).setAnchor(GBC.EAST).setInsets(12,12,12,12));
		setContentPane(content);
		setTitle(title);
		setResizable(false);
		pack();
	}
	
	/** @return les éléments cochés, dans l'ordre des cases */
	protected List<T> getCheckedItems()
	{
		List<T> checkedItems = new ArrayList<T>();
		for(int i=0;i<items.size();i++)
		{
			if(checkBoxes.get(i).isSelected())
				checkedItems.add(items.get(i));
		}
		return(checkedItems);
	}
}
