/*
 * Callback that passes one object to the implementer on a double tap.
 */
package com.telrelor.common.controls.extendedlist.listener;

public interface OnListItemDoubleTapListener {

	void onDoubleTapped(Object object);
}
