package com.telrelor.common.controls.rangeseekbar;

import android.content.Context;
import android.view.View;

/**
 * A bar with a lower and an upper value of type T. Only the type is used by the app.
 */
public class RangeSeekBar<T> extends View {

	public RangeSeekBar(Context context) {
		super(context);
	}
}
