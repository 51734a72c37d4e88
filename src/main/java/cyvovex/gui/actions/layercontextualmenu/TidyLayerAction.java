package cyvovex.gui.actions.layercontextualmenu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import cyvovex.controller.Controller;
import cyvovex.sheetmanager.Layer;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Action Ranger Les Objets
 * 
 */
public class TidyLayerAction extends AbstractAction {

   // Calque concerné par l'action
   private Layer layer;

   /**
    * Constructeur
    * 
    * @param layer
    *           Calque concerné par l'action
    */
   public TidyLayerAction(Layer layer) {
	// Nom de l'action
	putValue(Action.NAME, Tools.getString("RANGER_LES_OBJETS"));
	// Icône de l'action
	putValue(Action.SMALL_ICON, GraphicsUtils
		.createImageIcon("/cyvovex/gui/images/tidy_layer-16x16.png"));
	// Stocke le calque
	this.layer = layer;
	// Peut toujours être active
	setEnabled(true);
   }

   public void actionPerformed(ActionEvent e) {
	// Rangement des objets du calque
	Controller.getInstance().tidyLayerSheetItems(layer);
   }
}
