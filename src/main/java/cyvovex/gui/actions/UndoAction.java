/*
 * Swing action that undoes the last change through the shared Controller, bound to Ctrl+Z. It
 * starts disabled, and a Controller listener drives its enabled state. Each undo/redo list change
 * sets it to the reported canUndo flag, and closing a document turns it off. When triggered, it
 * asks the Controller again before undoing.
 */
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
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Action Annuler
 * 
 */
public class UndoAction extends AbstractAction {

   /**
    * Constructeur
    */
   public UndoAction() {
	// Disabled until the Controller first reports that an undo is possible.
	setEnabled(false);
	putValue(Action.NAME, Tools.getString("ANNULER"));
	putValue(Action.SHORT_DESCRIPTION,
		Tools.getString("ANNULE_LA_DERNIÈRE_MODIFICATION")); //$NON-NLS-1$ //$NON-NLS-2$
	putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
		KeyEvent.VK_Z, KeyEvent.CTRL_DOWN_MASK));
	putValue(Action.SMALL_ICON, GraphicsUtils
		.createImageIcon("/cyvovex/gui/images/undo-16x16.png")); //$NON-NLS-1$
	// On écoute les modifications de la liste de Undo/Redo
	Controller.getInstance().addControllerListener(
		new ControllerListener() {
		   public void currentEditingSheetChanged(Sheet sheet) {
		   }

		   public void newDocumentCreated(Document document) {
		   }

		   public void documentClosed(Document document) {
			// A closed document leaves nothing to undo, so the action is turned off without
			// waiting for an undo/redo list update.
			setEnabled(false);
		   }

		   public void documentOpened(Document document) {
		   }

		   public void documentSaved(Document document) {
		   }

		   public void documentModified(Document document) {
		   }

		   public void sheetModified(Sheet sheet) {
		   }

		   public void sheetAdded(Sheet sheet) {
		   }

		   public void sheetRemoved(Sheet sheet) {
		   }

		   public void undoProcessed() {
		   }

		   public void redoProcessed() {
		   }

		   public void undoRedoListChanged(boolean canUndo,
			   String undoPresentationName, boolean canRedo,
			   String redoPresentationName) {
			setEnabled(canUndo);
		   }
		});
   }

   /**
    * Annulation
    */
   public void actionPerformed(ActionEvent e) {
	Controller controller = Controller.getInstance();
	// Rechecks canUndo at call time rather than relying only on the enabled flag.
	if (controller.canUndo()) {
	   controller.undo();
	}
   }
}
