// Stand-in for the map SDK's logger: writes through android.util.Log.
package com.zennonix.util;

import android.util.Log;

public class LogWrapper {
	public static void dws(String tag, String message, byte[] data) {
		Log.d(tag, message + new String(data));
	}

	public static void dws(String tag, String message, String data) {
		Log.d(tag, message + data);
	}

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}

	public static void i(String tag, String message) {
		Log.i(tag, message);
	}

	public static void w(String tag, String message) {
		Log.w(tag, message);
	}
}
