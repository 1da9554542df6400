/*
 * Hosts the map screen: a VelbevexMap view wired to action-bar buttons, a sliding menu on phones
 * or list navigation on tablets, and four broadcast receivers. onCreate finds the map, registers
 * this activity as its map and location listener, asks the shared client for user rights and the
 * POI list, builds the action bar and registers the receivers, which onDestroy unregisters. A map
 * long-click opens a POI entry dialog when the user holds the right; a POI-added or
 * POI-double-tapped broadcast rebuilds one named overlay holding a single marker and focuses on
 * it. The fields lat, lon and poiName keep that marker so onZoomEnd can clear it and re-add it
 * around zoom level 10, and menuItems records each created action so selection changes can show or
 * hide it.
 */
package com.telrelor.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import velbevex.xtreme.FragmentUtils;
import velbevex.xtreme.MenuItemObject;
import velbevex.xtreme.R;
import velbevex.xtreme.UserPreference;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.zennonix.exception.APIException;
import com.zennonix.location.Position;
import com.zennonix.map.Icon;
import com.zennonix.map.ItemizedOverlay;
import com.zennonix.map.MapView;
import com.zennonix.map.OverlayItem;
import com.zennonix.map.RotationTilt;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.telrelor.activity.dialog.DialogListener;
import com.telrelor.activity.dialog.MapSelectionDialog;
import com.telrelor.activity.dialog.RouteHistorySelectionDialog;
import com.telrelor.activity.dialog.RoutesSelectionDialog;
import com.telrelor.api.ApiData;
import com.telrelor.api.client.parser.poi.AddPoiPacketProcessor;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.data.RouteFactory;
import com.telrelor.api.map.VelbevexBaseMap;
import com.telrelor.api.map.VelbevexMap;
import com.telrelor.api.map.VelbevexMapLayer;
import com.telrelor.api.map.listener.BaseMapListener;
import com.telrelor.api.map.listener.CurrentLocationListener;
import com.telrelor.api.model.ApiRoute;
import com.telrelor.api.model.Device;
import com.telrelor.api.model.UserRights;
import com.telrelor.common.util.UiUtils;
import com.telrelor.controls.listener.MapLayerChangedListener;
import com.telrelor.gui.navigationlist.NavigationListAdapter;
import com.telrelor.gui.navigationlist.NavigationListListener;
import com.telrelor.gui.slidingmenu.SlidingMenuFragment;
import com.telrelor.gui.slidingmenu.SlidingMenuItemOnClickListener;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MapViewActivity extends SherlockFragmentActivity implements SlidingMenuItemOnClickListener,
		BaseMapListener, CurrentLocationListener {

/** PoiArea eklerken kullanilan degiskenler */
private static final String	DECIMAL_FORMAT = "##.000000";
/**
 * Static, so it is shared by every instance of this activity; addPoi sets it to true and onZoomEnd
 * sets it to false when it clears the overlay, so each zoom transition acts once.
 */
public static boolean mIsPoiAppear = false;
public static final String KEY_POI_NAME = "poiName";
/**
 * The double-tap broadcast carries the longitude under this key; mPoiDoubleTappedReceiver reads it
 * into lon.
 */
public static final String KEY_CENTERX = "centerX";
/**
 * The double-tap broadcast carries the latitude under this key; mPoiDoubleTappedReceiver reads it
 * into lat.
 */
public static final String KEY_CENTERY = "centerY";
public static final String OVERLAY_POI = "overlayPoi";
/**
 * Action string that onCreate registers mPoiDoubleTappedReceiver for.
 */
public static final String POI_DOUBLE_TAPPED = "com.velbevex.main.POI_DOUBLE_TAPPED";
/**
 * Compared with UserRights.getDefineMapObject(); any other value makes a long-click show the
 * permission toast instead of the POI dialog.
 */
private static final int PERMIT_DEFINE_MAP_OBJECT_TRUE = 1;
/**************************************/

private static final int MAP_SELECT_MENU_ID = 0;	// ActionBar Item id's
private static final int FOCUS_GROUP_MENU_ID = 1;	// ActionBar Item id's
private static final int FOCUS_SELECTED_MAP_OBJECT = 2;	// ActionBar Item id's
private static final int SHOW_DETAILS_SCREEN = 3;   // ActionBar Item id's
private static final int ROUTE_HISTORY_MENU_ID = 4; // ActionBar Item id's
private static final int MY_LOCATION_MENU_ID = 5;   // ActionBar Item id's
/**
 * Id of the phone overflow submenu; the items inside it reuse the top-level ids, so
 * optionItemSelected handles both places the same way.
 */
private static final int SUB_MENU_ID = 6;
private static final int SHOW_ROUTES = 7;
/**
 * Result code for onActivityResult that selects the returned node without moving the map.
 */
public static final int SET_SELECTED = 9990;
/**
 * Result code for onActivityResult that selects the returned node and then focuses the map on it.
 */
public static final int RESULT_SHOW_SELECTED = 9999;

/**
 * Opaque grey in ARGB form, used by addPoi as the background of POI clusters.
 */
protected static final int CLUSTER_BGCOLOR = 0xFF888888;
	
/**
 * Created in onCreate before initActionBar; each createOptionItem call and the phone submenu
 * append an entry with its default visibility, which onMapObjectSelected later walks.
 */
private List<MenuItemObject> menuItems = null;
/**
 * Null until the first addPoi, and onZoomEnd does nothing while it is null; getPoiOverlay replaces
 * it with a fresh overlay on every addPoi.
 */
private ItemizedOverlay poiOverlay;
private SlidingMenu mSlidingMenu = null;
/**
 * Mirrors the exit dialog's checkbox; when it is false at the moment exit is confirmed, the stored
 * user is forgotten before finish.
 */
private boolean mDialogRememberMe = true;
private VelbevexMap mVelbevexMap = null;
/**
 * Shared by the location and route progress dialogs; each response callback dismisses whatever it
 * holds and resets it to null.
 */
private ProgressDialog mLocationProgress = null;
private boolean mIsTablet = false;
/**
 * Formatted latitude of the last long-click; the POI dialog's OK handler reads this field when it
 * sends the request.
 */
private String posLatStr;
private String posLonStr;
/**
 * Coordinates and name of the last marker added; onZoomEnd reuses them to restore the marker after
 * zooming back in.
 */
private double lat;
private double lon;
private String poiName;


/*
	BroadcastReceivers
 */
private BroadcastReceiver groupChangedReceiver = new BroadcastReceiver() {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Pushes the newly selected group to the map, then runs the deselection path so the
		// selection-dependent menu items return to their unselected state.
		mVelbevexMap.changeSelectedGroup(GroupFactory.getSelectedGroup());
		onMapObjectSelected(false, ApiData.selectedDevice);
	}
};

