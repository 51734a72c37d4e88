package cyvovex.sheetmanager;

/**
 * The sheet event type that can be triggered by the sheet.
 */
public enum SheetEventType {
	/**
	 * A none event type.
	 */
	NONE,
	/**
	 * A mouse clicked event type.
	 */
	MOUSE_CLICKED,
	/**
	 * A mouse pressed event type.
	 */
	MOUSE_PRESSED,
	/**
	 * A mouse released event type.
	 */
	MOUSE_RELEASED,
	/**
	 * A mouse entered event type.
	 */
	MOUSE_ENTERED,
	/**
	 * A mouse exited event type.
	 */
	MOUSE_EXITED,
	/**
	 * A mouse dragged event type.
	 */
	MOUSE_DRAGGED,
	/**
	 * A mouse moved event type.
	 */
	MOUSE_MOVED,
	/**
	 * A key typed event type.
	 */
	KEY_TYPED,
	/**
	 * A key pressed event type.
	 */
	KEY_PRESSED,
	/**
	 * A key released event type.
	 */
	KEY_RELEASED,
	/**
	 * An item modified event type.
	 */
	ITEM_MODIFIED,
	/**
	 * An entered exclusive mode event type.
	 */
	ENTERED_EXCLUSIVE_MODE,
	/**
	 * An exited exclusive mode event type.
	 */
	EXITED_EXCLUSIVE_MODE
}
