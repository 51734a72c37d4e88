/*
 * Tests the edit cycle of UndoableObject with a one-field subclass: the state is captured through
 * storeState around beginEdit and endEdit, and undo and redo on the Controller singleton's
 * UndoManager bring it back through restoreState. Both tests use that same singleton manager.
 */
package cyvovex.tools;

import static org.junit.Assert.*;

import java.util.Hashtable;

import javax.swing.undo.UndoManager;

import org.junit.Test;

import cyvovex.controller.Controller;

public class UndoableObjectTest
{
	/** Un objet à une seule valeur, qui mémorise son état comme Sheet, Layer et les SheetItem. */
	private static class Counter extends UndoableObject
	{
		int value;
		
		public void storeState(Hashtable state)
		{
			state.put("value",value);
		}
		
		public void restoreState(Hashtable state)
		{
			// A table without the key leaves the field unchanged instead of unboxing null.
			if(state.get("value") != null)
				value = (Integer)state.get("value");
		}
	}
	
	@Test
	public void undoRestoresTheStateBeforeTheEditAndRedoTheStateAfter()
	{
		Counter counter = new Counter();
		counter.value = 1;
		
		counter.beginEdit();
		assertTrue(counter.isEditing());
		counter.value = 5;
		counter.endEdit();
		assertFalse(counter.isEditing());
		
		UndoManager undoManager = Controller.getInstance().getUndoManager();
		undoManager.undo();
		assertEquals(1,counter.value);
		undoManager.redo();
		assertEquals(5,counter.value);
	}
	
	@Test
	public void endEditWithoutBeginEditGivesNothingToUndo()
	{
		UndoManager undoManager = Controller.getInstance().getUndoManager();
		// Clears edits left by earlier tests on the shared manager, so canUndo reflects only the
		// next call.
		undoManager.discardAllEdits();
		new Counter().endEdit();
		assertFalse(undoManager.canUndo());
	}
}