/** Harita üzerinde uzun tıklama yapıldığında VelbevexMap tarafından gönderilen mesajı alan BroadcastReceiver*/
private BroadcastReceiver mLongClickReceiver = new BroadcastReceiver() {
	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra yields 0 for that coordinate.
		double posLat = intent.getDoubleExtra("positionLat", 0);
		double posLon = intent.getDoubleExtra("positionLon", 0);
		
		// Both values are formatted with '.' and six decimals before they reach the dialog; for
		// example, 28.97635449 becomes "28.976354".
		posLatStr = decimalFormatter(posLat);
		posLonStr = decimalFormatter(posLon);
		
		/** Kullanıcı PoI(Bina Bölge Ekleme Yetkisine sahip ise) alert(dialog) açılacak yetkisi yok ise hata mesajı */
		if(UserRights.getDefineMapObject() == PERMIT_DEFINE_MAP_OBJECT_TRUE){
			poiAlert(posLatStr, posLonStr);
		} else{
			Toast.makeText(MapViewActivity.this, getString(R.string.YETKI_HATASI), Toast.LENGTH_LONG).show();
		}
	}
};

/** PoiOverlay item'ine cift tiklandiginda poi haritaya eklenip odaklaniliyor */
private BroadcastReceiver mPoiDoubleTappedReceiver = new BroadcastReceiver() {
	@Override
	public void onReceive(Context context, Intent intent) {
		// The name and centre come from the double-tapped overlay item; the marker is rebuilt and
		// the map focuses on it.
		poiName = intent.getStringExtra(KEY_POI_NAME);
		lat = intent.getDoubleExtra(KEY_CENTERY, 0);
		lon = intent.getDoubleExtra(KEY_CENTERX, 0);
		
		try {
			// A failure while adding the marker is only printed; the receiver returns normally.
			addPoi(lat, lon, poiName, true);
		} catch (APIException e) {
			e.printStackTrace();
		}		
	}
};

