// Stand-in for the map SDK's checked exception; wraps any other failure.
package com.zennonix.exception;

public class APIException extends Exception {
	private static final long serialVersionUID = 1L;

	public APIException(String message) {
		super(message);
	}

	private APIException(Throwable cause) {
		super(cause);
	}

	public static APIException wrapToAPIException(Throwable t) {
		return t instanceof APIException ? (APIException) t : new APIException(t);
	}
}
