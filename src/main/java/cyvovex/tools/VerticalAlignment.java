package cyvovex.tools;

/** Alignement vertical d'un texte ou d'un élément. */
public enum VerticalAlignment
{
	/**
	 * Declaration order fixes each ordinal: TOP 0, CENTER 1, BOTTOM 2.
	 */
	TOP,
	CENTER,
	BOTTOM
}