/** Eklenen PoiOverlay item'inin focuslanmasini saglamak icin almamiz gerekiyor */
private BroadcastReceiver mPoiAddedReceiver = new BroadcastReceiver() {
	@Override
	public void onReceive(Context context, Intent intent) {
		/*1-)Bina ekleniyor value true oluyor.PoIRequest atiliyor.
		 *2-)Harita uzerinde sona eklenen elemanin datalari paketten cekiliyor.
		 *3-)addPoi yapiliyor...*/
		Toast.makeText(context, getString(R.string.BINA_EKLENDI), Toast.LENGTH_SHORT).show();
		// Refreshes the POI list from the server before the new marker is drawn from this
		// broadcast's extras.
		requestPoiList();
		poiName = intent.getStringExtra(KEY_POI_NAME);
		// The coordinates use the packet processor's keys, while the name uses KEY_POI_NAME.
		lat = intent.getDoubleExtra(AddPoiPacketProcessor.KEY_POI_LAT, 0);
		lon = intent.getDoubleExtra(AddPoiPacketProcessor.KEY_POI_LON, 0);
		
		try {
			addPoi(lat, lon, poiName, true);
		} catch (APIException e) {
			e.printStackTrace();
		}
	}
};

private DialogListener routeSelectionListener = new DialogListener() {
	
	@Override
	public void onItemSelected(Object item) {
		// Items of any other type are ignored.
		if(item instanceof ApiRoute) {
			mVelbevexMap.requestRoute((ApiRoute)item);
		}
	}
	
	@Override
	public void onCancelClicked() {
	
	}
};

private MapLayerChangedListener mapChangeListener = new MapLayerChangedListener() {
	
	@Override
	public void onMapLayerChanged(List<VelbevexMapLayer> mapLayers) {
		mVelbevexMap.selectMapLayers(mapLayers);
	}
};

private DialogInterface.OnClickListener closeDialogClickListener = new DialogInterface.OnClickListener() {
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The negative button shares this listener, and it does nothing here; the dialog dismisses
		// itself.
		if(which == AlertDialog.BUTTON_POSITIVE) {
			if(!mDialogRememberMe){
				UserPreference.forgetUser();
			}
			finish();
		}
	}
};



@Override
public void onCreate(Bundle savedInstanceState) {
	// requestWindowFeature must run before the content view is set, so the tablet check comes
	// ahead of super.onCreate and setContentView.
	if(UiUtils.isHoneycombTablet(this)) {
		mIsTablet = true;
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
	}
	super.onCreate(savedInstanceState);
	setContentView(R.layout.simple_map);
	// Every later call in this activity goes through this field, so the layout must contain this
	// view id.
	mVelbevexMap = (VelbevexMap) findViewById(R.id.arventomap);
	// Runs before the listeners are set, so cached tiles are cleared before the map is used.
	clearMapTilesForArabicLocale();
	mVelbevexMap.setListener(this);
	mVelbevexMap.setCurrentLocationListener(this);
	// Both requests are sent at creation and their replies are handled outside this class; a
	// failure to encode a request is only printed.
	requestUserRights();
	requestPoiList();
	// Must exist before initActionBar and before the options menu is built, because both append to
	// it.
	menuItems = new Vector<MenuItemObject>();
	initActionBar();
	// Each receiver registered here is unregistered in onDestroy; if the pairs stop matching,
	// unregisterReceiver throws IllegalArgumentException for a receiver that was never registered.
	registerReceiver(groupChangedReceiver, new IntentFilter(GroupsActivity.EVENT_FILTER));
	registerReceiver(mLongClickReceiver, new IntentFilter(VelbevexBaseMap.LONG_CLICK));
	registerReceiver(mPoiDoubleTappedReceiver, new IntentFilter(POI_DOUBLE_TAPPED));
	registerReceiver(mPoiAddedReceiver, new IntentFilter(AddPoiPacketProcessor.POI_ADDED));
}


