/*
 * Base class for report screens: each subclass sets the title through setActivityTitle and then
 * loads the URL from getUrlTemplate into a WebView.
 */
package com.telrelor.report;

import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockActivity;
import com.telrelor.api.ApiData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Rapor işlemleri için üst sınıftır.
 */
public abstract class ReportProcessor {
	
	//region Fields
	
	private static final String SLASH = "/";
	private static final String PDAREPORTS = "/pdareports/";
	private static final String KEY_SID = ".aspx?sid=";
	private static final String KEY_LANG = "&lang=";
	private static final String KEY_CACHE = "&cache=0";
	private static final String HTTP = "http://";
	private static final String ENCODING = "UTF-8";
	
	//endregion

	//region Methods
	
	protected void setActivityTitle(final SherlockActivity activity, final int stringId) {
		activity.setTitle(activity.getString(stringId));
		// Both the activity title and the support action bar title get the same string resource.
		activity.getSupportActionBar().setTitle(stringId);	
	}
	
	public abstract void openReport(final SherlockActivity activity, final WebView webView) throws UnsupportedEncodingException;
	
	protected String getUrlTemplate(final String reportField) throws UnsupportedEncodingException {
		return HTTP + ApiData.defaults.getServerAddress() + PDAREPORTS + reportField +
				KEY_SID + URLEncoder.encode(ApiData.sessionId, ENCODING) + KEY_LANG + Locale.getDefault().getLanguage() + KEY_CACHE;
	}

	//endregion
}
