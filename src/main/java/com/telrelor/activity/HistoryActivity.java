/*
 * Replays a device's route history on a map beside a list of its points. onCreate finds the device
 * from the "node" extra, wires the views, and asks the map view for history from the chosen start
 * date until now. Results and errors come back through the OnHistoryDataListener callbacks, which
 * switch to the UI thread. The rewind, play/pause, forward and refresh items stay hidden until
 * data arrives. Their state is kept in items so it survives each menu rebuild started by
 * invalidateOptionsMenu. Map steps select the matching list row, list taps move the map object,
 * and playback is paused before the screen closes.
 */
package com.telrelor.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import velbevex.xtreme.ColumnPreference;
import velbevex.xtreme.R;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.zennonix.exception.APIException;
import com.telrelor.activity.dialog.RouteHistorySelectionDialog;
import com.telrelor.api.client.OnHistoryDataListener;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.data.HistoryData;
import com.telrelor.api.map.history.VelbevexHistoryMap;
import com.telrelor.api.model.Device;
import com.telrelor.common.controls.extendedlist.ExtendedList;
import com.telrelor.common.controls.extendedlist.listener.OnListItemDoubleTapListener;
import com.telrelor.history.HistoryDateProcessor;

import java.util.Date;
import java.util.List;
import java.util.Vector;

public class HistoryActivity extends SherlockActivity implements OnListItemDoubleTapListener, AdapterView.OnItemClickListener, OnHistoryDataListener {
	   
	private VelbevexHistoryMap velbevexHistoryMap = null;
	public ExtendedList<HistoryData> list 		= null;
	public LinearLayout mapAndListContainer 	= null;
	public HistoryData selectedMapObject 		= null;
	private MenuItem refreshMenuItem 			= null;
	private Device currentDevice           		= null;
	/**
	 * Indexes match the menu ids 0 to 2 because addMenuItems adds the items in that order;
	 * togglePlayPauseButton and forceStop rely on this when they call get(PLAY_PAUSE_MENU_ID).
	 */
	private List<MenuItem> items            	= new Vector<MenuItem>();
	/**
	 * False until history data arrives; each menu build reads it to decide whether the items are
	 * shown.
	 */
	private boolean menuItemState   		    = false;
	
