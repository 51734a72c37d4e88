package cyvovex.controller;

import cyvovex.document.Document;
import cyvovex.sheetmanager.Sheet;

/**
 * Écoute les événements du contrôleur. Chaque méthode a un corps vide par défaut :
 * un écouteur ne redéfinit que celles qui l'intéressent.
 */
public interface ControllerListener
{
	/** La liste des modifications à annuler ou à refaire a changé. */
	default void undoRedoListChanged(boolean canUndo, String undoPresentationName, boolean canRedo, String redoPresentationName) {}
	
	default void newDocumentCreated(Document document) {}
	
	default void documentOpened(Document document) {}
	
	default void documentSaved(Document document) {}
	
	/** Le document a été modifié, ou vient d'être enregistré (voir Document.isModified()). */
	default void documentModified(Document document) {}
	
	default void documentClosed(Document document) {}
	
	/** Le terrain en cours d'édition a changé (null si aucun). */
	default void currentEditingSheetChanged(Sheet sheet) {}
	
	default void sheetRemoved(Sheet sheet) {}
	
	default void sheetAdded(Sheet sheet) {}
	
	/** Les propriétés d'un terrain ont changé. */
	default void sheetModified(Sheet sheet) {}
	
	default void undoProcessed() {}
	
	default void redoProcessed() {}
}