private void clearMapTilesForArabicLocale(){
	// Language code of the current configuration locale, for example "ar".
	String l = getResources().getConfiguration().locale.getLanguage();
	
	// The flag is stored in UserPreference, so the cached tiles are cleared once for an Arabic
	// locale and the clear is not repeated while the flag stays set.
	if (!UserPreference.instance.isMapTilesCleared() && l.equals("ar")){
		mVelbevexMap.getMapView().clearCachedTiles();
		UserPreference.instance.setMapTilesCleared(true);
	}
}

private void requestUserRights(){
	try {
		// An encoding failure is printed and the screen keeps loading.
		ApiData.velbevexClient.requestUserRights();
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	}
}

private void requestPoiList() {
	try {
		ApiData.velbevexClient.requestPoiList();
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	}
}

@Override
protected void onDestroy() {
	super.onDestroy();
	unregisterReceiver(groupChangedReceiver);
	unregisterReceiver(mLongClickReceiver);
	unregisterReceiver(mPoiDoubleTappedReceiver);
	unregisterReceiver(mPoiAddedReceiver);
}

@Override
protected void onResume() {
	super.onResume();
	if(mIsTablet) {
		// On tablets, every resume resets list navigation to its first entry.
		getSupportActionBar().setSelectedNavigationItem(0);
	}
}

/*************************POI*******************************/

/**
 * Panel'e Poi eklemek icin gerekli bilgilerin duzenlendigi metot	
 * @throws APIException
 */
private void addPoi(double lat, double lon, String poiName, boolean focusToPoi) throws APIException{
	// Replaces poiOverlay with a fresh overlay and removes any previous one from the map, so each
	// call leaves exactly one POI marker.
	getPoiOverlay();
	// Tells onZoomEnd that the marker is shown, so the next zoom to level 10 or below clears it.
	mIsPoiAppear = true;
	// Uses the map as the rotation reference and the screen as the tilt reference.
	RotationTilt rotationTilt = new RotationTilt(RotationTilt.RotateReference.MAP, RotationTilt.TiltReference.SCREEN);
	Bitmap poi = BitmapFactory.decodeResource(getResources(), R.drawable.binae, new BitmapFactory.Options());
	Icon poiIcon = new Icon(poi);
	Position position = new Position(lat, lon);
	OverlayItem overlayItem = new OverlayItem(position,	poiIcon, poiName, rotationTilt);
	poiOverlay.addOverlayItem(overlayItem);
	poiOverlay.setClusterTextOffsetRelativeTo(ItemizedOverlay.OffsetReference.TOP_RIGHT);
	poiOverlay.setClusterBackgroundColor(CLUSTER_BGCOLOR);
	// The overlay is attached only after its item and cluster settings are in place.
	mVelbevexMap.getMapView().addOverlay(poiOverlay);
	if (focusToPoi) {
		// Zoom 16 is above onZoomEnd's threshold of 10, so the zoom event caused by this focus
		// leaves the marker in place.
		mVelbevexMap.focusTo(16, position);
	}
}

/**
 * Poi overlay'ini yeniden olusturan metot, varsa eskisini haritadan siliyor
 * @throws APIException 
 */
private void getPoiOverlay() throws APIException{
	// Panele ilk defa poi eklemek icin 
	if(mVelbevexMap.getMapView().getOverlaysByName(OVERLAY_POI) == null){
		// First POI on this map: no overlay with this name exists yet.
		poiOverlay =  new ItemizedOverlay(OVERLAY_POI);
	}
	else{
		// An earlier overlay is removed from the map and then replaced, which drops its old
		// marker.
		poiOverlay =  mVelbevexMap.getMapView().getOverlaysByName(OVERLAY_POI);
		mVelbevexMap.getMapView().deleteOverlay(poiOverlay);
		poiOverlay =  new ItemizedOverlay(OVERLAY_POI);
	}
}

