package cyvovex.gui;

import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import cyvovex.tools.Configuration;
import cyvovex.tools.Tools;

/**
 * Boite de dialogue modale : showModalDialog() l'affiche, attend sa fermeture et renvoie
 * OK si le bouton de validation l'a fermée, CANCEL sinon.
 */
public class ModalDialog extends JDialog
{
	private ModalDialogState modalDialogState = ModalDialogState.CANCEL;
	
	/** @param owner fenêtre propriétaire, peut être null */
	public ModalDialog(Window owner)
	{
		super(owner,ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setIconImage(Configuration.getApplicationIcon());
	}
	
	/** Affiche la boite de dialogue et attend sa fermeture. */
	public ModalDialogState showModalDialog()
	{
		modalDialogState = ModalDialogState.CANCEL;
		setLocationRelativeTo(getOwner());
		setVisible(true);
		return(modalDialogState);
	}
	
	public void setModalDialogState(ModalDialogState modalDialogState)
	{
		this.modalDialogState = modalDialogState;
	}
	
	/**
	 * Entrée valide la boite de dialogue par le bouton donné, Echap la ferme sans valider.
	 * @param okButton bouton de validation
	 */
	public void initializeDefaultActions(JButton okButton)
	{
		getRootPane().setDefaultButton(okButton);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"cancel");
		getRootPane().getActionMap().put("cancel",new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				setModalDialogState(ModalDialogState.CANCEL);
				dispose();
			}
		});
	}
	
	/**
	 * Crée les boutons OK (valide et ferme) et Annuler (ferme sans valider), côte à côte et de
	 * même largeur, et fait d'OK le bouton d'Entrée (voir initializeDefaultActions).
	 * @return panneau des deux boutons, à placer dans la boite de dialogue
	 */
	public JPanel createOkCancelButtons()
	{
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
		
		initializeDefaultActions(jbOk);
		return(jpButtons);
	}
}
