package com.zennonix.event;

import com.zennonix.exception.APIException;

/**
 * An EventSource is anything that supports some kind of interface component
 * behaviour.  It provides the generic API that is used to manage event types
 * and support.
 * 
 */
public interface EventSource {
	/**
	 * Add an event listener with a particular id.
	 */
	public void addEventListener( int id, EventListener listener ) throws APIException;
	
	/**
	 * We remove all event listeners for a particular eventType.
	 * @param name The id of the event type
	 */
	public void removeAllEventListeners( int name );
	
	/**
	 * We remove the indicated event listener for a particular eventType.
	 * @param name The id of the event type
	 * @param listener The target instance to be removed.
	 */
	public void removeEventListener( int name, EventListener listener ) throws APIException;
	
	/**
	 * Will tell you if a passed event id and an event Listener is supported by the
	 * EventSource.
	 * @param name The id of the event type
	 * @param listener The target instance to be checked for support
	 * @return True if the EventSource directly supports the passed EventListener instance.
	 */
	public boolean isSupportedEventListener( int name, EventListener listener );
}
