/*
 * Swing action that saves the current document, with the Ctrl+S shortcut and a save icon. When
 * triggered, it checks registration and then asks the Controller for a plain save if the document
 * has been saved before, or for a save-as otherwise. It starts disabled, and a listener on the
 * Controller enables it when a document is created or opened and disables it when the document is
 * closed. Any save failure is printed and reported in an error dialog.
 */
package cyvovex.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import cyvovex.controller.Controller;
import cyvovex.controller.ControllerListener;
import cyvovex.document.Document;
import cyvovex.licencemanager.LicenceManager;
import cyvovex.sheetmanager.Sheet;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

public class SaveAction extends AbstractAction {

	public void actionPerformed(ActionEvent e) {
		// Nothing happens, not even a dialog from this class, when checkRegistration returns
		// false.
		if (LicenceManager.checkRegistration())
		{
			Document currentDocument = Controller.getInstance().getCurrentDocument();
			// A document that has never been saved goes to saveDocumentAs instead of saveDocument.
			if (currentDocument.isSavedAtLeastOnce())
			{
				try
				{
					Controller.getInstance().saveDocument();
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					// The exception object itself is the message, so the dialog shows its string
					// form; a null parent leaves the dialog with no owner window.
					JOptionPane.showMessageDialog(null, ex, Tools.getString("ERREUR..."), JOptionPane.ERROR_MESSAGE);
				}
			}
			else
			{
				try
				{
					Controller.getInstance().saveDocumentAs();
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					JOptionPane.showMessageDialog(null, ex, Tools.getString("ERREUR..."), JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}
	
	public SaveAction()
	{
		putValue(Action.NAME, Tools.getString("ENREGISTRER"));
        putValue(Action.SHORT_DESCRIPTION, Tools.getString("ENREGISTRE_LE_FICHIER"));
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK)); 
        putValue(Action.SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/save-16x16.png"));
        // Stays disabled until a document exists, because actionPerformed calls isSavedAtLeastOnce
        // on the current document without a null check.
        setEnabled(false);
        // Only newDocumentCreated, documentOpened and documentClosed change the enabled state; the
        // other callbacks are empty.
        Controller.getInstance().addControllerListener(new ControllerListener() {
        	
			public void undoRedoListChanged(boolean canUndo, String undoPresentationName, boolean canRedo,
					String redoPresentationName) {}
			
			public void newDocumentCreated(Document newDocument) {
				SaveAction.this.setEnabled(true);
			}
			
			public void documentOpened(Document document) {
				SaveAction.this.setEnabled(true);					
			}
			
			public void documentSaved(Document document) {}
			
			public void documentModified(Document document) {}
			
			public void documentClosed(Document document) {
				SaveAction.this.setEnabled(false);
			}
			
			public void currentEditingSheetChanged(Sheet currentEditingSheet) {}
			
			public void sheetRemoved(Sheet removedSheet) {}
			
			public void sheetAdded(Sheet addedSheet) {}
			
			public void undoProcessed() {}
			
			public void redoProcessed() {}
			
			public void sheetModified(Sheet sheet) {}
			
		});
	}
	
}
