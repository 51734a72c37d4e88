package cyvovex.gui;

import java.awt.GridBagLayout;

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
		
		JPanel content = new JPanel(new GridBagLayout());
		content.add(jspText,new GBC(0,0).setFill(GBC.BOTH).setWeight(1,1).setInsets(12,12,4,12));
		content.add(createOkCancelButtons(),new GBC(0,1).setAnchor(GBC.EAST).setInsets(8,12,12,12));
		setContentPane(content);
		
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
