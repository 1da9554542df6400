/*
 * Callbacks passed with one request. onFinished gets STATUS_CODE_SUCCESS (0) or STATUS_CODE_FAIL
 * (1).
 */
package com.telrelor.api.client;

public interface VelbevexHttpRequestListener {

	public int STATUS_CODE_SUCCESS = 0;
	public int STATUS_CODE_FAIL = 1;

	public void onStarted();

	public void onFinished(int statusCode, Exception e);

	public void onDataReceived(Object data);
}
