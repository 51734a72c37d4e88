package cyvovex.tools;

import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.StateEdit;
import javax.swing.undo.StateEditable;

import cyvovex.controller.Controller;

/**
 * Objet dont les modifications peuvent être annulées.<br/>
 * beginEdit() mémorise l'état de l'objet (storeState), endEdit() mémorise son nouvel état ;
 * la modification est remise au gestionnaire d'annulation du contrôleur : annuler ou refaire
 * la modification rétablit l'un ou l'autre état (restoreState).
 */
public abstract class UndoableObject implements StateEditable
{
	/** Modification en cours, null si aucune. */
	private transient StateEdit currentEdit = null;
	
	/** Commence une modification : l'état actuel de l'objet est mémorisé. */
	public void beginEdit()
	{
		currentEdit = new StateEdit(this);
	}
	
	/**
	 * Termine la modification en cours : le nouvel état de l'objet est mémorisé, et la modification
	 * est remise au gestionnaire d'annulation du contrôleur.
	 * Sans modification en cours, ne fait rien.
	 */
	public void endEdit()
	{
		StateEdit edit = currentEdit;
		if(edit != null)
		{
			currentEdit = null;
			edit.end();
			
			UndoableEditEvent event = new UndoableEditEvent(this,edit);
			Controller controller = Controller.getInstance();
			controller.getUndoManager().undoableEditHappened(event);
			controller.undoableEditHappened(event);
		}
	}
	
	/** Indique si une modification est en cours. */
	public boolean isEditing()
	{
		return(currentEdit != null);
	}
}
