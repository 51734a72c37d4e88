package cyvovex.gui;

/** Façon dont une boite de dialogue modale a été fermée. */
public enum ModalDialogState
{
	OK,
	CANCEL
}
