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
 * Positionnement exact d'un élément : les coordonnées de son centre sur le terrain,
 * saisies en mètres.
 */
public class LocationSheetItemFrame extends ModalDialog
{
	private JSpinner jsX;
	private JSpinner jsY;
	
	/** @param sheetItem élément à placer, dont la position actuelle est affichée */
	public LocationSheetItemFrame(SheetItem sheetItem)
	{
		super(null);
		
		jsX = new JSpinner(new SpinnerNumberModel(Double.valueOf(sheetItem.getX()/1000),null,null,Double.valueOf(0.1)));
		((JSpinner.DefaultEditor)jsX.getEditor()).getTextField().setColumns(6);
		jsY = new JSpinner(new SpinnerNumberModel(Double.valueOf(sheetItem.getY()/1000),null,null,Double.valueOf(0.1)));
		((JSpinner.DefaultEditor)jsY.getEditor()).getTextField().setColumns(6);
		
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
		content.add(new JLabel(Tools.getString("X_:")),new GBC(0,0).setAnchor(GBC.EAST).setInsets(12,12,4,4));
		content.add(jsX,new GBC(1,0).setFill(GBC.HORIZONTAL).setWeight(1,0).setInsets(12,0,4,4));
		content.add(new JLabel(Tools.getString("M")),new GBC(2,0).setAnchor(GBC.WEST).setInsets(12,0,4,12));
		content.add(new JLabel(Tools.getString("Y_:")),new GBC(0,1).setAnchor(GBC.EAST).setInsets(4,12,4,4));
		content.add(jsY,new GBC(1,1).setFill(GBC.HORIZONTAL).setWeight(1,0).setInsets(4,0,4,4));
		content.add(new JLabel(Tools.getString("M")),new GBC(2,1).setAnchor(GBC.WEST).setInsets(4,0,4,12));
		content.add(jpButtons,new GBC(0,2,3,1).setAnchor(GBC.EAST).setInsets(12,12,12,12));
		setContentPane(content);
		
		initializeDefaultActions(jbOk);
		setTitle(Tools.getString("POSITION"));
		setResizable(false);
		pack();
	}
	
	/** @return abscisse choisie du centre de l'élément, en millimètres */
	public double getSheetItemX()
	{
		return(((Number)jsX.getValue()).doubleValue()*1000);
	}
	
	/** @return ordonnée choisie du centre de l'élément, en millimètres */
	public double getSheetItemY()
	{
		return(((Number)jsY.getValue()).doubleValue()*1000);
	}
}
