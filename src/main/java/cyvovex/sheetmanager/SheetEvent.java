package cyvovex.sheetmanager;

import java.awt.event.InputEvent;
import java.awt.geom.Point2D;

public class SheetEvent {
	
	private SheetEventType type;
	private Point2D location;
	private InputEvent inputEvent;
	
	/**
	 * Returns the type of the sheet event.
	 * @return the type of the sheet event.
	 */
	public SheetEventType getType() {
		return this.type;
	}
	
	/**
	 * Returns the input event corresponding to the sheet event.
	 * @return the input event corresponding to the sheet event.
	 */
	public InputEvent getInputEvent() {
		return inputEvent;
	}
	
	/**
	 * Returns the location in the sheet coordinates of the sheet event.
	 * @return the location in the sheet coordinates of the sheet event.
	 */
	public Point2D getLocation() {
		return location;
	}
	
	/**
	 * Constructs a new SheetEvent.
	 * @param type the type of the sheet event.
	 * @param location the location in the sheet coordinates of the sheet event
	 * @param inputEvent the input event corresponding to the sheet event. 
	 */
	public SheetEvent(SheetEventType type, Point2D location, InputEvent inputEvent) {
		this.type = type;
		this.location = location;
		this.inputEvent = inputEvent;
	}
}
