/*
 * Displays one report in a WebView. A static table, shared by every instance, maps each ReportType
 * to a ReportProcessor, and the int extra "ReportType" picks the entry. The processor's openReport
 * then fills the WebView. A progress dialog is shown before loading and dismissed by the
 * WebViewClient when a page finishes or fails, or in onDestroy. The refresh item reloads the same
 * report, and any other action bar item closes the screen.
 */
package com.telrelor.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import velbevex.xtreme.R;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.telrelor.report.AlarmReport;
import com.telrelor.report.DailySummaryReport;
import com.telrelor.report.FuelReport;
import com.telrelor.report.GeneralReport;
import com.telrelor.report.KmInfoReport;
import com.telrelor.report.ReportProcessor;
import com.telrelor.report.ReportType;
import com.telrelor.report.SpeedReport;
import com.telrelor.report.TemperatureReport;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public class ReportActivity extends SherlockActivity implements View.OnTouchListener {

    private static final String MIME_TYPE = "text/html; charset=utf-8";
    private static final String ENCODING = "UTF-8";
    private static final int MENU_GROUPID = 0;
    private static final int MENU_ID = MENU_GROUPID + 1;
    private static final int MENU_ORDER = 0;
    /**
     * Filled once in the static block below; the same processor objects serve every ReportActivity
     * instance.
     */
    private static final Hashtable<ReportType, ReportProcessor> mReports = new Hashtable<ReportType, ReportProcessor>();

    static {
        mReports.put(ReportType.GENEL_RAPOR, new GeneralReport());
        mReports.put(ReportType.HIZ_RAPORU, new SpeedReport());
        mReports.put(ReportType.SICAKLIK_RAPORU, new TemperatureReport());
        mReports.put(ReportType.KM_TAKIP_BILGILERI, new KmInfoReport());
        mReports.put(ReportType.ARAC_GUNLUK_OZET_RAPORU, new DailySummaryReport());
        mReports.put(ReportType.ALARM_RAPORLARI, new AlarmReport());
        mReports.put(ReportType.YAKIT_RAPORU, new FuelReport());
    }

    public WebView reportContent = null;

    public ProgressBar progressBar = null;

    public ProgressDialog progressDialog = null;

    private WebViewClient client = new WebViewClient() {
        public void onPageFinished(WebView view, String url) {
            dismissProgress();
        };

        public void onReceivedError(android.webkit.WebView view, int errorCode, String description,
                String failingUrl) {
            // On a load error, the description is formatted into the RAPOR_HATA string and shown
            // as an HTML page in place of the report.
            reportContent.loadData(
                    String.format(getString(R.string.RAPOR_HATA), description),
                    MIME_TYPE, ENCODING);
            dismissProgress();
            super.onReceivedError(view, errorCode, description, failingUrl);
        };
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBar();
        // The WebView and the dialog must exist before loadReport, which shows the dialog and
        // hands reportContent to the processor.
        createWebView();
        createProgress();
        loadReport();

        setContentView(reportContent);
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    private void setActionBar() {
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
    }

    private void loadReport() {

        // Any exception from loading is printed and swallowed, and the screen stays open.
        try {
            loadReportContent();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void createWebView() {
        reportContent = new WebView(this);
        reportContent.setOnTouchListener(this);
        reportContent.getSettings().setSupportZoom(false);
        reportContent.getSettings().setDefaultTextEncodingName(ENCODING);
        reportContent.setWebViewClient(client);
    }

    private void createProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
    }

    private void showProgress() {
        // The null check covers calls made before createProgress has run; dismissProgress does the
        // same.
        if (progressDialog != null)
            progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    private void loadReportContent() throws UnsupportedEncodingException {
        showProgress();

        ReportType type = ReportType.forValue(getIntent().getExtras().getInt("ReportType"));
        // A type with no processor loads nothing. The dialog is dismissed only from the
        // WebViewClient callbacks, or when the screen is destroyed.
        ReportProcessor processor = mReports.get(type);
        if (processor != null)
            processor.openReport(this, reportContent);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves touch handling to the WebView itself.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(MENU_GROUPID, MENU_ID, MENU_ORDER, getString(R.string.YENILE))
                .setIcon(R.drawable.navigation_refresh)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh shows the dialog again and repeats the report type read from the same intent.
        if (item.getItemId() == MENU_ID) {
            loadReport();
        } else {
            finish();
        }
        return true;
    }
}
