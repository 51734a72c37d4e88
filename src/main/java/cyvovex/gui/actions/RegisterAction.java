/*
 * Menu action that registers the application with a licence key. When LicenceManager reports no
 * registration, it shows a RegisterFrame as a modal dialog and passes the entered key to
 * Controller.registerApplication only if the user confirms with OK. If the copy is already
 * registered, it shows an error message instead.
 */
package cyvovex.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import cyvovex.controller.Controller;
import cyvovex.gui.ModalDialogState;
import cyvovex.gui.RegisterFrame;
import cyvovex.licencemanager.LicenceManager;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

public class RegisterAction extends AbstractAction {

	public void actionPerformed(ActionEvent e) {
		if (!LicenceManager.isRegistered())
		{
			RegisterFrame registerFrame = new RegisterFrame();
			// Any dialog result other than OK leaves the licence state unchanged.
			if (registerFrame.showModalDialog() == ModalDialogState.OK)
			{
				String licenseKey = registerFrame.getLicenceKey();
				Controller.getInstance().registerApplication(licenseKey);
			}
		}
		else
			JOptionPane.showMessageDialog(null,Tools.getString("VOTRE_COPIE_DU_LOGICIEL_A_DÉJÀ_ÉTÉ_ENREGISTRÉE"),Tools.getString("ERREUR..."),JOptionPane.ERROR_MESSAGE);
	}

	public RegisterAction()
	{
		putValue(Action.NAME, Tools.getString("ENREGISTREZ_VOTRE_COPIE..."));
        putValue(Action.SHORT_DESCRIPTION, Tools.getString("ENREGISTREZ_VOTRE_COPIE_L'APPLICATION"));
        putValue(Action.SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/register-16x16.png"));
	}
	
}
