package cyvovex.gui;

import cyvovex.sheetitems.GroundFenceSheetItem;

/**
 * Edition de la combinaison d'obstacles d'un GroundFenceSheetItem : la même boite de dialogue
 * que FenceEditSheetItemFrame.
 */
public class GroundFenceEditSheetItemFrame extends FenceEditSheetItemFrame
{
	/**
	 * @param groundFenceSheetItem obstacle dont on modifie la combinaison, null pour une nouvelle
	 * combinaison
	 */
	public GroundFenceEditSheetItemFrame(GroundFenceSheetItem groundFenceSheetItem)
	{
		super(groundFenceSheetItem == null ? null : groundFenceSheetItem.getFences(),
				groundFenceSheetItem != null && groundFenceSheetItem.isNotJumped());
	}
}
