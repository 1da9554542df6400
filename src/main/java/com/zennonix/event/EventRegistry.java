package com.zennonix.event;

import com.zennonix.exception.APIException;

/**
 * Forwards listener calls to the given source. Adding is static, but removing needs an instance.
 */
public class EventRegistry {

	/**
	 * Add a listener for a particular event source that supports the passed
	 * event id
	 * @throws APIException
	 */
	public static void addEventListener( EventSource source, int eventType,
			EventListener listener ) throws APIException {
		// A null source throws NullPointerException rather than APIException.
		source.addEventListener( eventType, listener );
	}

	/**
	 * Remove all support listeners on a source for a particular event type
	 */
	public void removeAllEventListeners( EventSource source, int eventType ) {
		source.removeAllEventListeners( eventType );
	}

	/**
	 * Remove the given listener on a source for a particular event type
	 * @throws APIException
	 */
	public void removeEventListener( EventSource source, int eventType,
			EventListener listener ) throws APIException {
		source.removeEventListener( eventType, listener );
	}

}
