/*
 * Receives a dialog's chosen item, or notice that it was cancelled.
 */
package com.telrelor.activity.dialog;

public interface DialogListener {
	public void onItemSelected(Object object);
	public void onCancelClicked();
}