	private static final int REWIND_MENU_ID 		 = 0;
	private static final int PLAY_PAUSE_MENU_ID 	 = 1;
	private static final int FORWARD_MENU_ID 		 = 2;
	private static final int REFRESH_MENU_ID 		 = 3;

	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_history);	
		
		// Views and data are set up only when the intent carries a "node" extra.
		if (getIntent().getExtras().containsKey("node")) {
			String originDevice = getIntent().getExtras().getString("node");
			currentDevice = GroupFactory.getAllDevicesGroup().getDevice(originDevice);
			initActionBar();
			findViews();
			requestHistoryData();
		}
	}
	
	
	private void findViews() {
		mapAndListContainer = (LinearLayout) findViewById(R.id.mapAndListContainer);
		velbevexHistoryMap 	= (VelbevexHistoryMap)findViewById(R.id.historyMap);
		list 				= (ExtendedList<HistoryData>)findViewById(R.id.historyList);
		list.setSortEnabled(false);
		list.setDoubleTapListener(this);
		list.setOnItemClickListener(this);
		list.setColumns(ColumnPreference.historyColumns);
		// Needs the map and list found above, so it runs last.
		setOrientation(getResources().getConfiguration());
	}
	
	
	/**
	 * Intent üzerinde gönderdiğimiz cihaz ve seçilmiş olan tarih parametreleri alınmaktadır.
	 */
	private void requestHistoryData() {
		// The start date comes from the dialog's selection and the end date is the current time.
		HistoryDateProcessor selection = (HistoryDateProcessor) getIntent().getSerializableExtra(RouteHistorySelectionDialog.SELECTION_KEY);
		// The listener is set before the request so that no callback arrives without a receiver.
		velbevexHistoryMap.setHistoryDataListener(this);
		velbevexHistoryMap.requestDeviceHistory(currentDevice, selection.getStartDate(), new Date());
	}
	
	
	private void initActionBar() {
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setTitle(R.string.GECMIS_IZLEME);
		// Uses currentDevice, so this must run after the lookup in onCreate.
		getSupportActionBar().setSubtitle(currentDevice.getUniqueId());
	}

	
    @Override
	public boolean onCreateOptionsMenu(final Menu menu) {
    	
    	// The first build creates the items; later builds, started by invalidateOptionsMenu, get
    	// an empty menu and copy the stored items back into it.
    	if (items != null && items.size() != 0)
    		invalidateMenuItems(menu);
    	else
    		addMenuItems(menu);
    	
    	return true;
    }
    
	
	/**
	 * Daha önce oluşturulmuş item'lar durumlarıyla birlikte menüye yeniden eklenmektedir.
	 */
	private void invalidateMenuItems(Menu menu) {
		
		for (MenuItem item : items) {
			// Copies id, order, title, icon, enabled and visible state, so icon and enabled
			// changes made on the stored items show up in the new menu.
			MenuItem mItem = menu.add(item.getGroupId(), item.getItemId(), item.getOrder(), item.getTitle());
			mItem.setIcon(item.getIcon());
			mItem.setEnabled(item.isEnabled());
			mItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			mItem.setVisible(item.isVisible());
		}

		// The refresh item is not stored in items; it is recreated on each build and its
		// visibility is taken from menuItemState.
		refreshMenuItem = menu.add(0, REFRESH_MENU_ID, 0, R.string.YENILE).setIcon(R.drawable.navigation_refresh);
		refreshMenuItem.setVisible(menuItemState);
		refreshMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}
    
	
    private void addMenuItems(Menu menu) {
		// These items have null titles, which is why onOptionsItemSelected checks the title for
		// null before comparing it.
		items.add(menu.add(0, REWIND_MENU_ID, 0, null).setIcon(R.drawable.av_rewind));		
		items.add(menu.add(0, PLAY_PAUSE_MENU_ID, 0, null).setIcon(R.drawable.av_play));		
		items.add(menu.add(0, FORWARD_MENU_ID, 0, null).setIcon(R.drawable.av_fast_forward));	
		
		for (MenuItem item : items) {
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			item.setVisible(menuItemState);
		}
		
		refreshMenuItem = menu.add(0, REFRESH_MENU_ID, 0, R.string.YENILE).setIcon(R.drawable.navigation_refresh);
		refreshMenuItem.setVisible(menuItemState);
		refreshMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);	
    }
    
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	
    	// The up button is recognised by a title equal to the action bar title.
    	if (item.getTitle()!=null && item.getTitle().equals(getSupportActionBar().getTitle())) {
    		forceStop();
			finish();
		} else {
    		optionItemSelected(item);
 		}
    	
		return true;
    }
    
    
	private void optionItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case REWIND_MENU_ID:
			
			// Each speed step is followed by a refresh of the rewind and forward enabled states.
			velbevexHistoryMap.decelerate();
			setRewindAndForwardButtonState();

			break;

		case PLAY_PAUSE_MENU_ID:
			
			velbevexHistoryMap.toggle();
			togglePlayPauseButton();
			
			break;

		case FORWARD_MENU_ID:
			
			velbevexHistoryMap.accelerate();
			setRewindAndForwardButtonState();

			break;
			
		case REFRESH_MENU_ID:
			reset();
			break;
			
		default:
			break;
		}
    }
	
	
    /**
     * Pauses playback, selects the first row, then resets the map.
     */
    private void reset() {
	    forceStop();
	    list.selectFirstItem();
		velbevexHistoryMap.reset();
    }
    
	
	/**
	 * The single button only closes the dialog.
	 */
	private void showAlert(String description) {
		AlertDialog alertDialog = new AlertDialog.Builder(HistoryActivity.this).create();
		alertDialog.setMessage(description);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.EVET),
	        new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	        }});
		alertDialog.show();
	}
	
	
	/**
	 * Play ve pause düğmelerini toggle yapmaktadır.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void togglePlayPauseButton() { 
		// The icon reflects the state after toggle: pause while playing, play otherwise. On
		// Honeycomb and later the menu is rebuilt so the copied icon appears.
		items.get(PLAY_PAUSE_MENU_ID).setIcon(velbevexHistoryMap.isPlaying() ? R.drawable.av_pause : R.drawable.av_play);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			invalidateOptionsMenu();
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void forceStop() {
		// Pauses and shows the play icon whatever the previous state was.
		velbevexHistoryMap.pause();
		items.get(PLAY_PAUSE_MENU_ID).setIcon(R.drawable.av_play);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			invalidateOptionsMenu();
	}
	
	
	/**
	 * Ast ve üst görsellerinin seçili/seçili değil durumunu belirtmektedir.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setRewindAndForwardButtonState() {
		// The size check ensures indexes 0 and 2 exist; before the first menu build items is empty
		// and nothing changes.
		if (items!=null && items.size()>2) {
			// Rewind is disabled at the minimum speed and forward at the maximum.
			items.get(REWIND_MENU_ID).setEnabled(velbevexHistoryMap.isMinSpeed() ? false : true);
			items.get(FORWARD_MENU_ID).setEnabled(velbevexHistoryMap.isMaxSpeed() ? false : true);
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				invalidateOptionsMenu();
		}
	}
	
	
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// An APIException from moving the map object is printed and otherwise ignored.
		HistoryData object = (HistoryData) adapterView.getItemAtPosition(position);
		
		try {
			velbevexHistoryMap.moveMapObject(object);
		} catch (APIException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Double taps are deliberately ignored on this screen.
	 */
	public void onDoubleTapped(Object object) {
		
	}
	
	
	/**
	 * Harita ve liste görünümlerini yatay ve dikey teorume göre yeniden boyutlandırır. 
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies the map and list split for the new orientation.
		setOrientation(newConfig);
	}
	
	
	/**
	 * Cihazın yönüne göre view'ları resize etmektedir.
	 */
	private void setOrientation(Configuration configuration) {
		
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Zero width with weight 1 on both views splits the width evenly side by side; the
			// portrait branch does the same with height.
			velbevexHistoryMap.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
			list.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
			mapAndListContainer.setOrientation(LinearLayout.HORIZONTAL);
		} else {
			velbevexHistoryMap.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0 , 1f));
			list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0 , 1f));
			mapAndListContainer.setOrientation(LinearLayout.VERTICAL);
		}
	}
	

	/**
	 * Sunucudan gelen tarih aralığına ait rota verisini listede göstermektedir.
	 */
	public void onHistoryDataReceived(final Vector<HistoryData> historyData) {
		
		// Callbacks may arrive off the UI thread, so view changes are moved onto it.
		runOnUiThread(new Runnable() {
			
			public void run() {
				showMenuItems();
				list.addRows(historyData);	
				// Swaps the progress view for the map and list once rows are loaded.
				findViewById(R.id.progressContainer).setVisibility(View.GONE);
				findViewById(R.id.historyMap).setVisibility(View.VISIBLE);
				findViewById(R.id.historyList).setVisibility(View.VISIBLE);
			}
			
		});
		
	}
	
	
	/**
	 * Preperation işlemi yapıldıktan sonra toolbar üzerindeki butonlar aktif edilmektedir.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showMenuItems() {		
		// The flag is set first so that the menu rebuilt by invalidateOptionsMenu shows the items.
		menuItemState = true;
		for (MenuItem menu : items)
			menu.setVisible(menuItemState);
		// Data can arrive before the first menu is made, which then reads menuItemState.
		if (refreshMenuItem != null)
			refreshMenuItem.setVisible(menuItemState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			invalidateOptionsMenu();
	}

	
	@Override
	public void onBackPressed() {
		forceStop();
		// Playback is stopped before finishing so the map does not keep stepping.
		finish();
	}

	/**
	 * Haritada bir sonraki adıma geçilmiş ise listede itemı seçili hale getirmek için kullanılmaktadır.
	 */
	public void onMapObjectMoved(final HistoryData historyObject, final int objectIndex) {
		runOnUiThread(new Runnable() {
			public void run() {
				// Selects the row at the index the map reports for its current step.
				list.selectItem(objectIndex);
			}
		});
	}


	@Override
	public void onError(final String description) {

		runOnUiThread(new Runnable() {
			public void run() {
				// Only the progress view is hidden; the map and list stay hidden while the alert
				// shows the description.
				findViewById(R.id.progressContainer).setVisibility(View.GONE);
				showAlert(description);
			}
		});
	}
	
}