/** Gelen koordinatı virgülden sonra 6 basamaklı görünmesini sağlıyor */
private String decimalFormatter(double value){
	// Example: with pattern "##.000000", -12.3 gives "-12.300000", and 0.5 gives ".500000" because
	// the pattern has no required integer digit.
	DecimalFormat formatter = new DecimalFormat(DECIMAL_FORMAT);
	DecimalFormatSymbols dfs = new DecimalFormatSymbols();
	// Forces '.' so that locales which use ',' as the decimal separator still produce
	// dot-separated strings for requestAddPoi.
	dfs.setDecimalSeparator('.');
	formatter.setDecimalFormatSymbols(dfs);
	return formatter.format(value);
}

/*** Poi ekleme alert'i */
private void poiAlert(final String posLat,final String posLon){
	LayoutInflater li = LayoutInflater.from(this);
	View promptsView = li.inflate(R.layout.popup_poi, null);
	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	alertDialogBuilder.setView(promptsView);
	alertDialogBuilder.setTitle(R.string.BINA_BOLGE_EKLEME);

	final EditText textPoiName = (EditText)promptsView.findViewById(R.id.editTextPoiName);
	final EditText textPoiCode = (EditText)promptsView.findViewById(R.id.editTextPoiCode);
	final EditText textPoiRadius = (EditText)promptsView.findViewById(R.id.editTextPoiRadius);
	
	// Not cancelable, so only the two buttons close the dialog.
	alertDialogBuilder
		.setCancelable(false)
		.setPositiveButton(getString(R.string.TAMAM), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				String poiNameEditText = textPoiName.getText().toString();
				String poiCodeEditText = textPoiCode.getText().toString();
				String poiRadiusEditText = textPoiRadius.getText().toString();
				poiNameEditText = poiNameEditText.trim();
				// The check looks only at the name field; the code and radius are sent as typed,
				// possibly empty.
				if(textPoiName.getText().length() > 0){
					try {
						// Longitude comes before latitude, and the third argument is an empty
						// string; no marker is added here, because mPoiAddedReceiver draws it when
						// a POI_ADDED broadcast arrives.
						ApiData.velbevexClient.requestAddPoi(poiNameEditText, poiCodeEditText, "", posLonStr, posLatStr, poiRadiusEditText);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				else{
					Toast.makeText(MapViewActivity.this, getString(R.string.LUTFEN_TUM_ALANLARI_DOLDURUNUZ), Toast.LENGTH_SHORT).show();
				}
			}
		});

	alertDialogBuilder
		.setNegativeButton(getString(R.string.VAZGEC), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

	// create alert dialog
	AlertDialog alertDialog = alertDialogBuilder.create();

	// show it
	alertDialog.show();
}
/*************************POI*******************************/

/**
 * Set style of actionBar by platform
 */
private void initActionBar() {
	// mIsTablet is set in onCreate before this runs.
	if(mIsTablet) {
		setTabletStyle();
	} else {
		setPhoneStyle();
	}
}
/**
 * Settings for phone
 */
private void setPhoneStyle() {
	getSupportActionBar().setLogo(R.drawable.menubeyaz);
	getSupportActionBar().setDisplayUseLogoEnabled(true);
	getSupportActionBar().setDisplayShowHomeEnabled(true);
	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	getSupportActionBar().setDisplayShowTitleEnabled(false);
	// The sliding menu is created only on phones, so mSlidingMenu stays null on tablets and every
	// use of it checks for null.
	setSlidingMenu();
}

/**
 * Settings for tablet
 */
private void setTabletStyle() {
	// Tablets get fixed colours for the action bar and for its stacked bar.
	getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionBarColorBackGroundForTablet)));
	getSupportActionBar().setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionBarStackBackGroundColorForTablet)));
	getSupportActionBar().setDisplayShowTitleEnabled(false);
	createListNavigation();
}

/**
 * Config navigation list for tablet
 */
