/*
 * Shows the devices of the group chosen in GroupFactory in a column list, keeps rows current
 * through the shared client's observer updates, and hands the chosen device back to the map
 * screen. onCreate registers with the client, and init fills the list and preselects
 * ApiData.selectedDevice. A single tap stores the device in tmpSelectedDevice and enables the
 * action items, which then act on that device. Back or the up button returns its node with
 * SET_SELECTED. A double tap returns the tapped node with RESULT_SHOW_SELECTED. Observer updates
 * are posted to the list so row replacement runs on the UI thread.
 */
package com.telrelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import velbevex.xtreme.ColumnPreference;
import velbevex.xtreme.R;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.telrelor.activity.dialog.RouteHistorySelectionDialog;
import com.telrelor.api.ApiData;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.Device;
import com.telrelor.common.controls.extendedlist.ExtendedList;
import com.telrelor.common.controls.extendedlist.listener.OnListItemDoubleTapListener;
import com.telrelor.common.util.UiUtils;
import com.telrelor.objects.DeviceColumns;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public class DeviceListActivity extends SherlockFragmentActivity implements Observer, AdapterView.OnItemClickListener, OnListItemDoubleTapListener, SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {
	
	/**
	 * Vector returned by the selected group's getContent(); updateSingleDevice replaces its
	 * entries by index.
	 */
	private Vector<Device> objects 								= null;
	private ExtendedList<Device> list 							= null;
	private List<MenuItem> menuItems 							= null;
	/**
	 * Device the action items and the result refer to: starts as ApiData.selectedDevice, changes
	 * on each tap, and is cleared once onFinish has returned it.
	 */
	private Device tmpSelectedDevice 							= null;
	/**
	 * Item ids double as the switch keys in optionItemSelected; SEARCH_MENU_ID has no case there
	 * and falls to default.
	 */
	private static final int CURRENT_LOCATION_MENU_ID			= 0;
	private static final int ROUTE_HISTORY_MENU_ID 				= 1;
	private static final int DETAILS_SCREEN_MENU_ID 			= 2;
	private static final int SEARCH_MENU_ID 					= 3;
	/**
	 * When true, setMenuItemsVisibility returns early, so the action items stay shown while the
	 * search view is expanded.
	 */
	private boolean mIsTablet 									= false;
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	if (UiUtils.isHoneycombTablet(this))
    		mIsTablet = true;
    	
        super.onCreate(savedInstanceState);
        // Must run before the options menu is built, because it creates the menuItems list that
        // createOptionItem appends to.
        initActionBar();
        setContentView(R.layout.activity_devicelist);
        // Paired with deleteObserver in onDestroy; without that, the client would keep calling
        // update on a destroyed activity.
        ApiData.velbevexClient.addObserver(this);
        // Runs after setContentView because setListView looks up R.id.list in the inflated layout.
        init();
    }
    
    private void initActionBar() {
    	menuItems = new Vector<MenuItem>();
    	getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setTitle(R.string.LISTE);
    }
    
    
    /**
     * Expects objects to be set already; init assigns it just before calling this.
     */
    public void setListView() {
    	list = (ExtendedList<Device>) findViewById(R.id.list);
    	list.setDoubleTapListener(this);
    	list.setColumns(ColumnPreference.deviceColumns);
		list.addRows(objects);
		list.setOnItemClickListener(this);
	}
    
    /**
     * Ayrıntılar ekranını açmaktadır.
     */
    private void showDetailsScreen(View v) {
    	Intent intent = new Intent("DetailsViewController");
		intent.putExtra("node", tmpSelectedDevice.node);
		startActivity(intent);
    }
    
    
    @Override
	public boolean onCreateOptionsMenu(final Menu menu) {
    	// Items start enabled only if a device was already selected on entry; otherwise they stay
    	// disabled until a tap calls showMenuItems.
    	boolean isSelectedDeviceExists = ApiData.selectedDevice == null ? false : true;
		createOptionItem(menu, CURRENT_LOCATION_MENU_ID, R.string.ANLIK_KONUM_ISTE, R.drawable.device_access_location_searching, isSelectedDeviceExists);
		createOptionItem(menu, DETAILS_SCREEN_MENU_ID, R.string.AYRINTILAR, R.drawable.action_about, isSelectedDeviceExists);
		createOptionItem(menu, ROUTE_HISTORY_MENU_ID, R.string.GECMIS_IZLEME, R.drawable.gecmisbeyaz, isSelectedDeviceExists);
		createSearchView(menu);
    	return true;
	}
    
    
    private void createSearchView(Menu menu) {
    	 SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
         searchView.setQueryHint(getString(R.string.ARAC_ARA));
         searchView.setOnQueryTextListener(this);
         MenuItem item = menu.add(0, SEARCH_MENU_ID, 0, R.string.ARA);
         item.setIcon(R.drawable.action_search).setActionView(searchView);
         // COLLAPSE_ACTION_VIEW shows the search view as an icon that expands on tap, which
         // triggers the expand and collapse callbacks below.
         item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
         item.setOnActionExpandListener(this);
    }
    
    /**
     * isVisible only sets the enabled state; the item itself is always made visible.
     */
    private void createOptionItem(Menu menu, int selectionId, String title, int drawableId, boolean isVisible) {
    	MenuItem item = menu.add(0, selectionId, 0, title);
		item.setIcon(drawableId);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setVisible(true);
		item.setEnabled(isVisible);
		menuItems.add(item);
    }
    
    /**
     * Resolves the string resource id, then delegates to the String overload.
     */
    private void createOptionItem(Menu menu, int selectionId, int title, int drawableId, boolean isVisible) {
    	createOptionItem(menu, selectionId, getString(title), drawableId, isVisible); 
    }
    
    
    /**
     * Geri tuşunun uygulalmış olması ap seçilen cihaza veri çekmek için isteğin (ID)
     * iletilmiş olması gerekmektedir (seçilen cihazın mark edilmiş olması için).
     */
    @Override
    public void onBackPressed() {
    	// Routes through onFinish so the current selection is reported before the screen closes.
    	onFinish();
    }
    
    
    /**
     * ActionBar'dan üst sola basılmış ise geri tuşu ile aynı işlevi görür.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	
    	if (item.getTitle().equals(getSupportActionBar().getTitle()))
    		onFinish();
    	else
    		optionItemSelected(item);
    		
		return true;
    }
    
    /**
     * The result is set only when a device is selected; otherwise the activity finishes with the
     * default result.
     */
    private void onFinish() {
    	if (tmpSelectedDevice != null) {
			Intent data = new Intent();
			data.putExtra("node", tmpSelectedDevice.node);
			setResult(MapViewActivity.SET_SELECTED, data);
			tmpSelectedDevice = null;
		}
    	finish();
    }
    
	private void optionItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
	        
			case CURRENT_LOCATION_MENU_ID:
	            requestCurrentLocation();
	            break;
	            
	        case ROUTE_HISTORY_MENU_ID:
	        	
	        	RouteHistorySelectionDialog.getInstance(null, tmpSelectedDevice.node).show(getSupportFragmentManager(), null);
	            break;
	            
	        case DETAILS_SCREEN_MENU_ID:
	            showDetailsScreen(item.getActionView());
	            break;
	            
	        default:
	            break;
        }
	}
	
    
    /**
     * Listedeki herhangi bir eleman seçilmiş.
     */
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// Position indexes the adapter's rows, which are what the list currently displays.
		tmpSelectedDevice = list.adapter.rows.get(position);
		showMenuItems();
	}
    
	private void init() {
		tmpSelectedDevice = ApiData.selectedDevice;
		objects = GroupFactory.getSelectedGroup().getContent();
		setListView();
		// Highlights the device that was selected on entry, if any.
		list.selectItem(tmpSelectedDevice);
	}
	
	private void setMenuItemsVisibility(boolean isVisible) {
		
		if (mIsTablet) 
			return;
		
		for (MenuItem menu : menuItems)
			menu.setVisible(isVisible);
	}
	
	
	/**
	 * Posting to the list's queue moves the row replacement onto the UI thread.
	 */
	private void updateRowContent(final Device device) {
		list.post(new Runnable() {		
			public void run() {
				iterateDevices(device);
			}
		});
	}
	
	
	/**
	 * Linear search that stops at the first node match: with three devices and a match at index 1,
	 * indexes 0 and 1 are checked and the loop ends. Devices with no matching node are ignored,
	 * not added.
	 */
	private void iterateDevices(Device device) {
		int i=-1;
		boolean result = false;
		while (++i < objects.size() && result == false)
			result = updateSingleDevice(device, objects.get(i), i);
	}
	
	/**
	 * Gelen cihaz verisi listedeki cihazla eşleşiyorsa listedeki satırı güncellemektedir.
	 */
	private boolean updateSingleDevice(Device newDevice, Device device, int index) {
		
		if (newDevice.node.equals(device.node))
		{
			// Both the backing vector and the visible row are replaced, so they stay in step.
			objects.set(index, newDevice);
			list.updateRow(newDevice);
			
			return true;
		}
		
		return false;
	}
	
	@Override
	protected void onDestroy() {	
		ApiData.velbevexClient.deleteObserver(this);
		super.onDestroy();
	}
	
	private void showMenuItems() {		
		for (MenuItem menu : menuItems)
			menu.setEnabled(true);
	}
	
	
	public void update(Observable observable, Object data) {
		
		// Payloads other than a Device are ignored.
		if (data instanceof Device) 
			updateRowContent((Device)data);
	}
	
	/**
	 * Seçilmiş cihaz için anlık konum isteği yapılmaktadır.
	 */
	private void requestCurrentLocation() {
		
		if (tmpSelectedDevice==null)
			return;
		
        ApiData.velbevexClient.requestCurrentLocation(tmpSelectedDevice);
        Toast.makeText(getApplicationContext(), R.string.ANLIK_KONUM_ISTENDI, Toast.LENGTH_SHORT).show();
	}
	
	
	/**
	 * Uses the tapped row's device, not tmpSelectedDevice.
	 */
	public void onDoubleTapped(Object object) {
		Intent data = new Intent();
		data.putExtra("node", ((Device)object).node);
		setResult(MapViewActivity.RESULT_SHOW_SELECTED, data);
		finish();
	}
	
	
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submit handling to the SearchView.
		return false;
	}

	
	/**
	 * Cihaz adına göre filtreleme işlemi yapmaktadır. 
	 */
	public boolean onQueryTextChange(String newText) {
		// Called on every keystroke, so the list narrows as the user types; it matches on the
		// NodeColumn column.
		list.filter(DeviceColumns.NodeColumn.class, newText);
		return false;
	}

	
	public boolean onMenuItemActionExpand(MenuItem item) {
		// Returning true from both callbacks lets the search view expand or collapse.
		setMenuItemsVisibility(false);
		return true;
	}


	public boolean onMenuItemActionCollapse(MenuItem item) {
		setMenuItemsVisibility(true);
		return true;
	}
	

}
