/*
 * Turns a fling into a horizontal swipe callback and rejects flings that drift too far vertically.
 */
package com.telrelor.common.controls.extendedlist;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class ListGestureDetector extends GestureDetector.SimpleOnGestureListener {

	private static final int SWIPE_MAX_OFF_PATH = 90;
	private static final int SWIPE_MIN_DISTANCE = 70;
	private static final int SWIPE_THRESHOLD_VELOCITY = 70;
	private SwipeListener listener = null;

	public void setListener(SwipeListener swipeListener) {
		listener = swipeListener;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		boolean swiped = false;

		// Positive when the finger moved left: moving from x 300 to 200 gives 100 > 70, so with a
		// speed over 70 px/s rightToLeftSwipe fires.
		float distanceX = e1.getX() - e2.getX();
		float distanceY = e1.getY() - e2.getY();

		// A vertical drift over 90 px rejects the fling, however long or fast it is.
		if (Math.abs(distanceY) > SWIPE_MAX_OFF_PATH){
			swiped = false;
		}
		else if (distanceX > SWIPE_MIN_DISTANCE
				&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
			if (listener != null)
				listener.rightToLeftSwipe();
			swiped = true;
		}else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
				&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
			if (listener != null)
				listener.leftToRightSwipe();
			swiped = true;
		}
		// True marks the fling as consumed, even when no listener is set.
		return swiped;
	}

}
