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

import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.GBC;
import cyvovex.tools.Tools;

/**
 * Rotation exacte d'un élément, saisie en degrés.
 */
public class RotationSheetItemFrame extends ModalDialog
{
	private JSpinner jsAngle;
	
	/** @param sheetItem élément dont la rotation actuelle est affichée */
	public RotationSheetItemFrame(SheetItem sheetItem)
	{
		super(null);
		
		jsAngle = new JSpinner(new SpinnerNumberModel(Double.valueOf(Math.toDegrees(sheetItem.getRotation())),null,null,Double.valueOf(1)));
		((JSpinner.DefaultEditor)jsAngle.getEditor()).getTextField().setColumns(6);
		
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
		content.add(new JLabel(Tools.getString("ANGLE_:")),new GBC(0,0).setAnchor(GBC.EAST).setInsets(12,12,4,4));
		content.add(jsAngle,new GBC(1,0).setFill(GBC.HORIZONTAL).setWeight(1,0).setInsets(12,0,4,4));
		content.add(new JLabel(Tools.getString("\u00b0")),new GBC(2,0).setAnchor(GBC.WEST).setInsets(12,0,4,12));
		content.add(jpButtons,new GBC(0,1,3,1).setAnchor(GBC.EAST).setInsets(12,12,12,12));
		setContentPane(content);
		
		initializeDefaultActions(jbOk);
		setTitle(Tools.getString("ROTATION"));
		setResizable(false);
		pack();
	}
	
	/** @return rotation choisie, en radians */
	public double getSheetItemRotation()
	{
		return(Math.toRadians(((Number)jsAngle.getValue()).doubleValue()));
	}
}
