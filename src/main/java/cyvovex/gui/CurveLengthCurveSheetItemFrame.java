package cyvovex.gui;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import cyvovex.sheetmanager.sheetitems.CurveSheetItem;
import cyvovex.tools.GBC;
import cyvovex.tools.Tools;

/**
 * Affiche la longueur d'une courbe (une trajectoire par exemple), en mètres, arrondie au
 * décimètre comme l'étiquette que la courbe peut afficher sur le terrain.
 */
public class CurveLengthCurveSheetItemFrame extends ModalDialog
{
	/** @param curveSheetItem courbe mesurée */
	public CurveLengthCurveSheetItemFrame(CurveSheetItem curveSheetItem)
	{
		super(null);
		
		// arrondi au décimètre comme sur le terrain, écrit comme les autres nombres saisis
		NumberFormat format = NumberFormat.getNumberInstance();
		format.setMinimumFractionDigits(1);
		format.setMaximumFractionDigits(1);
		
		// champ non modifiable : la valeur peut être copiée
		JTextField jtfLength = new JTextField(format.format(Math.round(curveSheetItem.getCurveLength()/100d)/10d),6);
		jtfLength.setEditable(false);
		jtfLength.setHorizontalAlignment(JTextField.RIGHT);
		
		JButton jbClose = new JButton(Tools.getString("FERMER"));
		jbClose.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setModalDialogState(ModalDialogState.OK);
				dispose();
			}
		});
		
		JPanel content = new JPanel(new GridBagLayout());
		content.add(new JLabel(Tools.getString("LONGUEUR_:")),new GBC(0,0).setAnchor(GBC.EAST).setInsets(12,12,4,4));
		content.add(jtfLength,new GBC(1,0).setFill(GBC.HORIZONTAL).setWeight(1,0).setInsets(12,0,4,4));
		content.add(new JLabel(Tools.getString("M")),new GBC(2,0).setAnchor(GBC.WEST).setInsets(12,0,4,12));
		content.add(jbClose,new GBC(0,1,3,1).setAnchor(GBC.EAST).setInsets(12,12,12,12));
		setContentPane(content);
		
		initializeDefaultActions(jbClose);
		setTitle(Tools.getString("DISTANCE"));
		setResizable(false);
		pack();
	}
}
