package cyvovex.gui;

import java.awt.GridBagLayout;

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
		
		JPanel jpContent = new JPanel(new GridBagLayout());
		jpContent.add(new JLabel(Tools.getString("CLÉ_DE_LICENCE_:")),new GBC(0,0).setAnchor(GBC.EAST).setInsets(12,12,0,4));
		jpContent.add(jtfLicenceKey,new GBC(1,0).setFill(GBC.HORIZONTAL).setWeight(1,0).setInsets(12,0,0,12));
		jpContent.add(createOkCancelButtons(),new GBC(0,1,2,1).setAnchor(GBC.EAST).setInsets(12,12,12,12));
		setContentPane(jpContent);
		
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
