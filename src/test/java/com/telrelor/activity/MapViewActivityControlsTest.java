/*
 * Tests the map screen's controls after a login to a server started for each test. They cover a
 * route pick, a route list that survives recreation, and the zoom controls with the POI overlay
 * they affect. They also cover the logo-driven sliding menu, the exit dialog and the tablet
 * navigation spinner. Time moves with idle, which advances the main looper's clock. Views are
 * found by the recursive find, which returns the first view of a type, depth first. Menu items are
 * fetched by title through Host.menu, and each started intent is checked by the activity class it
 * resolves to.
 */
package com.telrelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.telrelor.api.client.parser.poi.PoiListPacketProcessor;
import com.telrelor.api.map.VelbevexMap;
import com.telrelor.api.model.Poi;
import com.zennonix.map.ItemizedOverlay;
import com.zennonix.map.MapView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import velbevex.host.Host;
import velbevex.server.TrackingServer;
import velbevex.xtreme.R;
import velbevex.xtreme.UserPreference;

/** Routes, zoom controls, sliding menu, exit and the tablet navigation list of the map screen. */
@RunWith(RobolectricTestRunner.class)
public class MapViewActivityControlsTest {

	/**
	 * In sliding menu order, SCREENS[i] is menu row i and spinner row i + 1. The menu row after
	 * the last screen opens the exit dialog.
	 */
	private static final Class<?>[] SCREENS = { DeviceListActivity.class, AlarmsActivity.class, PoiListActivity.class,
			GroupsActivity.class, ReportSelectionActivity.class, ColumnSortingActivity.class };

	private TrackingServer server;
	private MapViewActivity map;
	private MapView mapView;

	@Before
	public void setUp() throws Exception {
		server = Host.startServer();
		// Reset before login so each test starts with no POI overlay shown.
		MapViewActivity.mIsPoiAppear = false; // as a new process starts
		map = Host.login(server, "fleet", "1234", "5678");
		mapView = ((VelbevexMap) map.findViewById(R.id.arventomap)).getMapView();
	}

	@After
	public void tearDown() {
		Host.stop(server);
	}

	@Test
	public void aPickedRouteIsDrawnInItsColourAndFitted() throws Exception {
		map.onOptionsItemSelected(item(R.string.ROTALAR));
		idle(0);
		// The route list is the first ListView in the latest dialog's view tree.
		ListView routes = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		int harbourLoop = 0;
		// Scans positions until the Harbour Loop item is reached.
		while (!"Harbour Loop".equals(routes.getItemAtPosition(harbourLoop).toString()))
			harbourLoop++;
		routes.performItemClick(null, harbourLoop, harbourLoop);
		idle(0); // the list's dismissal runs, as the UI thread runs it on a device, whenever the route is drawn
		// Exactly one shape is drawn, filled with rgb(255, 0, 0). The map is then centred within
		// 1e-5 and set to zoom 17.
		assertTrue(Host.waitFor(() -> mapView.getShapes().size() == 1, 10000));
		assertEquals(Color.rgb(255, 0, 0), mapView.getShapes().get(0).fillColor);
		assertEquals(41.00075, mapView.getCenter().getLat(), 1e-5);
		assertEquals(29.01625, mapView.getCenter().getLon(), 1e-5);
		assertEquals(17, mapView.getZoomLevel());
	}

	@Test
	public void aRouteListTheSystemRecreatedClosesOnAPick() throws Exception {
		map.onOptionsItemSelected(item(R.string.ROTALAR));
		idle(0);
		map.recreate(); // as a rotation does: the list comes back on a new map screen, without the old one's listener
		idle(0);
		// The dialog shown after recreation is the restored route list.
		Dialog restored = ShadowDialog.getLatestDialog();
		ListView routes = find(restored.getWindow().getDecorView(), ListView.class);
		routes.performItemClick(null, 0, 0);
		idle(0);
		// A pick on the restored list closes it, although it came back on the new screen.
		assertFalse(restored.isShowing());
	}

