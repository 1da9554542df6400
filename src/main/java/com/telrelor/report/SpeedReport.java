/*
 * Opens the speed report: sets the screen title from a string resource, then loads the server
 * report page for the "speedreport" type into the given WebView.
 */
package com.telrelor.report;

import android.webkit.WebView;

import velbevex.xtreme.R;

import com.actionbarsherlock.app.SherlockActivity;

import java.io.UnsupportedEncodingException;

/**
 * Hız Raporu.
 */
public class SpeedReport extends ReportProcessor {

	//region Fields
	
	private static final String REPORT_TYPE = "speedreport";
	
	//endregion
	
	//region Methods
	
	@Override
	public void openReport(SherlockActivity activity, WebView webView) throws UnsupportedEncodingException {
		setActivityTitle(activity, R.string.HIZ_RAPORU);
        webView.loadUrl(getUrlTemplate(REPORT_TYPE));
	}
	
	//endregion
}
