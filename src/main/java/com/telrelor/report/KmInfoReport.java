/*
 * Opens the km tracking report: sets the screen title from a string resource, then loads the
 * server report page for the "kmtakipreport" type into the given WebView.
 */
package com.telrelor.report;

import android.webkit.WebView;

import velbevex.xtreme.R;

import com.actionbarsherlock.app.SherlockActivity;

import java.io.UnsupportedEncodingException;

/**
 * Km Takip Bilgileri.
 */
public class KmInfoReport extends ReportProcessor {

	//region Fields
	
	private static final String REPORT_TYPE = "kmtakipreport";
	
	//endregion
	
	//region Methods
	
	@Override
	public void openReport(SherlockActivity activity, WebView webView) throws UnsupportedEncodingException {
		setActivityTitle(activity, R.string.KM_TAKIP_BILGILERI);
        webView.loadUrl(getUrlTemplate(REPORT_TYPE));
	}
	
	//endregion
}
