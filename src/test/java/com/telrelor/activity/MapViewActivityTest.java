/*
 * Robolectric tests that drive the map screen against a local TrackingServer, which is started
 * before each test and stopped after it. Each test first calls login, which sets the shared map
 * and mapView fields and waits until the Devices overlay holds the account's devices. The later
 * helpers (choose, press, longPress, pixel, building) read those fields, so they only work after
 * login. A marker's icon is checked by the colour of its centre pixel. A position is checked
 * either as text or by working out its view pixel with the Web Mercator helpers at the end of the
 * class.
 */
package com.telrelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.telrelor.api.ApiCache;
import com.telrelor.api.ApiData;
import com.telrelor.api.client.parser.poi.PoiListPacketProcessor;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.map.VelbevexDevicesOverlay;
import com.telrelor.api.map.VelbevexMap;
import com.telrelor.api.model.Device;
import com.telrelor.api.model.DeviceGroup;
import com.telrelor.api.model.DeviceStates;
import com.telrelor.api.model.Poi;
import com.telrelor.api.model.UserRights;
import com.zennonix.CONFIG;
import com.zennonix.location.Position;
import com.zennonix.map.ItemizedOverlay;
import com.zennonix.map.MapView;
import com.zennonix.map.OverlayItem;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import velbevex.host.Host;
import velbevex.server.TrackingServer;
import velbevex.xtreme.R;