private void createListNavigation() {
	// Uses the action bar's themed context so the navigation list matches the bar's style.
	Context ctx = getSupportActionBar().getThemedContext();
	List<Integer> logos = typedArrayToList(R.array.activity_logos);
	List<Integer> titles = typedArrayToList(R.array.activity_titles);
	NavigationListAdapter navigationListAdapter = new NavigationListAdapter(ctx, logos, titles);
	NavigationListListener navigationListListener = new NavigationListListener(this);
	getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
	getSupportActionBar().setListNavigationCallbacks(navigationListAdapter, navigationListListener);
}

/**
 * Read TypedArray and put resource to list
 */
private List<Integer> typedArrayToList(int res) {
	// Entries without a resource id (0) are skipped, so the returned list can be shorter than the
	// array.
	TypedArray parent = getResources().obtainTypedArray(res);
	List<Integer> childs = new ArrayList<Integer>();
	for (int i = 0; i < parent.length(); i++) {
		int id = parent.getResourceId(i, 0);
		if (id > 0) {
			childs.add(id);
		}
	}
	// The TypedArray must be recycled after reading, and it is no longer used after this line.
	parent.recycle();
	return childs;
}
/**
 * Creates ActionBar buttons
 * For tablet show all buttons on the ActionBar
 * For phone hide overflow buttons
 */
@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// The routes button is added only when at least one route is loaded.
	if(RouteFactory.getRouteCount()>0) {
		createOptionItem(menu, SHOW_ROUTES, R.string.ROTALAR, R.drawable.route, true);
	}
	// Details, focus-on-selection and route history start hidden; they depend on a selected
	// device, whose node they read.
	createOptionItem(menu, SHOW_DETAILS_SCREEN, R.string.AYRINTILAR, R.drawable.action_about, false);
	createOptionItem(menu, FOCUS_SELECTED_MAP_OBJECT, R.string.SECIME_ODAKLAN, R.drawable.av_return_from_full_screen, false);
	createOptionItem(menu, ROUTE_HISTORY_MENU_ID, R.string.GECMIS_IZLEME, R.drawable.gecmisbeyaz, false);
	createOptionItem(menu, FOCUS_GROUP_MENU_ID, R.string.GRUBA_ODAKLAN, R.drawable.av_full_screen, true);
	createOptionItem(menu, MY_LOCATION_MENU_ID, R.string.KONUMUMU_GOSTER, R.drawable.device_access_location_found, true);
	createOptionItem(menu, MAP_SELECT_MENU_ID, R.string.HARITA_SEC, R.drawable.location_map, true);
	// Phones also get an overflow submenu that repeats part of the actions.
	if(!mIsTablet) {
		createOptionSubMenuItem(menu);
	}
    return super.onCreateOptionsMenu(menu);
}

/**
 * Creates overflow buttons for phones
 */
private void createOptionSubMenuItem(Menu menu) {
	// The overflow item is hidden at first, and its recorded default visibility is false.
	SubMenu submenu = menu.addSubMenu(Menu.NONE, SUB_MENU_ID, Menu.NONE, "...");
	submenu.getItem().setIcon(R.drawable.ucnoktabeyaz);
	submenu.getItem().setVisible(false);
	if(RouteFactory.getRouteCount() > 0) {
		submenu.add(Menu.NONE, SHOW_ROUTES, Menu.NONE,
				getString(R.string.ROTALAR))
				.setIcon(R.drawable.route)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
	}
	submenu.add(Menu.NONE, MAP_SELECT_MENU_ID, Menu.NONE,
				getString(R.string.HARITA_SEC))
				.setIcon(R.drawable.location_map)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	submenu.add(Menu.NONE, MY_LOCATION_MENU_ID, Menu.NONE,
				getString(R.string.KONUMUMU_GOSTER))
				.setIcon(R.drawable.device_access_location_found)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	submenu.add(Menu.NONE, FOCUS_GROUP_MENU_ID, Menu.NONE,
				getString(R.string.GRUBA_ODAKLAN))
				.setIcon(R.drawable.av_full_screen)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	
	menuItems.add(new MenuItemObject(
			submenu.getItem(),
			false
			));
	
	// Shown as an action once it becomes visible.
	submenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
}

