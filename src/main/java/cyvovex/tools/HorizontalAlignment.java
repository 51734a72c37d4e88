package cyvovex.tools;

/** Alignement horizontal d'un texte ou d'un élément. */
public enum HorizontalAlignment
{
	LEFT,
	CENTER,
	RIGHT
}
