/*
 * Shows the details of the device whose node arrives in the "node" intent extra, looked up in the
 * all-devices group. Each column in ColumnPreference.deviceColumns whose cell text for that device
 * is non-empty becomes a title and caption row, in the preferred order, inside a single section of
 * a DetailsListAdapter. The activity observes the shared client and rebuilds the rows when a
 * Device notification matches this node. Action bar items either request the device's current
 * location or open the route history dialog.
 */
package com.telrelor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import velbevex.xtreme.ColumnPreference;
import velbevex.xtreme.DetailListDeviceColumns;
import velbevex.xtreme.DetailsListAdapter;
import velbevex.xtreme.R;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.telrelor.activity.dialog.RouteHistorySelectionDialog;
import com.telrelor.api.ApiData;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.Device;
import com.telrelor.common.controls.extendedlist.Column;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public class DeviceDetailsActivity extends SherlockFragmentActivity implements Observer {

	/**
	 * These keys bind each row map to the title and caption views through the SimpleAdapter's from
	 * array.
	 */
	public static final String ITEM_TITLE = "title";
	public static final String ITEM_CAPTION = "0";

	private static final int CURRENT_LOCATION_MENU_ID = 0;
	
	private static final int ROUTE_HISTORY_MENU_ID = 1;

	public ListView list = null;

	private DetailsListAdapter adapter = null;

	private List<Map<String, ?>> deviceDetails = null;

	private Device currentDevice = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initActionBar();
		
		setContentView(R.layout.activity_devicedetail);
		createView();
	}

	@Override
	protected void onDestroy() {
		ApiData.velbevexClient.deleteObserver(this);
		super.onDestroy();
	}

	private void createView() {
		// Without the extra there is no device, no list setup and no observer registration.
		if (getIntent().getExtras().containsKey("node")) {
			String node = getIntent().getExtras().getString("node");
			currentDevice = GroupFactory.getAllDevicesGroup().getDevice(node);
			init();
			ApiData.velbevexClient.addObserver(this);
		}

	}
	
	private void initActionBar() {
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setTitle(R.string.AYRINTILAR);
	}
	
	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		menu.add(Menu.NONE, CURRENT_LOCATION_MENU_ID, 0, R.string.ANLIK_KONUM_ISTE)
				.setIcon(R.drawable.device_access_location_searching)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(Menu.NONE, ROUTE_HISTORY_MENU_ID, 0, R.string.GECMIS_IZLEME)
		.setIcon(R.drawable.gecmisbeyaz)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// An item whose title equals the action bar title closes the screen; all other items go to
		// optionItemSelected.
		if (item.getTitle().equals(getSupportActionBar().getTitle())) 
			finish();
		else
			optionItemSelected(item);
		return true;
	}
	
	private void optionItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case CURRENT_LOCATION_MENU_ID:
			requestCurrentLocation();
			break;
		case ROUTE_HISTORY_MENU_ID:
			RouteHistorySelectionDialog.getInstance(null, currentDevice.node).show(getSupportFragmentManager(), null);
			break;
		default:
			break;
		}
	}
	
	private void requestCurrentLocation() {
		if (currentDevice != null) {
			// The toast is shown whether or not a request was sent.
			ApiData.velbevexClient.requestCurrentLocation(currentDevice);
		}

		Toast.makeText(getApplicationContext(), getString(R.string.ANLIK_KONUM_ISTENDI),
				Toast.LENGTH_SHORT).show();
	}
	
	public Map<String, ?> createItem(String title, String caption) {
		Map<String, String> item = new HashMap<String, String>();
		item.put(ITEM_TITLE, title);
		item.put(ITEM_CAPTION, caption);
		return item;
	}
	
	/**
	 * Relies on adapter being set already, so it is only called from addRows, after the new
	 * adapter is created.
	 */
	private void createColumns() {

		adapter.listItems = new Vector<DetailListDeviceColumns>();

		Column finalColumns;
		String finalColumnsValues;

		for (int iColumn = 0; iColumn < ColumnPreference.deviceColumns.size(); iColumn++) {
			finalColumns = ColumnPreference.deviceColumns.get(iColumn);
			finalColumnsValues = ColumnPreference.deviceColumns.get(iColumn).getCellContent(currentDevice);
			addElementIfNotEmpty(finalColumns.name, finalColumnsValues);
		}

	}
	
	private void addElementIfNotEmpty(String columnName, String columnValue){
		// Null or empty values are skipped, so there can be fewer rows than columns.
		if(columnValue != null && columnValue.length() > 0){
			adapter.listItems.addElement(new DetailListDeviceColumns(columnName, columnValue));
		}
	}
	
	private void init() {
		list = (ListView) findViewById(R.id.deviceDetailList);
		addRows();
		list.setItemsCanFocus(false);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> av, View v, int pos, long id) {

				// The selection is kept by unique name, and notifyDataSetChanged redraws the rows
				// to reflect it.
				adapter.selectedItem = adapter.listItems.get(pos).getUniqueName();
				adapter.notifyDataSetChanged();

			}
		});
	}

	private void addRows() {
		// Each call builds a fresh adapter, so state held on the previous one, such as selectedItem, is
		// not carried over to refreshed rows.
		adapter = new DetailsListAdapter();
		adapter.listItems = new Vector<DetailListDeviceColumns>();
		deviceDetails = new LinkedList<Map<String, ?>>();

		createColumns();

		// Copies each kept column into a map keyed by ITEM_TITLE and ITEM_CAPTION for the
		// SimpleAdapter.
		for (DetailListDeviceColumns group : adapter.listItems) {
			deviceDetails.add(createItem(group.getColumnName(), group.getColumnValue()));
		}

		SimpleAdapter finalAdapter = new SimpleAdapter(this, deviceDetails, R.layout.list_details,
				new String[] { ITEM_TITLE, ITEM_CAPTION }, new int[] { R.id.list_details_title,
						R.id.list_details_caption });

		// All rows go into one section with an empty header title.
		adapter.addSection("", finalAdapter);
		list.setAdapter(adapter);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Only notifications for this device's node trigger a rebuild, and the rebuild runs on the
		// UI thread because it replaces the list's adapter.
		if (data instanceof Device && currentDevice.node.equals(((Device) data).node)) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					addRows();
				}
			});
		}
	}

}
