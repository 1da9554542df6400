/*
 * Opens the temperature report: sets the screen title from a string resource, then loads the
 * server report page for the "temperature" type into the given WebView.
 */
package com.telrelor.report;

import android.webkit.WebView;

import velbevex.xtreme.R;

import com.actionbarsherlock.app.SherlockActivity;

import java.io.UnsupportedEncodingException;

/**
 * Sıcaklık Raporu.
 */
public class TemperatureReport extends ReportProcessor {

	//region Fields
	
	private static final String REPORT_TYPE = "temperature";
	
	//endregion
	
	//region Methods
	
	@Override
	public void openReport(SherlockActivity activity, WebView webView) throws UnsupportedEncodingException {
		setActivityTitle(activity, R.string.SICAKLIK_RAPORU);
        webView.loadUrl(getUrlTemplate(REPORT_TYPE));
	}
	
	//endregion
}
