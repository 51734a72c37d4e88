package cyvovex.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

import cyvovex.controller.Controller;
import cyvovex.controller.ControllerListener;
import cyvovex.document.Document;
import cyvovex.sheetmanager.Sheet;
import cyvovex.tools.Configuration;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Action zoom vers l'arrière
 */
public class ZoomOutAction extends AbstractAction {

   /**
    * Constructeur
    */
   public ZoomOutAction() {
	// Action par défaut inactive
	setEnabled(false);
	// Le nom de l'action
	putValue(Action.NAME, Tools.getString("ZOOM_-"));
	// La description
	putValue(Action.SHORT_DESCRIPTION, Tools
		.getString("ZOOM_VERS_L'ARRIÈRE")); //$NON-NLS-1$ //$NON-NLS-2$
	// L'accélérateur clavier
	putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
		KeyEvent.VK_MINUS, KeyEvent.CTRL_DOWN_MASK));
	// L'icône
	putValue(Action.SMALL_ICON, GraphicsUtils
		.createImageIcon("/cyvovex/gui/images/zoom_out-16x16.png")); //$NON-NLS-1$
	// On écoute les modifications du Controller
	Controller.getInstance().addControllerListener(
		new ControllerListener() {
		   public void sheetAdded(Sheet sheet) {
		   }

		   public void sheetRemoved(Sheet sheet) {
		   }

		   public void newDocumentCreated(Document document) {
		   }

		   public void documentOpened(Document document) {
		   }

		   public void documentSaved(Document document) {
		   }

		   public void documentModified(Document document) {
		   }

		   public void documentClosed(Document document) {
			setEnabled(false);
		   }

		   public void sheetModified(Sheet sheet) {
		   }

		   public void currentEditingSheetChanged(Sheet sheet) {
			setEnabled(sheet != null);
		   }

		   public void undoProcessed() {
		   }

		   public void redoProcessed() {
		   }

		   public void undoRedoListChanged(boolean canUndo,
			   String undoPresentationName, boolean canRedo,
			   String redoPresentationName) {
		   }
		});
   }

   /**
    * Modification du zoom
    */
   public void actionPerformed(ActionEvent e) {
	// La nouvelle valeur potentielle
	double newZoom = Configuration.getZoom() - Configuration.getZoomStep();
	// Valeur ok
	if (newZoom > Configuration.getZoomMin()) {
	   // Stocke la nouvelle valeur
	   Configuration.setZoom(newZoom);
	   // Met à jour la feuille en cours d'édition
	   Controller.getInstance().getCurrentEditingSheet().setScale(
		   newZoom);
	}
   }
}
