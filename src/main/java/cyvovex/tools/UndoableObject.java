package cyvovex.tools;

import javax.swing.undo.StateEdit;
import javax.swing.undo.StateEditable;

/**
 * Objet dont les modifications peuvent être annulées.<br/>
 * beginEdit() mémorise l'état de l'objet (storeState), endEdit() mémorise son nouvel état ;
 * annuler ou refaire la modification rétablit l'un ou l'autre (restoreState).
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
	 * Termine la modification en cours : le nouvel état de l'objet est mémorisé.
	 * Sans modification en cours, ne fait rien.
	 * @return la modification terminée, ou null
	 */
	public StateEdit endEdit()
	{
		StateEdit edit = currentEdit;
		if(edit != null)
		{
			currentEdit = null;
			edit.end();
		}
		return(edit);
	}
	
	/** Indique si une modification est en cours. */
	public boolean isEditing()
	{
		return(currentEdit != null);
	}
}
