package cyvovex.licencemanager;

import javax.swing.JOptionPane;

import cyvovex.tools.Tools;

/**
 * Gestion de la licence : certaines fonctions (enregistrer, imprimer, aperçu avant impression)
 * sont réservées aux copies enregistrées. Une copie s'enregistre avec une clé que le serveur de
 * licences de l'éditeur accepte.
 */
public class LicenceManager
{
	private static boolean registered = false;
	
	/** Indique si cette copie du logiciel est enregistrée. */
	public static boolean isRegistered()
	{
		return(registered);
	}
	
	/**
	 * Vérifie que cette copie est enregistrée ; sinon, dit à l'utilisateur que la fonction est réservée aux copies enregistrées.
	 * @return true si la copie est enregistrée
	 */
	public static boolean checkRegistration()
	{
		if(!registered)
			JOptionPane.showMessageDialog(null,Tools.getString("CETTE_FONCTION_EST_RÉSERVÉE_AUX_COPIES_ENREGISTRÉES."),Tools.getString("AVERTISSEMENT"),JOptionPane.WARNING_MESSAGE);
		
		return(registered);
	}
	
	/**
	 * Enregistre cette copie avec une clé de licence, si le serveur de licences l'accepte.
	 * @return true si la copie est enregistrée
	 */
	public static boolean register(String key)
	{
		registered = LicenceServer.isValidKey(key);
		return(registered);
	}
}