/**
 * NATIVE graphics gives decoded and drawn bitmaps real pixel values, and the centre-pixel colour
 * checks compare those values.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapViewActivityTest {

	/**
	 * This is replaced inside the GPS-error test, and tearDown stops whichever server the field
	 * holds at that point.
	 */
	private TrackingServer server;
	/**
	 * Set by login and read by every helper that needs the screen, its menu or its resources.
	 */
	private MapViewActivity map;
	/**
	 * Taken from the VelbevexMap view in login, then used for touches, centring, zoom and overlay
	 * lookups.
	 */
	private MapView mapView;

	@Before
	public void setUp() throws Exception {
		server = Host.startServer();
	}

	@After
	public void tearDown() {
		Host.stop(server);
	}

	@Test
	public void devicesStandAtTheirPositionsWithTheIconOfTheirStateAndMoveWithTheStream() throws Exception {
		// The fleet account has three devices, and login waits until all three markers are on the
		// map.
		ItemizedOverlay devices = login("fleet", "1234", "5678", 3);
		for (int i = 0; i < devices.size(); i++) {
			OverlayItem item = devices.get(i);
			Device device = (Device) item.getAssociatedObject();
			assertTrue(GroupFactory.getSelectedGroup().contains(device));
			assertEquals(device.getPosition().toString(), item.getPosition().toString());
			// Icons are compared by colour and not by reference, so a marker passes when it uses
			// the drawable that stateColour picks for its device's state.
			assertEquals(stateColour(device.getState()), centre(item.getIcon().getImage()));
		}
		OverlayItem moving = devices.getViaKey("1001");
		// The position is captured as text, so the wait below sees any change the stream makes to
		// the marker.
		String before = moving.getPosition().toString();
		assertTrue(Host.waitFor(() -> !before.equals(moving.getPosition().toString()), 10000));
		// Once device 1001 has moved, its marker and the model in the all-devices group must
		// report the same position.
		assertEquals(GroupFactory.getAllDevicesGroup().getDevice("1001").getPosition().toString(), moving.getPosition().toString());
	}

	@Test
	public void aDeviceThatFallsSilentMovesToTheGpsErrorGroupOnPing() throws Exception {
		// GPS error after 1 minute; device 1003 reported last 40 s before the server started.
		String data = new String(Files.readAllBytes(Paths.get("stubs/server/velbevex/server/data.txt")), StandardCharsets.UTF_8)
				.replace("OPTIONS,P,10,", "OPTIONS,P,1,").replaceAll("(?m)^T,1003,\\d.*\n", "")
				+ "T,1003,-40s,MARK,29.010000,40.995000,0,225,55,,\n";
		// The edited data goes to a temporary file that is deleted when the JVM exits.
		Path file = Files.createTempFile("data", ".txt");
		Files.write(file, data.getBytes(StandardCharsets.UTF_8));
		file.toFile().deleteOnExit();
		// The server started in setUp is stopped before the field points at the replacement, so
		// that tearDown later stops only the new server.
		Host.stop(server);
		server = new TrackingServer(file, 0, 0);
		server.start();
		ItemizedOverlay devices = login("fleet", "1234", "5678", 3);
		Device silent = GroupFactory.getAllDevicesGroup().getDevice("1003");
		DeviceGroup[] groups = GroupFactory.getSystemDefinedGroups();
		// Just after login the silent truck is still in the DURAN_ARACLAR group. The wait below
		// then has up to 60 s for a ping to move it.
		assertTrue(groups[GroupFactory.DURAN_ARACLAR].contains(silent));
		assertTrue(Host.waitFor(() -> groups[GroupFactory.GPS_SINYALI_ALAMAYAN_ARACLAR].contains(silent), 60000));
		assertFalse(groups[GroupFactory.DURAN_ARACLAR].contains(silent));
		// The map draws the change on the UI thread.
		assertTrue(Host.waitFor(() -> stateColour(DeviceStates.GpsError) == centre(devices.getViaKey("1003").getIcon().getImage()), 10000));
	}

	@Test
	public void aFailingStreamTakesTheUserBackToLoginWithTheReason() throws Exception {
		login("fleet", "1234", "5678", 3);
		// Stopping the server breaks the live stream while the map is open.
		server.stop();
		assertBackToLogin(R.string.BILINMEYEN_SUNUCU_HATASI);
	}

	@Test
	public void aLoginOfTheSameAccountElsewhereEndsThisSessionWithTheServersReasonUntilTheUserLogsInAgain() throws Exception {
		login("fleet", "1234", "5678", 3);
		// This is a second login of the same account through the server's HTTP endpoint with
		// packet U461. Reading the whole response makes sure the request has completed before the
		// assertion waits.
		try (InputStream in = new URL("http://127.0.0.1:" + server.getPort()
				+ "/velbevex?user=fleet&pin1=1234&pin2=5678&app=android&pkt=U461").openStream()) {
			in.readAllBytes();
		}
		LoginActivity login = assertBackToLogin(R.string.HESABINIZLA_BIRDEN_FAZLA_OTURUM_ACILDI);
		login.findViewById(R.id.btnLogin).performClick();
		MapViewActivity again = Host.awaitMap(login);
		assertNotNull(again);
		// A screen-on broadcast after the new login must start no further screen, which shows that
		// the new session is not ended again.
		again.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(Host.next(again));
	}

	@Test
	public void aTappedDeviceIsSelectedAndItsActionsFocusDetailAndHistoryIt() throws Exception {
		ItemizedOverlay devices = login("fleet", "1234", "5678", 3);
		// With no device selected, the details action is not in the menu.
		assertNull(item(R.string.AYRINTILAR));
		Position parked = devices.getViaKey("1003").getPosition();
		mapView.centerOnPosition(parked);
		// Once 1003 is centred, a 50 ms press at the view's centre lands on its marker and stays
		// well short of a long press.
		press(mapView.getWidth() / 2f, mapView.getHeight() / 2f, 50);
		assertEquals("1003", ApiData.selectedDevice.getUniqueId());

		choose(R.string.SECIME_ODAKLAN);
		assertEquals(parked.toString(), mapView.getCenter().toString());
		// Focusing on the selection also sets zoom 16.
		assertEquals(16, mapView.getZoomLevel());

		choose(R.string.AYRINTILAR);
		DeviceDetailsActivity details = Host.next(map);
		assertEquals("DetailsViewController", details.getIntent().getAction());
		assertEquals("1003", details.getIntent().getStringExtra("node"));

		choose(R.string.GECMIS_IZLEME);
		View history = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The history dialog lists the last hour as its first choice. The first Button found in
		// its tree, searched depth first, is then clicked.
		assertEquals(map.getString(R.string.SON_1_SAAT), find(history, ListView.class).getItemAtPosition(0).toString());
		find(history, Button.class).performClick();

		// A tap in the top-left corner, away from every marker, clears the selection, and the
		// details action disappears with it.
		press(5, 5, 50);
		assertNull(ApiData.selectedDevice);
		assertNull(item(R.string.AYRINTILAR));

		choose(R.string.GRUBA_ODAKLAN);
		for (int i = 0; i < devices.size(); i++) {
			// Group focus must fit every marker inside the view. Each marker's pixel is worked out
			// at the map's new centre and zoom.
			double[] at = pixel(devices.get(i).getPosition(), mapView.getCenter(), mapView.getZoomLevel());
			assertTrue(at[0] >= 0 && at[0] <= mapView.getWidth() && at[1] >= 0 && at[1] <= mapView.getHeight());
		}
	}

	@Test
	public void chosenMapLayersReachTheMapAndTheNextMapScreen() throws Exception {
		login("fleet", "1234", "5678", 3);
		choose(R.string.HARITA_SEC);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		ListView layers = find(dialog, ListView.class);
		// The layers on offer come from ApiData.mapLayers, and the first row starts out checked.
		assertEquals(Arrays.asList("Street Map", "Terrain Map", "Traffic"), names(ApiData.mapLayers));
		assertEquals(3, layers.getCount());
		assertTrue(layers.isItemChecked(0));
		// Rows 1 and 2 are clicked. The expected result is those two layers alone, without the
		// first row's layer.
		layers.performItemClick(null, 1, 1);
		layers.performItemClick(null, 2, 2);
		find(dialog, Button.class).performClick();
		List<String> chosen = Arrays.asList("Terrain Map", "Traffic");
		assertEquals(chosen, names(mapView.getSelectedLayers()));
		// The choice is also written to ApiCache, which is where the next map screen reads it
		// from.
		assertEquals(chosen, names(ApiCache.instance.getMapLayers()));

		// The app is started again and logged in to a fresh map screen, which must show the same
		// layers.
		MapViewActivity next = Host.awaitMap(Host.launch());
		assertNotNull(next);
		assertEquals(chosen, names(((VelbevexMap) next.findViewById(R.id.arventomap)).getMapView().getSelectedLayers()));
	}

	@Test
	public void myLocationShowsWhereTheLocationManagerPutsThePhone() throws Exception {
		login("fleet", "1234", "5678", 3);
		choose(R.string.KONUMUMU_GOSTER);
		Dialog progress = ShadowDialog.getLatestDialog();
		// A progress dialog stays up while the screen waits for a fix.
		assertTrue(progress.isShowing());
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(41.005);
		here.setLongitude(29.02);
		// The shadow LocationManager delivers the fix, and idling the main looper lets the screen
		// handle it.
		shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		shadowOf(Looper.getMainLooper()).idle();
		Position shown = mapView.getOverlaysByName("CURRENT_LOCATION").get(0).getPosition();
		assertEquals(41.005, shown.getLat(), 0);
		assertEquals(29.02, shown.getLon(), 0);
		// The first fix both places the CURRENT_LOCATION marker and dismisses the progress dialog.
		assertFalse(progress.isShowing());
	}

	@Test
	public void withLocationOffMyLocationOffersTheSettings() throws Exception {
		login("fleet", "1234", "5678", 3);
		// Location is switched off in the shadow manager before the action is chosen.
		shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
		choose(R.string.KONUMUMU_GOSTER);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(map.getString(R.string.KONUM_SERVISI_KAPALI), shadowOf(dialog).getMessage().toString());
		ok(dialog);
		// The positive button opens the system location settings.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(map).getNextStartedActivity().getAction());
	}

	@Test
	public void myLocationWithoutTheSettingsDialogAndWithLocationOffAsksForNothing() throws Exception {
		login("fleet", "1234", "5678", 3);
		shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
		Dialog shown = ShadowDialog.getLatestDialog();
		VelbevexMap velbevexMap = (VelbevexMap) map.findViewById(R.id.arventomap);
		// This call is made with false while location is off. assertSame then proves that no new
		// dialog appeared.
		velbevexMap.showCurrentLocation(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(shown, ShadowDialog.getLatestDialog());
		assertFalse(velbevexMap.isShowingCurrentLocation());
	}

	@Test
	public void aRotatedMapScreenLeavesNoMapBehindOnTheClient() throws Exception {
		login("fleet", "1234", "5678", 3);
		// The number of observers on the client is counted before the screen is destroyed and made
		// again.
		int observers = ApiData.velbevexClient.countObservers();
		// A rotation destroys the screen and makes it again.
		map.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		// An unchanged count means the old screen removed itself as an observer when the new one
		// added itself.
		assertEquals(observers, ApiData.velbevexClient.countObservers());
	}

	@Test
	public void aTapOnABuildingAmongTheDevicesSelectsNoDevice() throws Exception {
		ItemizedOverlay devices = login("fleet", "1234", "5678", 3);
		Poi building = new Poi();
		building.setUniqueId("North Yard");
		building.setIconId(R.drawable.binae);
		building.setPosition(new Position(41.2, 29.3));
		((VelbevexDevicesOverlay) devices).updateMapObject(building);
		mapView.centerOnPosition(building.getPosition(), 16);
		press(mapView.getWidth() / 2f, mapView.getHeight() / 2f, 50);
		// The tap lands on the building, and no device becomes selected.
		assertNull(ApiData.selectedDevice);
	}

	@Test
	public void aLongPressAddsANamedBuildingThatTheServerKeeps() throws Exception {
		login("fleet", "1234", "5678", 3);
		// The centre and zoom are captured before the long press, because adding a building moves
		// the map onto it at zoom 16.
		Position centre = mapView.getCenter();
		int zoom = mapView.getZoomLevel();
		AlertDialog popup = longPress(1);
		((EditText) popup.findViewById(R.id.editTextPoiName)).setText("North Yard");
		ok(popup);
		assertTrue(Host.waitFor(() -> building("North Yard") != null, 10000));
		OverlayItem marker = building("North Yard");
		double[] pressed = pixel(marker.getPosition(), centre, zoom);
		// The new building must sit where the finger was, at (100, 100) within one pixel, in the
		// map as it stood before the press.
		assertEquals(100, pressed[0], 1);
		assertEquals(100, pressed[1], 1);
		// The map is centred on the very Position object held by the marker.
		assertSame(marker.getPosition(), mapView.getCenter());
		assertEquals(16, mapView.getZoomLevel());
		assertEquals(map.getString(R.string.BINA_EKLENDI), ShadowToast.getTextOfLatestToast());
		assertTrue(Host.waitFor(() -> {
			// The lambda runs again and again for up to 10 s. Each run walks a copy of the static
			// list and compares the saved building's centerY with the marker's latitude within
			// 1e-5.
			for (Poi poi : new ArrayList<Poi>(PoiListPacketProcessor.poiList))
				if (poi.getName().equals("North Yard"))
					return Math.abs(poi.getCenterY() - marker.getPosition().getLat()) < 1e-5;
			return false;
		}, 10000));
	}

	@Test
	public void anEmptyBuildingNameAsksForAllFields() throws Exception {
		login("fleet", "1234", "5678", 3);
		// Pressing OK with the name field left empty shows the toast instead of adding anything.
		ok(longPress(1));
		assertEquals(map.getString(R.string.LUTFEN_TUM_ALANLARI_DOLDURUNUZ), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anAccountWithoutTheRightMayNotAddBuildings() throws Exception {
		// The driver account has one device and a building right other than 1.
		login("driver", "1111", "2222", 1);
		// No dialog is shown, so longPress returns null.
		assertNull(longPress(0));
		assertEquals(map.getString(R.string.YETKI_HATASI), ShadowToast.getTextOfLatestToast());
	}

	/** Logs in and waits until the stream has put the account's devices on the map. */
	private ItemizedOverlay login(String user, String pin1, String pin2, int devices) throws Exception {
		// Sets map and mapView for every helper that follows.
		map = Host.login(server, user, pin1, pin2);
		mapView = ((VelbevexMap) map.findViewById(R.id.arventomap)).getMapView();
		ItemizedOverlay overlay = mapView.getOverlaysByName("Devices");
		// Waits up to 10 s until the overlay holds exactly the expected number of devices, and
		// returns it once it does.
		assertTrue(Host.waitFor(() -> overlay.size() == devices, 10000));
		return overlay;
	}

	/** The login screen that the app opened in place of the map, showing the reason. */
	private LoginActivity assertBackToLogin(int reason) throws Exception {
		// Finishing the map screen comes first. The next started screen is the login screen, whose
		// errorText must show the reason string.
		assertTrue(Host.waitFor(map::isFinishing, 10000));
		LoginActivity login = Host.next(map);
		assertEquals(map.getString(reason), ((TextView) login.findViewById(R.id.errorText)).getText().toString());
		return login;
	}

	/** Selects the action bar item, or the overflow entry, that the user sees with that title. */
	private void choose(int title) throws Exception {
		MenuItem item = item(title);
		assertNotNull(item);
		// The item goes straight to the screen's handler. Idling the main looper then runs any
		// dialog or screen start that the handler posted.
		map.onOptionsItemSelected(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private MenuItem item(int title) throws Exception {
		return find(Host.menu(map), map.getString(title));
	}

	private static MenuItem find(Menu menu, String title) {
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			// Hidden items are skipped together with their submenus. A visible submenu is searched
			// recursively, and the first title that matches wins.
			MenuItem found = !item.isVisible() ? null : item.hasSubMenu() ? find(item.getSubMenu(), title)
					: title.equals(item.getTitle().toString()) ? item : null;
			if (found != null)
				return found;
		}
		// Null means no visible item or submenu entry has that title.
		return null;
	}

	/** Holds a finger on the map for that long, then lets the tap and long-press timeouts pass. */
	private void press(float x, float y, long millis) {
		long down = SystemClock.uptimeMillis();
		// Both events share the same down time, so the view reads them as one gesture that lasts
		// millis.
		mapView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Advancing the looper clock while the finger is down is what lets a long press fire. Here
		// 1000 ms makes a long press and 50 ms a tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		mapView.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	/** Long-presses the map at (100, 100) once the account's building right has come; the dialog it opens, if any. */
	private AlertDialog longPress(int right) {
		// The building right arrives from the server after login. The test waits for it before
		// pressing, because the map checks it on the long press.
		assertTrue(Host.waitFor(() -> UserRights.getDefineMapObject() == right, 10000));
		press(100, 100, 1000);
		// If the press opened no dialog, this is whichever dialog was shown last in the test, or
		// null if there was none.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private OverlayItem building(String name) {
		ItemizedOverlay buildings = mapView.getOverlaysByName(MapViewActivity.OVERLAY_POI);
		// The POI overlay may not exist until a building has been added, so a missing overlay
		// gives null.
		return buildings == null ? null : buildings.getViaKey(name);
	}

	private static void ok(AlertDialog dialog) {
		// Clicks the positive button, then idles the main looper so the click's follow-up work
		// runs.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Where the stand-in map draws a position (view pixels) at that centre and zoom: Web Mercator. */
	private double[] pixel(Position position, Position centre, int zoom) {
		// This is the world's width in pixels at that zoom. A position's offset from the centre in
		// world fractions, times this size, plus half the view, gives its view pixel.
		double size = CONFIG.TILE_SIZE * Math.pow(2, zoom);
		return new double[] {(x(position) - x(centre)) * size + mapView.getWidth() / 2.0,
				(y(position) - y(centre)) * size + mapView.getHeight() / 2.0};
	}

	private static double x(Position position) {
		// Maps longitude to a fraction of the world's width: -180 gives 0, 0 gives 0.5 and 180
		// gives 1.
		return (position.getLon() + 180) / 360;
	}

	private static double y(Position position) {
		double lat = Math.toRadians(position.getLat());
		// Latitude 0 gives 0.5, since ln(tan 0 + 1/cos 0) = 0. Northern latitudes give smaller
		// values, which lie higher on the screen.
		return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
	}

	/** The centre pixel of the drawable that devices in that state are drawn with. */
	private int stateColour(DeviceStates state) {
		// Moving is drawn blue and Stopped red. Every other state, GpsError among them, is drawn
		// black.
		int icon = state == DeviceStates.Moving ? R.drawable.device__blue
				: state == DeviceStates.Stopped ? R.drawable.device__red : R.drawable.device__black;
		return centre(BitmapFactory.decodeResource(map.getResources(), icon));
	}

	private static int centre(Bitmap image) {
		// Uses integer halves, so a 31-pixel-wide image is sampled at x = 15.
		return image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
	}

	private static List<String> names(List<?> layers) {
		// Layers are compared by their toString text.
		List<String> names = new ArrayList<String>();
		for (Object layer : layers)
			names.add(layer.toString());
		return names;
	}

	private static <T> T find(View view, Class<T> type) {
		// The view itself is checked before its children. The search is depth first and returns
		// the first match in child order, or null.
		if (type.isInstance(view))
			return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}
}
