/*
 * Callbacks that ListGestureDetector calls for a horizontal fling in each direction.
 */
package com.telrelor.common.controls.extendedlist;

public interface SwipeListener {
	void rightToLeftSwipe();

	void leftToRightSwipe();
}
