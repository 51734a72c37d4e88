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

import cyvovex.sheetitems.FenceSheetItem;
import cyvovex.tools.GBC;
import cyvovex.tools.Tools;

/**
 * Longueur d'une ligne de départ ou d'arrivée : l'écart entre ses deux chandeliers, saisi en
 * mètres.
 */
public class CandelabraSpacingStartFinishFenceFrame extends ModalDialog
{
	private JSpinner jsCandelabraSpacing;
	
	/** @param fenceSheetItem ligne de départ ou d'arrivée ; son premier obstacle porte l'écart affiché */
	public CandelabraSpacingStartFinishFenceFrame(FenceSheetItem fenceSheetItem)
	{
		super(null);
		
		jsCandelabraSpacing = new JSpinner(new SpinnerNumberModel(Double.valueOf(fenceSheetItem.getFences().get(0).getCandelabraSpacing()/1000),Double.valueOf(0),null,Double.valueOf(0.5)));
		((JSpinner.DefaultEditor)jsCandelabraSpacing.getEditor()).getTextField().setColumns(6);
		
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
		content.add(new JLabel(Tools.getString("LONGUEUR_:")),new GBC(0,0).setAnchor(GBC.EAST).setInsets(12,12,4,4));
		content.add(jsCandelabraSpacing,new GBC(1,0).setFill(GBC.HORIZONTAL).setWeight(1,0).setInsets(12,0,4,4));
		content.add(new JLabel(Tools.getString("M")),new GBC(2,0).setAnchor(GBC.WEST).setInsets(12,0,4,12));
		content.add(jpButtons,new GBC(0,1,3,1).setAnchor(GBC.EAST).setInsets(12,12,12,12));
		setContentPane(content);
		
		initializeDefaultActions(jbOk);
		setTitle(Tools.getString("LONGUEUR"));
		setResizable(false);
		pack();
	}
	
	/** @return écart choisi entre les chandeliers, en millimètres */
	public double getSheetItemCandelabraSpacing()
	{
		return(((Number)jsCandelabraSpacing.getValue()).doubleValue()*1000);
	}
}
