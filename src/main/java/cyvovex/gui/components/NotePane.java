/*
 * Scroll pane around a single text area that mirrors its text into the controller's current
 * document as the default note on every edit. Edits also feed the controller and its undo manager.
 * setContent loads text without marking the document modified.
 */
package cyvovex.gui.components;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import cyvovex.controller.Controller;
import cyvovex.document.Document;

public class NotePane extends JScrollPane
{
	/**
	 * Starts false, so edits made before the first setContent call update the note but never flag
	 * the document as modified.
	 */
	private boolean fireDocumentModified = false;
	private JTextArea textArea = new JTextArea();
	
	
	// Constructors
	public NotePane()
	{
		// Branche l'annulation sur le contrôleur
		textArea.getDocument().addUndoableEditListener(Controller.getInstance());
		textArea.getDocument().addUndoableEditListener(Controller.getInstance().getUndoManager());
		
		textArea.getDocument().addDocumentListener
		(
			new DocumentListener()
			{
				public void insertUpdate(DocumentEvent e)
				{
					currentDocumentModified();
				}
				
				public void removeUpdate(DocumentEvent e)
				{
					currentDocumentModified();
				}
				
				public void changedUpdate(DocumentEvent e)
				{
					currentDocumentModified();
				}
				
				
				private void currentDocumentModified()
				{	
					Document document = Controller.getInstance().getCurrentDocument();
					// The whole text is copied on each insert, remove or attribute change, so the
					// note always matches the area.
					document.setDefaultNote(textArea.getText());
					if (fireDocumentModified) document.setModified(true);
				}
			}
		);
		
		setViewportView(textArea);
	}
	
	
	// Methods
	public void setViewportView(Component view)
	{
		// Only the text area passed by the constructor fits; any other view type throws.
		if (view instanceof JTextArea)
		{
			super.setViewportView(view);
		}
		else
		{
			throw new RuntimeException("view must be an instance of JTextArea");
		}
	}
	
	public void requestFocus()
	{
		textArea.requestFocus();
	}
	
	public void setContent(String noteContent)
	{
		// Clearing the flag around setText keeps a programmatic load from marking the document
		// modified; it stays true afterwards for user edits.
		fireDocumentModified = false;
		textArea.setText(noteContent);
		fireDocumentModified = true;
	}
}
