package cyvovex.gui;

import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import cyvovex.sheetmanager.sheetitems.AutoSizeTextSheetItem;
import cyvovex.tools.GBC;
import cyvovex.tools.Tools;

/**
 * Modification du texte d'une zone de texte, sur plusieurs lignes (Entrée passe à la ligne).
 */
public class AutoSizeTextEditSheetItemFrame extends ModalDialog
{
	private JTextArea jtaText;
	
	/** @param sheetItem zone de texte dont le texte actuel est affiché */
	public AutoSizeTextEditSheetItemFrame(AutoSizeTextSheetItem sheetItem)
	{
		super(null);
		
		jtaText = new JTextArea(sheetItem.getText(),6,30);
		JScrollPane jspText = new JScrollPane(jtaText);
		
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
		content.add(jspText,new GBC(0,0).setFill(GBC.BOTH).setWeight(1,1).setInsets(12,12,4,12));
		content.add(jpButtons,new GBC(0,1).setAnchor(GBC.EAST).setInsets(8,12,12,12));
		setContentPane(content);
		
		initializeDefaultActions(jbOk);
		setTitle(Tools.getString("TEXTE"));
		pack();
		jtaText.selectAll();
	}
	
	/** @return texte saisi */
	public String getSheetItemText()
	{
		return(jtaText.getText());
	}
}
