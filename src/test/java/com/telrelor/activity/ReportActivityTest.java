/*
 * Robolectric tests of the report screens. setUp logs in and opens the report selection screen
 * through the ReportsViewController action. The first test opens each of the seven reports and
 * checks its title and the page URL it loads, built from the session id and the default language.
 * It then fetches that path from the server's report port and checks the HTML. The second test
 * feeds the web view a load error, then checks the error text and the refresh action.
 */
package com.telrelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.telrelor.api.ApiData;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import velbevex.host.Host;
import velbevex.server.TrackingServer;
import velbevex.xtreme.R;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

	/**
	 * These are the page names in list order, so row i must load PAGES[i].
	 */
	private static final String[] PAGES = {"generalreport", "speedreport", "temperature", "kmtakipreport",
			"reportdaily", "alarmreport", "fuelreport"};

	private TrackingServer server;
	private ReportSelectionActivity reports;

	@Before
	public void setUp() throws Exception {
		server = Host.startServer();
		MapViewActivity map = Host.login(server, "fleet", "1234", "5678");
		map.startActivity(new Intent("ReportsViewController"));
		reports = Host.next(map);
	}

	@After
	public void tearDown() {
		Host.stop(server);
	}

	@Test
	public void eachReportLoadsItsPageForTheSession() throws Exception {
		ListView list = reports.getListView();
		assertEquals(PAGES.length, list.getCount());
		for (int i = 0; i < PAGES.length; i++) {
			ReportActivity report = open(i);
			// Each report screen takes its title from the row that opened it.
			assertEquals(((TextView) list.getChildAt(i)).getText(), report.getSupportActionBar().getTitle());
			String url = shadowOf(report.reportContent).getLastLoadedUrl();
			// The loaded URL names no port. The test sends the same path and query to the server's
			// report port instead.
			assertEquals("http://127.0.0.1/pdareports/" + PAGES[i] + ".aspx?sid=" + ApiData.sessionId + "&lang="
					+ Locale.getDefault().getLanguage() + "&cache=0", url);
			HttpURLConnection page = (HttpURLConnection) new URL("http", "127.0.0.1", server.getReportPort(),
					new URL(url).getFile()).openConnection();
			assertEquals(200, page.getResponseCode());
			String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			// The HTML is passed as the failure message, so a wrong page is shown in full.
			assertTrue(html, html.contains("<p>Account fleet, ") && html.contains("<table"));
		}
	}

	@Test
	public void aLoadErrorShowsItsDescriptionAndRefreshLoadsTheReportAgain() throws Exception {
		ReportActivity report = open(0);
		WebView view = report.reportContent;
		String url = shadowOf(view).getLastLoadedUrl();
		WebViewClient client = shadowOf(view).getWebViewClient();
		// The error callback is invoked directly, just as the web view would call it on a refused
		// connection.
		client.onReceivedError(view, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", url);
		// The description is formatted into RAPOR_HATA and loaded as page data, and the progress
		// dialog is closed.
		assertEquals(report.getString(R.string.RAPOR_HATA, "net::ERR_CONNECTION_REFUSED"), shadowOf(view).getLastLoadData().data);
		assertFalse(report.progressDialog.isShowing());

		// Menu item 1 is refresh. It shows the progress dialog again and reloads the same URL.
		Host.menu(report).performIdentifierAction(1, 0);
		assertTrue(report.progressDialog.isShowing());
		assertEquals(url, shadowOf(view).getLastLoadedUrl());
	}

	private ReportActivity open(int position) throws Exception {
		// The click passes no row view, only the position and id.
		reports.getListView().performItemClick(null, position, position);
		return Host.next(reports);
	}
}
