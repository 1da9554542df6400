package com.zennonix.event;

/**
 * Event type ids.
 */
public class EventType {
	/**
	 * This is not final, so reassigning it changes the id for every user.
	 */
	public static int TOUCH = 0;
}
