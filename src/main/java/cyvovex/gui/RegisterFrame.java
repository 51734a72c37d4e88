package cyvovex.gui;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import cyvovex.tools.GBC;
import cyvovex.tools.Tools;

/**
 * Boite de dialogue de saisie de la clé de licence qui enregistre la copie du logiciel.
 */
public class RegisterFrame extends ModalDialog
{
	private JTextField jtfLicenceKey = new JTextField(24);
	
	public RegisterFrame()
	{
		super(null);
		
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
		
		JPanel jpButtons = new JPanel();
		jpButtons.add(jbOk);
		jpButtons.add(jbCancel);
		
		JPanel jpContent = new JPanel(new GridBagLayout());
		jpContent.add(new JLabel(Tools.getString("CLÉ_DE_LICENCE_:")),new GBC(0,0).setAnchor(GBC.EAST).setInsets(12,12,0,4));
		jpContent.add(jtfLicenceKey,new GBC(1,0).setFill(GBC.HORIZONTAL).setWeight(1,0).setInsets(12,0,0,12));
		jpContent.add(jpButtons,new GBC(0,1,2,1).setAnchor(GBC.EAST).setInsets(8,8,8,8));
		setContentPane(jpContent);
		
		initializeDefaultActions(jbOk);
		setTitle(Tools.getString("ENREGISTREZ_VOTRE_COPIE_L'APPLICATION"));
		setResizable(false);
		pack();
	}
	
	/** La clé de licence saisie, sans les espaces qui l'entourent. */
	public String getLicenceKey()
	{
		return(jtfLicenceKey.getText().trim());
	}
}
