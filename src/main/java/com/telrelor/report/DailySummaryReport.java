/*
 * Opens the vehicle daily summary report: sets the screen title, then loads the server report page
 * for the "reportdaily" type into the given WebView.
 */
package com.telrelor.report;

import android.webkit.WebView;

import velbevex.xtreme.R;

import com.actionbarsherlock.app.SherlockActivity;

import java.io.UnsupportedEncodingException;

/**
 * Araç Günlük Özet Raporu.
 */
public class DailySummaryReport extends ReportProcessor {

	//region Fields
	
	private static final String REPORT_TYPE = "reportdaily";
	
	//endregion
	
	//region Methods
	
	@Override
	public void openReport(SherlockActivity activity, WebView webView) throws UnsupportedEncodingException {
		setActivityTitle(activity, R.string.ARAC_GUNLUK_OZET_RAPORU);
        webView.loadUrl(getUrlTemplate(REPORT_TYPE));
	}
	
	//endregion
}
