/*
 * Holds process-wide shared state: display metrics and the web service endpoint.
 */
package com.zennonix;

import android.util.DisplayMetrics;

public class Globals
{
	public static DisplayMetrics g_metrics = new DisplayMetrics();
	public static String g_specificHost = "http://ws.decarta.com/openls/openls";
}
