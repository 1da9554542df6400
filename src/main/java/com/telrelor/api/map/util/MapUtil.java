package com.telrelor.api.map.util;

import android.content.Context;

public class MapUtil {

	/**
	 * The screen's density in dots per inch, e.g. 320 on an xhdpi screen.
	 */
	public static int getScreenPpi(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}
}
