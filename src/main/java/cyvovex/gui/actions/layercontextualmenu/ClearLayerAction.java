package cyvovex.gui.actions.layercontextualmenu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import cyvovex.controller.Controller;
import cyvovex.sheetmanager.Layer;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Action Supprimer Tous Les Objets Du Calque
 * 
 */
@SuppressWarnings("serial")
public class ClearLayerAction extends AbstractAction {

   // Calque concerné par l'action
   private Layer layer;

   /**
    * Constructeur
    */
   public ClearLayerAction(Layer layer) {
	// Nom de l'action
	putValue(Action.NAME, Tools.getString("SUPPRIMER_TOUS_LES_OBJETS"));
	// Icône de l'action
	putValue(Action.SMALL_ICON, GraphicsUtils
		.createImageIcon("/cyvovex/gui/images/layer_remove-16x16.png"));
	// Stocke le calque
	this.layer = layer;
	// Toujours active
	setEnabled(true);
   }

   public void actionPerformed(ActionEvent e) {
	// Si le calque n'est pas vide
	if (layer.getSheetItems().size() > 0) {
	   // On demande confirmation avant de supprimer
	   if (JOptionPane.showConfirmDialog(
		   null,
		   Tools.getString("VOULEZ-VOUS_VRAIMENT_SUPPRIMER_?"),
		   Tools.getString("CONFIRMATION..."),
		   JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
		// Suppression des objets
		Controller.getInstance().removeAllLayerSheetItems(layer);
	   }
	}
   }
}
