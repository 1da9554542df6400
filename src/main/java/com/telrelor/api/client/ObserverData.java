/*
 * Holds an event type code and its payload for observers.
 */
package com.telrelor.api.client;

public class ObserverData {
	public static final int LOGIN_RESPONSE = 0;
	public static final int LOGIN_SUCCESS = 1;
	public static final int LOGIN_FAILED = 2;

	private int mType = LOGIN_RESPONSE;
	private Object mData = null;
	
	/**
	 * The varargs array itself is stored, so getData returns an Object[] even for one argument.
	 */
	public ObserverData(int type, Object... data) {
		setType(type);
		setData(data);
	}

	public int getType() {
		return mType;
	}

	public void setType(int mType) {
		this.mType = mType;
	}

	public Object getData() {
		return mData;
	}

	public void setData(Object mData) {
		this.mData = mData;
	}
	
}