private void createOptionItem(Menu menu, int menuId, String text, int iconId,
		boolean visibility) {
	// The item id is the menu constant that optionItemSelected switches on.
	MenuItem item = menu.add(Menu.NONE, menuId, Menu.NONE, text);
	
	item.setIcon(iconId);
	item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	item.setVisible(visibility);
	// Stores the starting visibility as the default that tablets return to on deselection.
	menuItems.add(new MenuItemObject(
			item,
			visibility
	));
}

private void createOptionItem(Menu menu, int menuId, int textId, int iconId,
		boolean visibility) {
	createOptionItem(menu, menuId, getString(textId), iconId, visibility);	
}

/**
 * Handles ActionBar click and make actions
 */
@Override
public boolean onOptionsItemSelected(MenuItem item) {
	// An item whose title equals the app name toggles the sliding menu; every other item is
	// dispatched by its id.
	if(item.getTitle().equals(getString(R.string.app_name))) {
		toggleSlidingMenu();
	} else {
		optionItemSelected(item);
	}
	// Returns true for every item, so the click is always treated as handled.
	return true;
}

private void optionItemSelected(MenuItem item) {
	switch (item.getItemId()) {
		case MAP_SELECT_MENU_ID:
			MapSelectionDialog.getInstance(mapChangeListener).show(getSupportFragmentManager(), null);
			break;
		case FOCUS_GROUP_MENU_ID:
			mVelbevexMap.focusDevices();
			break;
		case FOCUS_SELECTED_MAP_OBJECT:
			mVelbevexMap.focusSelectedDevice();
			break;
		case SHOW_DETAILS_SCREEN:
			Intent intent = new Intent("DetailsViewController");
			// Reads the node of the globally selected device.
			intent.putExtra("node", ApiData.selectedDevice.node);
			startActivity(intent);
			break;
		case ROUTE_HISTORY_MENU_ID:
			// Opened with no listener, for the selected device's node.
			RouteHistorySelectionDialog.getInstance(null, ApiData.selectedDevice.node).show(getSupportFragmentManager(), null);
			break;
		case MY_LOCATION_MENU_ID:
			mVelbevexMap.showCurrentLocation(true);
			break;
		case SHOW_ROUTES:
			RoutesSelectionDialog.getInstance(routeSelectionListener).show(getSupportFragmentManager(), null);
		default:
			break;
		}
}

@Override
public void onBackPressed() {
	// Back first closes an open sliding menu; otherwise it asks whether to exit.
	if (mSlidingMenu != null && mSlidingMenu.isMenuShowing()) {
		mSlidingMenu.toggle();
	} else {
		showCloseDialog();
	}
}

public void showCloseDialog() {
	AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	alertDialog.setTitle(R.string.CIKIS);
	alertDialog.setView(createCheckBox());
	alertDialog.setMessage(getString(R.string.VELBEVEX_UYGULAMASINDAN_CIKMAK_ISTIYORMUSUNUZ));
	alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.VAZGEC), closeDialogClickListener);
	// Both buttons share one listener, which acts only on the positive button.
	alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.CIKIS), closeDialogClickListener);
	alertDialog.show();
}

private View createCheckBox() {
	View checkBoxView = View.inflate(this, R.layout.dialog_checkbox, null);
	CheckBox checkBox = (CheckBox) checkBoxView.findViewById(R.id.checkbox);
	// Starts from the current field value, so the choice survives reopening the dialog.
	checkBox.setChecked(mDialogRememberMe);
	checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			mDialogRememberMe = isChecked;
		}
	});
	return checkBoxView;
}

private void toggleSlidingMenu() {
	if (mSlidingMenu != null) {
		mSlidingMenu.toggle();
	}
}

private void createSlidingMenuInstance() {
	mSlidingMenu = new SlidingMenu(this);
	// With TOUCHMODE_NONE, swiping above does not open the menu; it opens only through toggle.
	mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
	mSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
	mSlidingMenu.setShadowDrawable(R.drawable.shadow);
	mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
	mSlidingMenu.setFadeDegree(0.35f);
	// Attaches the menu to the activity's content and must come before setMenu.
	mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
	mSlidingMenu.setMenu(R.layout.sliding_menu_frame);
}

