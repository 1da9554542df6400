/*
 * Lists seven report names and, on a tap, starts the "ReportView" action with the row position as
 * the int extra "ReportType". ReportActivity turns that index into a type with
 * ReportType.forValue, so the order of the names in setAdapter decides which report each row
 * opens.
 */
package com.telrelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import velbevex.xtreme.R;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.List;
import java.util.Vector;

public class ReportSelectionActivity extends SherlockListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setTitle(R.string.RAPORLAR);

        setAdapter();
        setTitle(R.string.RAPORLAR);
        // Rows act as plain click targets, with one choice at a time.
        getListView().setItemsCanFocus(false);
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    private void setAdapter() {
        List<String> reportListItems = new Vector<String>();

        reportListItems.add(getString(R.string.GENEL_RAPOR));
        reportListItems.add(getString(R.string.HIZ_RAPORU));
        reportListItems.add(getString(R.string.SICAKLIK_RAPORU));
        reportListItems.add(getString(R.string.KM_TAKIP_BILGILERI));
        reportListItems.add(getString(R.string.ARAC_GUNLUK_OZET_RAPORU));
        reportListItems.add(getString(R.string.ALARM_RAPORLARI));
        reportListItems.add(getString(R.string.YAKIT_RAPORU));

        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, reportListItems));
    }

    @Override
    public void onListItemClick(ListView parent, View v, int position, long id) {
        Intent intent = new Intent("ReportView");
        // Example: tapping the fourth row sends 3, which opens whatever ReportType.forValue(3)
        // returns.
        intent.putExtra("ReportType", position);

        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any action bar item, including the up arrow enabled in onCreate, closes the list.
        finish();
        return true;
    }

}
