/*
 * Copy action, bound to Ctrl+C, that sends the current sheet's selected items to the clipboard
 * through its sheet controller. In global mode it starts disabled and keeps its enabled state in
 * step with the selection. A Controller listener registers the action as a SheetControllerListener
 * on each added sheet, unregisters it on sheet removal or document close, and recomputes the state
 * on most document and sheet events. The selection and unselection callbacks then run the same
 * check. In non-global mode it stays enabled and registers nothing.
 */
package cyvovex.gui.actions.sheetcontextualmenu;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

import cyvovex.controller.Controller;
import cyvovex.controller.ControllerListener;
import cyvovex.document.Document;
import cyvovex.sheetmanager.Sheet;
import cyvovex.sheetmanager.SheetControllerListener;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Action COPIER
 * 
 */
@SuppressWarnings("serial")
public class CopySheetItemAction extends AbstractAction implements
	SheetControllerListener {

   /**
    * Constructeur
    */
   public CopySheetItemAction() {
	this(true);
   }

   /**
    * Constructeur
    * 
    * @param isGlobal
    *           <code>true</code> pour suivre la sélection des feuilles et
    *           n'activer l'action que si des objets sont sélectionnés
    */
   public CopySheetItemAction(boolean isGlobal) {
	putValue(Action.NAME, Tools.getString("COPIER"));
	putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
		KeyEvent.VK_C, KeyEvent.CTRL_DOWN_MASK));
	putValue(Action.SMALL_ICON, GraphicsUtils
		.createImageIcon("/cyvovex/gui/images/copy-16x16.png"));
	// Global mode begins disabled because no selection has been reported yet; non-global mode is
	// enabled from the start.
	setEnabled(!isGlobal);
	if (isGlobal) {
	   // Gestion des contrôleurs de feuilles
	   Controller.getInstance().addControllerListener(
		   new ControllerListener() {
			// Only sheets announced through sheetAdded after this constructor runs get the action
			// as a listener.
			public void sheetAdded(Sheet sheet) {
			   sheet.getSheetController().addSheetControllerListener(
				   CopySheetItemAction.this);
			   selectionStatusCheck();
			}

			public void sheetRemoved(Sheet sheet) {
			   sheet.getSheetController()
				   .removeSheetControllerListener(
					   CopySheetItemAction.this);
			   selectionStatusCheck();
			}

			public void newDocumentCreated(Document document) {
			   selectionStatusCheck();
			}

			public void documentOpened(Document document) {
			   selectionStatusCheck();
			}

			public void documentSaved(Document document) {
			   selectionStatusCheck();
			}

			public void documentModified(Document document) {
			   selectionStatusCheck();
			}

			public void documentClosed(Document document) {
			   // Each sheet of the closed document drops the listener before the state is
			   // recomputed.
			   for (Sheet sheet : document.getSheets()) {
				sheet.getSheetController()
					.removeSheetControllerListener(
						CopySheetItemAction.this);
			   }
			   selectionStatusCheck();
			}

			public void sheetModified(Sheet sheet) {
			   selectionStatusCheck();
			}

			public void currentEditingSheetChanged(Sheet sheet) {
			   selectionStatusCheck();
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
   }

   public void actionPerformed(ActionEvent e) {
	Controller.getInstance().getCurrentEditingSheet().getSheetController()
		.copySelectedSheetItemsToClipboard();
   }

   public void sheetItemSelected(SheetItem sheetItem) {
	selectionStatusCheck();
   }

   public void sheetItemUnselected(SheetItem sheetItem) {
	selectionStatusCheck();
   }

   // Vérification du status de l'action (activée ou pas)
   private void selectionStatusCheck() {
	Sheet currentEditingSheet = Controller.getInstance()
		.getCurrentEditingSheet();
	// Enabled only when a sheet is being edited and its selection is non-empty: no current sheet
	// or zero selected items gives false, and one or more selected items gives true.
	setEnabled(currentEditingSheet != null
		&& currentEditingSheet.getSheetController()
			.getSelectedSheetItems().size() > 0);
   }
}
