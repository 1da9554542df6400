/*
 * Opens the general report: sets the screen title from a string resource, then loads the server
 * report page for the "generalreport" type into the given WebView.
 */
package com.telrelor.report;

import android.webkit.WebView;

import velbevex.xtreme.R;

import com.actionbarsherlock.app.SherlockActivity;

import java.io.UnsupportedEncodingException;

/**
 * Genel Rapor.
 */
public class GeneralReport extends ReportProcessor {

	//region Fields
	
	private static final String REPORT_TYPE = "generalreport";
	
	//endregion
	
	//region Methods
	
	@Override
	public void openReport(SherlockActivity activity, WebView webView) throws UnsupportedEncodingException {
		setActivityTitle(activity, R.string.GENEL_RAPOR);
        webView.loadUrl(getUrlTemplate(REPORT_TYPE));
	}
	
	//endregion
}
