/*
 * Swing action that always routes to the Controller's save-as, whether or not the document was
 * saved before. It runs only when LicenceManager.checkRegistration returns true and reports
 * failures the same way SaveAction does. A Controller listener keeps it enabled while a document
 * is open. Unlike SaveAction, it has no accelerator or icon.
 */
package cyvovex.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import cyvovex.controller.Controller;
import cyvovex.controller.ControllerListener;
import cyvovex.document.Document;
import cyvovex.licencemanager.LicenceManager;
import cyvovex.sheetmanager.Sheet;
import cyvovex.tools.Tools;

public class SaveAsAction extends AbstractAction {

	public void actionPerformed(ActionEvent e) {
		if (LicenceManager.checkRegistration())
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
	
	public SaveAsAction()
	{
		putValue(Action.NAME, Tools.getString("ENREGISTRER_SOUS..."));
        putValue(Action.SHORT_DESCRIPTION, Tools.getString("ENREGISTRE_LE_FICHIER"));
        // Disabled until a document is created or opened.
        setEnabled(false);
        
        Controller.getInstance().addControllerListener(new ControllerListener() {
        	
			public void undoRedoListChanged(boolean canUndo, String undoPresentationName, boolean canRedo,
					String redoPresentationName) {}
			
			public void newDocumentCreated(Document newDocument) {
				SaveAsAction.this.setEnabled(true);
			}
			
			public void documentOpened(Document document) {
				SaveAsAction.this.setEnabled(true);					
			}
			
			// Saved and modified events also re-enable it; they do not change its state while a
			// document is open.
			public void documentSaved(Document document) {
				SaveAsAction.this.setEnabled(true);
			}
			
			public void documentModified(Document document) {
				SaveAsAction.this.setEnabled(true);
			}
			
			public void documentClosed(Document document) {
				// Closing the document is the only event that disables it.
				SaveAsAction.this.setEnabled(false);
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
