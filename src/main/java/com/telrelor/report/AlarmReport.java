/*
 * Opens the alarm report: sets the screen title from a string resource, then loads the server
 * report page for the "alarmreport" type into the given WebView.
 */
package com.telrelor.report;

import android.webkit.WebView;

import velbevex.xtreme.R;

import com.actionbarsherlock.app.SherlockActivity;

import java.io.UnsupportedEncodingException;

/**
 * Alarm Raporları.
 */
public class AlarmReport extends ReportProcessor {

	//region Fields
	
	private static final String REPORT_TYPE = "alarmreport";
	
	//endregion
	
	//region Methods
	
	@Override
	public void openReport(SherlockActivity activity, WebView webView) throws UnsupportedEncodingException {
		setActivityTitle(activity, R.string.ALARM_RAPORLARI);
        webView.loadUrl(getUrlTemplate(REPORT_TYPE));
	}
	
	//endregion
}