private void setSlidingMenu() {
	createSlidingMenuInstance();
	FragmentUtils fragmentUtils = new FragmentUtils(getSupportFragmentManager());
	SlidingMenuFragment smf = new SlidingMenuFragment();
	smf.setListener(this);
	smf.setSlidingMenu(mSlidingMenu);
	// Places the menu fragment into the frame that setMenu inflated.
	fragmentUtils.replaceFragment(R.id.sliding_menu_frame, smf);
}

@Override
public void onMenuItemClicked(int which) {
	// 6: cikis menu elemani
	if(which == SlidingMenuFragment.EXIT_MENU) {
		// Only the exit entry is handled; other sliding-menu clicks do nothing here.
		showCloseDialog();
	}
}

@Override
public void onMapObjectSelected(boolean selected, Object mapObject) {
	// Tablet and selected: every item is shown, even ones hidden by default. Tablet and
	// deselected: each item goes back to its default. Phone: each item's instance visibility
	// follows the selected flag.
	for (MenuItemObject menuItem : menuItems) {
		if(mIsTablet && selected) {
			menuItem.setVisibility(selected);
		} else if (mIsTablet && !selected) {
			menuItem.setVisibility(menuItem.getDefaultVisibility());
		} else {
			menuItem.setItemInstanceVisibility(selected);
		}
	}
}


@Override
public void onLocationServicesStatusChanged(boolean activated) {
	
}

@Override
public void onLocationRequested() {
	// The location progress dialog is indeterminate and cancelable.
	mLocationProgress = ProgressDialog.show(this, null, getString(R.string.KONUM_BEKLENIYOR), true, true);
}

@Override
public void onLocationResponse() {
	// The null check lets a response arrive with no dialog showing, or arrive twice, without
	// failing.
	if(mLocationProgress != null) {
		mLocationProgress.dismiss();
		mLocationProgress = null;
	}
}

@Override
public void onMapError(int statusCode, String error) {
	// Any map error closes the screen.
	finish();
}

@Override
public void onRouteRequestFinished(int requestId, Exception exception) {
	if(mLocationProgress != null) {
		mLocationProgress.dismiss();
		mLocationProgress = null;
	}
}

@Override
public void onRouteRequested() {
	// The route progress dialog is indeterminate and not cancelable; onRouteRequestFinished
	// dismisses it.
	mLocationProgress = ProgressDialog.show(this, null, getString(R.string.ROTA_YUKLENIYOR), true);
}

@Override
public void onDeviceUpdated(Device device) {
	
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// For these two codes, data is expected to carry the node extra.
	if(resultCode == RESULT_SHOW_SELECTED || resultCode == SET_SELECTED) {
		String node = data.getStringExtra("node");
		mVelbevexMap.setDeviceSelected(node);
		// Passes null as the object; only the selected flag drives the menu visibility.
		onMapObjectSelected(true, null);
	}
	if(resultCode == RESULT_SHOW_SELECTED) {
		mVelbevexMap.focusSelectedDevice();
	}
	// The parent activity's handling runs after the custom handling.
	super.onActivityResult(requestCode, resultCode, data);
}



/*
 * Zoom 10 ve altina inince poi overlay temizleniyor,
 * 10 dan buyuk olunca poi tekrar ekleniyor.
 */
@Override
public void onZoomEnd(MapView mapView, int newZoomLevel) {
	Log.d("Velbevex Zoom Level", String.valueOf(newZoomLevel));
	// Example: going from zoom 12 to 9 clears the marker; going from 9 to 11 re-adds it at the
	// stored lat and lon without focusing; going from 11 to 13 does nothing because the flag is
	// already true.
	if(mIsPoiAppear && (newZoomLevel <= 10) && poiOverlay != null){
		poiOverlay.clear();
		mIsPoiAppear = false;
	} else if(!mIsPoiAppear && (newZoomLevel > 10) && poiOverlay != null){
		try {
			// Re-adding passes false for focus so the camera stays where the user zoomed, and
			// addPoi sets the flag back to true.
			addPoi(lat, lon, poiName, false);
		} catch (APIException e) {
			e.printStackTrace();
		}
	}
}
}
