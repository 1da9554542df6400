/*
 * Reasons the application can fail: invalid user, connection, sessions, server errors,
 * authorization and expiry.
 */
package com.telrelor.api.model;

public enum ApplicationFail
{
	APP_FAIL_USER_INVALID, APP_FAIL_CONN_FAILED, 
	APP_FAIL_MULTIPLE_SESSIONS_ONE_ACCOUNT, APP_FAIL_UNKNOWN_SERVER_ERROR, APP_FAIL_NO_AUTH_FOR_ACCOUNT, 
	APP_FAIL_EXPIRED, APP_FAIL_NO_AUTH_FOR_DEMO
};
