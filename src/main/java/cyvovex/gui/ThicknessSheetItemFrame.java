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

import cyvovex.sheetmanager.sheetitems.CurveSheetItem;
import cyvovex.tools.GBC;
import cyvovex.tools.Tools;

/**
 * Epaisseur du trait d'une courbe, saisie en mètres.
 */
public class ThicknessSheetItemFrame extends ModalDialog
{
	private JSpinner jsThickness;
	
	/** @param curveSheetItem courbe dont l'épaisseur actuelle est affichée */
	public ThicknessSheetItemFrame(CurveSheetItem curveSheetItem)
	{
		super(null);
		
		// BasicStroke refuse une épaisseur négative
		jsThickness = new JSpinner(new SpinnerNumberModel(Double.valueOf(curveSheetItem.getLineStroke().getLineWidth()/1000.0),Double.valueOf(0),null,Double.valueOf(0.05)));
		((JSpinner.DefaultEditor)jsThickness.getEditor()).getTextField().setColumns(6);
		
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
		content.add(new JLabel(Tools.getString("\u00c9PAISSEUR_:")),new GBC(0,0).setAnchor(GBC.EAST).setInsets(12,12,4,4));
		content.add(jsThickness,new GBC(1,0).setFill(GBC.HORIZONTAL).setWeight(1,0).setInsets(12,0,4,4));
		content.add(new JLabel(Tools.getString("M")),new GBC(2,0).setAnchor(GBC.WEST).setInsets(12,0,4,12));
		content.add(jpButtons,new GBC(0,1,3,1).setAnchor(GBC.EAST).setInsets(12,12,12,12));
		setContentPane(content);
		
		initializeDefaultActions(jbOk);
		setTitle(Tools.getString("\u00c9PAISSEUR"));
		setResizable(false);
		pack();
	}
	
	/** @return épaisseur choisie du trait, en millimètres (l'unité de BasicStroke ici) */
	public double getSheetItemThickness()
	{
		return(((Number)jsThickness.getValue()).doubleValue()*1000);
	}
}
