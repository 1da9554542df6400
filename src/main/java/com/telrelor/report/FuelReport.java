/*
 * Opens the fuel report: sets the screen title from a string resource, then loads the server
 * report page for the "fuelreport" type into the given WebView.
 */
package com.telrelor.report;

import android.webkit.WebView;

import velbevex.xtreme.R;

import com.actionbarsherlock.app.SherlockActivity;

import java.io.UnsupportedEncodingException;

/**
 * Yakıt Raporu.
 */
public class FuelReport extends ReportProcessor {

	//region Fields
	
	private static final String REPORT_TYPE = "fuelreport";
	
	//endregion
	
	//region Methods
	
	@Override
	public void openReport(SherlockActivity activity, WebView webView) throws UnsupportedEncodingException {
		setActivityTitle(activity, R.string.YAKIT_RAPORU);
        webView.loadUrl(getUrlTemplate(REPORT_TYPE));
	}
	
	//endregion
}