	@Test
	public void zoomControlsShowOnTouchZoomAndHideAndThePoiFollowsTheZoom() throws Exception {
		ViewGroup zoom = (ViewGroup) map.findViewById(R.id.zoomControl);
		View zoomOut = zoom.getChildAt(0), zoomIn = zoom.getChildAt(1); // ZoomControls: out, then in
		long now = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at (2, 2) form a tap, and within 300 ms the zoom controls'
		// parent is VISIBLE.
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 2, 2, 0));
		idle(300);
		assertEquals(View.VISIBLE, ((View) zoom.getParent()).getVisibility());
		int level = mapView.getZoomLevel();
		zoomIn.performClick();
		// One zoom-in raises the level by exactly one.
		assertEquals(level + 1, mapView.getZoomLevel());
		// Null shows that no POI overlay exists yet.
		assertNull("no building is shown before one is picked", mapView.getOverlaysByName(MapViewActivity.OVERLAY_POI));
		// After 2000 ms with no touch, the controls' parent becomes INVISIBLE.
		idle(2000);
		assertEquals(View.INVISIBLE, ((View) zoom.getParent()).getVisibility());

		Poi poi = PoiListPacketProcessor.poiList.get(0);
		// The broadcast carries the POI's name and centre. The map then moves to zoom 16 and adds
		// the POI overlay.
		map.sendBroadcast(new Intent(MapViewActivity.POI_DOUBLE_TAPPED).putExtra(MapViewActivity.KEY_POI_NAME, poi.name)
				.putExtra(MapViewActivity.KEY_CENTERY, poi.centerY).putExtra(MapViewActivity.KEY_CENTERX, poi.centerX));
		idle(0);
		ItemizedOverlay pois = mapView.getOverlaysByName(MapViewActivity.OVERLAY_POI);
		assertEquals(16, mapView.getZoomLevel());
		// The loop runs six times, for levels 15 down to 10, taking zoom 16 to 10, where the
		// overlay holds no items.
		for (level = 15; level >= 10; level--)
			zoomOut.performClick();
		assertEquals(10, mapView.getZoomLevel());
		assertEquals(0, pois.size());
		// One zoom-in to 11 shows the POI again. The overlay is fetched anew, and its item sits at
		// centerY as latitude and centerX as longitude.
		zoomIn.performClick();
		pois = mapView.getOverlaysByName(MapViewActivity.OVERLAY_POI);
		assertEquals(poi.centerY, pois.get(0).getPosition().getLat(), 0);
		assertEquals(poi.centerX, pois.get(0).getPosition().getLon(), 0);
	}

	@Test
	public void zoomControlsTurnedOffRightAfterATouchStayOff() throws Exception {
		long now = SystemClock.uptimeMillis();
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 2, 2, 0));
		idle(300);
		((VelbevexMap) map.findViewById(R.id.arventomap)).enableZoomControls(false);
		idle(2000);
		assertNull(map.findViewById(R.id.zoomControl));
	}

	@Test
	public void theLogoOpensTheSlidingMenuWhoseItemsStartTheScreensAndExit() throws Exception {
		SlidingMenu menu = find(map.getWindow().getDecorView(), SlidingMenu.class);
		ListView list = find(menu, ListView.class);
		// For each screen, the logo opens the menu, and a row click closes it and starts that
		// screen's activity.
		for (int i = 0; i < SCREENS.length; i++) {
			clickLogo();
			assertTrue(menu.isMenuShowing());
			list.performItemClick(null, i, i);
			assertFalse(menu.isMenuShowing());
			assertStarted(SCREENS[i]);
		}
		clickLogo();
		// The row after the screens opens the dialog titled CIKIS.
		list.performItemClick(null, SCREENS.length, SCREENS.length);
		assertEquals(map.getString(R.string.CIKIS), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void backClosesAnOpenMenuInsteadOfAskingToExit() throws Exception {
		SlidingMenu menu = find(map.getWindow().getDecorView(), SlidingMenu.class);
		// Two logo clicks open and then close the menu.
		clickLogo();
		clickLogo();
		assertFalse(menu.isMenuShowing());
		clickLogo();
		// With the menu open, back closes it and shows no exit dialog.
		map.onBackPressed();
		assertFalse(menu.isMenuShowing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void exitWithoutRememberMeForgetsTheUserAndFinishes() throws Exception {
		map.onBackPressed();
		// The box is toggled and the dialog cancelled, and the reopened dialog shows it unchecked.
		// Confirming exit then finishes the map and clears the user name.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.checkbox).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		map.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(((CheckBox) exit.findViewById(R.id.checkbox)).isChecked());
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(map.isFinishing());
		assertNull(UserPreference.instance.getUserName());
	}

	@Test
	public void cancelStaysAndExitWithRememberMeKeepsTheUser() throws Exception {
		map.onBackPressed();
		// Cancel keeps the map open. Confirming with the box left as shown finishes the map and
		// keeps the user name fleet.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(map.isFinishing());
		map.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(map.isFinishing());
		assertEquals("fleet", UserPreference.instance.getUserName());
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void onATabletTheNavigationListStartsTheScreensAndTheItemsShowAsSet() throws Exception {
		// Under the xlarge-land qualifiers the map has a navigation spinner, one row per entry of
		// activity_titles.
		Spinner navigation = find(map.getWindow().getDecorView(), Spinner.class);
		TypedArray titles = map.getResources().obtainTypedArray(R.array.activity_titles);
		assertEquals(titles.length(), navigation.getCount());
		for (int i = 0; i < titles.length(); i++) {
			View row = navigation.getAdapter().getDropDownView(i, null, navigation);
			assertEquals(titles.getString(i), ((TextView) row.findViewById(R.id.title)).getText().toString());
		}
		Intent list = null;
		// Iterating from the end leaves list holding the DeviceListActivity intent, the last one
		// started.
		for (int i = SCREENS.length - 1; i >= 0; i--) {
			navigation.setSelection(i + 1);
			idle(0);
			list = assertStarted(SCREENS[i]);
		}
		assertEquals("7150", shownItems());
		// The visible item ids differ before and after a SET_SELECTED result for node 1001 is fed
		// back through that intent.
		shadowOf(map).receiveResult(list, MapViewActivity.SET_SELECTED, new Intent().putExtra("node", "1001"));
		assertEquals("7324150", shownItems());
	}

	/**
	 * Concatenates the ids of visible menu items in menu order, with no separator.
	 */
	private String shownItems() throws Exception {
		Menu menu = Host.menu(map);
		String shown = "";
		for (int i = 0; i < menu.size(); i++)
			shown += menu.getItem(i).isVisible() ? menu.getItem(i).getItemId() : "";
		return shown;
	}

	/**
	 * Takes the next started intent and compares the class it resolves to with the expected
	 * screen. It returns the intent so a result can be fed back.
	 */
	private Intent assertStarted(Class<?> screen) {
		Intent started = shadowOf(map).getNextStartedActivity();
		assertEquals(screen.getName(), started.resolveActivity(map.getPackageManager()).getClassName());
		return started;
	}

	/**
	 * Finds the item whose title equals the string resource, or returns null if none matches.
	 */
	private MenuItem item(int title) throws Exception {
		Menu menu = Host.menu(map);
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).getTitle().equals(map.getString(title)))
				return menu.getItem(i);
		return null;
	}

	private void clickLogo() {
		((View) map.findViewById(android.R.id.home).getParent().getParent()).performClick();
		idle(0);
	}

	private static void idle(long millis) {
		// Advances the main looper's clock by millis and runs what falls due; idle(0) runs only
		// what is due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return (T) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}
}
