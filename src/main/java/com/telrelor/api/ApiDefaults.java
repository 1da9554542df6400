/*
 * Plain holder of server address and port, username, two pins, session id and keep-alive flag,
 * with two checks for blank login data.
 */
package com.telrelor.api;

public class ApiDefaults {
	private String mServerAddress = null;
	private String mUsername = null;
	private String mPin1 = null;
	private String mPin2 = null;
	private String mSessionId = null;
	private int mServerPort = 0;
	private boolean mKeepAlive = false;

	public String getServerAddress() {
		return mServerAddress;
	}
	
	public void setServerAddress(String value) {
		mServerAddress = value;
	}
	
	public String getUsername() {
		return mUsername;
	}
	
	public void setUsername(String value) {
		mUsername = value;
	}
	
	public String getPin1() {
		return mPin1;
	}
	
	public void setPin1(String value) {
		mPin1 = value;
	}
	
	public String getPin2() {
		return mPin2;
	}
	
	public void setPin2(String value) {
		mPin2 = value;
	}
	
	public int getServerPort() {
		return mServerPort;
	}
	
	public void setServerPort(int value) {
		mServerPort = value;
	}
	
	public String getSessionId() {
		return mSessionId;
	}
	
	public void setSessionId(String value) {
		mSessionId = value;
	}
	public boolean getKeepAlive() {
		return mKeepAlive;
	}
	
	public void setKeepAlive(boolean value) {
		mKeepAlive = value;
	}
	
	public boolean isSessionIdEmpty() {
		// Blank means null or only whitespace, so "  " trims to length 0 and counts as blank.
		boolean isUserNameEmpty = mUsername == null || mUsername.trim().length() == 0;
		boolean isSessionIdEmpty = mSessionId == null || mSessionId.trim().length() == 0;
		// True when either the username or the session id is blank, so a session id with no
		// username still counts as empty.
		return isUserNameEmpty || isSessionIdEmpty;
	}
	
	public boolean isUserInfoEmpty() {
		boolean isUserNameEmpty = mUsername == null || mUsername.trim().length() == 0;
		boolean isPin1Empty = mPin1 == null || mPin1.trim().length() == 0;
		boolean isPin2Empty = mPin2 == null || mPin2.trim().length() == 0;
		// True if any one of username, pin1 or pin2 is blank; all three must be filled for a false
		// result.
		return isUserNameEmpty || isPin1Empty || isPin2Empty;
	}
}
