/*
 * Receives a login attempt's outcome: success, or an error code with a message.
 */
package com.telrelor.api;

public interface LoginListener {
    void onSuccess();
    void onError(int errorCode, final String message);
}
