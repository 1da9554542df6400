/*
 * Reports whether the device runs Honeycomb (API 11) or later and has a large or extra-large
 * screen; both checks must pass.
 */
package com.telrelor.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public class UiUtils {
	public static boolean isHoneycombTablet(Context context) {
		return hasHoneycomb() && isTablet(context);
	}

	private static boolean isTablet(Context context) {
		// The mask keeps only the size bits, so large and xlarge screens give true and small or
		// normal ones give false.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	private static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
