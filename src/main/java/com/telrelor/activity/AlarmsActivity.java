/*
 * Shows the alarms held in the shared ApiData.alarms in an ExtendedList with four columns, and
 * reloads the rows whenever the shared client reports an Alarm. The activity is an observer of
 * that client from onCreate until onDestroy. Double-tapping a row returns the alarm's device node
 * to the caller and closes the screen. The action bar has a clear item, which empties both the
 * shared list and the rows, and a collapsible search field that filters by device label; on
 * phones, expanding the search hides the clear item.
 */
package com.telrelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import velbevex.xtreme.R;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.telrelor.api.ApiData;
import com.telrelor.api.model.Alarm;
import com.telrelor.common.controls.extendedlist.ExtendedList;
import com.telrelor.common.controls.extendedlist.SortableColumn;
import com.telrelor.common.controls.extendedlist.listener.OnListItemDoubleTapListener;
import com.telrelor.common.util.UiUtils;
import com.telrelor.objects.AlarmColumns;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public class AlarmsActivity extends SherlockActivity implements OnListItemDoubleTapListener,
		AdapterView.OnItemClickListener, Observer, SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {

	/**
	 * Checked in onOptionsItemSelected; the search item's ID is assigned but never matched there.
	 */
	private static final int CLEAR_MENU_ID = 0;

	private static final int SEARCH_MENU_ID = 1;

	public ExtendedList<Alarm> list = null;

	private Vector<SortableColumn> columns = null;

	private boolean mIsTablet = false;

	/**
	 * Null until onCreateOptionsMenu runs, which is why setMenuItemsVisibility checks it.
	 */
	private MenuItem mClearMenu = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Decided once, and only used to keep the clear item visible during search on tablets.
		if (UiUtils.isHoneycombTablet(this)) {
			mIsTablet = true;
		}

		super.onCreate(savedInstanceState);

		initActionBar();

		// Columns must exist first, because createListView passes them to the list.
		createColumns();
		createListView();

		// Registered after the list is built, since update touches list; onDestroy removes it
		// again.
		ApiData.velbevexClient.addObserver(this);
	}

	@Override
	protected void onDestroy() {
		ApiData.velbevexClient.deleteObserver(this);
		super.onDestroy();
	}

	private void createColumns() {
		columns = new Vector<SortableColumn>();

		columns.add(new AlarmColumns.AlarmDeviceLabelColumn(this));
		columns.add(new AlarmColumns.AlarmTypeColumn(this));
		columns.add(new AlarmColumns.AlarmDateColumn(this));
		columns.add(new AlarmColumns.AlarmValueColumn(this));
	}

	private void createListView() {
		// set a custom layout
		list = new ExtendedList<Alarm>(this);
		list.setColumns(columns);
		list.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		list.addRows(ApiData.alarms);
		list.setDoubleTapListener(this);
		list.setOnItemClickListener(this);
		setContentView(list);
	}
	
	private void initActionBar() {
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setTitle(R.string.ALARMLAR);
	}

	@Override
	public void onDoubleTapped(Object object) {
		Intent data = new Intent();
		// The node is sent back under the "node" key, the same key DeviceDetailsActivity reads
		// from its intent.
		data.putExtra("node", ((Alarm)object).device.node);
		setResult(MapViewActivity.RESULT_SHOW_SELECTED, data);
		finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		mClearMenu = menu.add(Menu.NONE, CLEAR_MENU_ID, 0, R.string.TEMIZLE);
		mClearMenu.setIcon(R.drawable.content_discard);
		mClearMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		createSearchView(menu);
		return true;
	}
	
	private void createSearchView(com.actionbarsherlock.view.Menu menu) {
		com.actionbarsherlock.widget.SearchView searchView = new com.actionbarsherlock.widget.SearchView(
				getSupportActionBar().getThemedContext());
		searchView.setQueryHint(getString(R.string.ARAC_ARA));
		searchView.setOnQueryTextListener(this);
		MenuItem menuItem = menu.add(Menu.NONE, SEARCH_MENU_ID, 0, R.string.ARA);
		menuItem.setIcon(R.drawable.action_search);
		menuItem.setActionView(searchView);
		// With COLLAPSE_ACTION_VIEW the item shows as an icon and only expands into the search
		// field when tapped, which drives the expand and collapse callbacks below.
		menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
		        | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menuItem.setOnActionExpandListener(this);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// An item whose title equals the action bar title closes the screen; any other item is
		// matched by ID.
		if (item.getTitle().equals(getString(R.string.ALARMLAR))) 
			finish();
		else if (item.getItemId() == CLEAR_MENU_ID) {
			clearList();
		}
		return true;
	}

	private void clearList() {
		if (list != null) {
			// Clearing the shared list means later update reloads also start from empty.
			ApiData.alarms.clear();
			list.removeRows();
		}
	}

	private void setMenuItemsVisibility(boolean shouldBeVisible) {
		if (!mIsTablet && mClearMenu != null) {
			mClearMenu.setVisible(shouldBeVisible);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof Alarm) {
			// The whole list is reloaded from ApiData.alarms rather than only the changed alarm. The
			// client notifies from its own thread, so the rows change on the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					list.changeRowsContent(ApiData.alarms);
				}
			});
		}
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submit handling to the SearchView.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Called on every keystroke and filters only on the device label column; an empty string
		// is passed through as is.
		list.filter(AlarmColumns.AlarmDeviceLabelColumn.class, newText);
		return false;
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		setMenuItemsVisibility(false);
		// Returning true lets the search field expand.
		return true;
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		setMenuItemsVisibility(true);
		return true;
	}

}
