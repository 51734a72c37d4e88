/*
 * STAND-IN : ce fichier tient la place du serveur de licences de l'éditeur du logiciel, qui ne
 * peut pas être joint ici. Il refuse toutes les clés : aucune copie ne s'enregistre, et les
 * fonctions réservées aux copies enregistrées (enregistrer, imprimer, aperçu avant impression)
 * restent verrouillées.
 */
package cyvovex.licencemanager;

/** Serveur de licences de l'éditeur (stand-in : refuse toutes les clés). */
public class LicenceServer
{
	/**
	 * Demande au serveur si une clé de licence est valable.
	 * @param key la clé saisie par l'utilisateur
	 * @return toujours false
	 */
	public static boolean isValidKey(String key)
	{
		return(false);
	}
}
