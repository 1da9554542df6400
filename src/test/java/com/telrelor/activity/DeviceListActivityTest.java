/*
 * Exercises the device list screen, opened from the map's sliding menu for the account fleet,
 * against a server from Screens.parkedServer. setUp builds the logged-in map, the list screen and
 * its ExtendedList. The tests check headers and rows against ColumnPreference.deviceColumns and
 * stream updates. They cover paging by swipe, search filtering and the location-request item. They
 * check the result sent back to the map on back and on a double tap, and sorting by header tap.
 * The sorting test replaces the server with one built from an edited copy of the stub data file.
 */
package com.telrelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.widget.SearchView;
import com.telrelor.api.ApiData;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.map.VelbevexDevicesOverlay;
import com.telrelor.api.map.VelbevexMap;
import com.telrelor.api.model.Device;
import com.telrelor.common.controls.extendedlist.ExtendedList;
import com.telrelor.common.controls.extendedlist.SortableColumn;
import com.telrelor.gui.slidingmenu.SlidingMenuFragment;
import com.zennonix.map.MapView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import velbevex.host.Host;
import velbevex.server.TrackingServer;
import velbevex.xtreme.ColumnPreference;
import velbevex.xtreme.R;

@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

	/**
	 * The four fields are assigned in setUp. The later tests reassign them after opening the list
	 * again or restarting the server.
	 */
	private TrackingServer server;
	private MapViewActivity map;
	private DeviceListActivity screen;
	private ExtendedList<Device> list;

	@Before
	@SuppressWarnings("unchecked")
	public void setUp() throws Exception {
		server = Screens.parkedServer(true);
		map = Host.login(server, "fleet", "1234", "5678");
		screen = Screens.open(map, SlidingMenuFragment.LIST_MENU);
		// The unchecked cast lets the tests treat the rows as Device, which the view's own
		// declaration does not say.
		list = (ExtendedList<Device>) screen.findViewById(R.id.list);
	}

	@After
	public void tearDown() {
		Host.stop(server);
	}

	@Test
	public void rowsFollowTheStreamAndTheSearchAndALocationRequestRefreshesTheTappedRow() throws Exception {
		// The header text is expected to be the first two column names joined by |.
		assertEquals(ColumnPreference.deviceColumns.get(0).name + "|" + ColumnPreference.deviceColumns.get(1).name,
				Screens.text(list.header));
		List<Device> devices = GroupFactory.getSelectedGroup().getContent();
		// One row per device of the selected group.
		assertEquals(devices.size(), Screens.rows(list).size());
		// The last cell, with the next-page arrow, ends inside the screen, and no separator follows it.
		ViewGroup cells = (ViewGroup) list.header.getChildAt(2);
		TextView last = (TextView) cells.getChildAt(cells.getChildCount() - 1);
		// Index 2 of getCompoundDrawables is the right-hand drawable, the arrow.
		assertNotNull(last.getCompoundDrawables()[2]);
		int[] at = new int[2];
		last.getLocationOnScreen(at);
		// The cell's right edge, its left x plus its width, must not pass the display width in
		// pixels.
		assertTrue(at[0] + last.getWidth() <= screen.getResources().getDisplayMetrics().widthPixels);
		for (Device device : devices)
			assertEquals(ColumnPreference.deviceColumns.get(0).getCellContent(device) + "|"
					+ ColumnPreference.deviceColumns.get(1).getCellContent(device), Screens.row(list, device.getLabelText()));
		// A snapshot of the moving device's row; the wait passes once the stream changes it.
		String moving = Screens.row(list, "34 ABC 123");
		assertTrue(Host.waitFor(() -> !moving.equals(Screens.row(list, "34 ABC 123")), 10000));
		// Swiped to the next columns, the rows still follow the stream.
		list.rightToLeftSwipe();
		// After a right-to-left swipe the first column stays, and the second becomes deviceColumns
		// index 2.
		String next = ColumnPreference.deviceColumns.get(0).name + "|" + ColumnPreference.deviceColumns.get(2).name;
		assertTrue(Host.waitFor(() -> next.equals(Screens.text(list.header)), 2000));
		String paged = Screens.row(list, "34 ABC 123");
		assertTrue(Host.waitFor(() -> !paged.equals(Screens.row(list, "34 ABC 123")), 10000));

		SearchView search = (SearchView) Screens.item(screen, R.string.ARA).getActionView();
		// The query 34 k matches 34 KLM 456 although the case differs, and leaves out the other
		// rows.
		search.setQuery("34 k", false);
		assertTrue(Host.waitFor(() -> Screens.rows(list).size() == 1 && Screens.row(list, "34 KLM 456") != null, 2000));
		// Clearing the query brings back one row for every device.
		search.setQuery("", false);
		assertTrue(Host.waitFor(() -> Screens.rows(list).size() == devices.size(), 2000));

		// A snapshot of the parked device's row before the location request.
		String parked = Screens.row(list, Screens.PARKED);
		// A single tap selects the row, and the three device items checked next are then enabled.
		Screens.tap(list, Screens.position(list, Screens.PARKED), 1);
		for (int title : new int[] {R.string.ANLIK_KONUM_ISTE, R.string.AYRINTILAR, R.string.GECMIS_IZLEME})
			assertTrue(Screens.item(screen, title).isEnabled());
		screen.onOptionsItemSelected(Screens.item(screen, R.string.ANLIK_KONUM_ISTE));
		assertEquals(screen.getString(R.string.ANLIK_KONUM_ISTENDI), ShadowToast.getTextOfLatestToast());
		// The parked row is expected to change within 10000 ms after the request.
		assertTrue(Host.waitFor(() -> !parked.equals(Screens.row(list, Screens.PARKED)), 10000));
	}

	@Test
	public void backReturnsTheChosenDeviceAndADoubleTapAlsoFocusesTheMapOnIt() throws Exception {
		MapView view = ((VelbevexMap) map.findViewById(R.id.arventomap)).getMapView();
		// The zoom is recorded so the single-tap case can be shown to leave it unchanged.
		int zoom = view.getZoomLevel();
		Screens.tap(list, Screens.position(list, "34 KLM 456"), 1);
		screen.onBackPressed();
		// A single tap followed by back gives SET_SELECTED. Host.result hands it to the map, which
		// selects node 1002 and keeps the zoom.
		assertEquals(MapViewActivity.SET_SELECTED, shadowOf(screen).getResultCode());
		Host.result(map, screen);
		assertEquals("1002", ApiData.selectedDevice.node);
		assertEquals(zoom, view.getZoomLevel());

		screen = Screens.open(map, SlidingMenuFragment.LIST_MENU);
		list = (ExtendedList<Device>) screen.findViewById(R.id.list);
		// A tap count of 2 finishes the screen at once with RESULT_SHOW_SELECTED. The map then
		// zooms to SELECTED_MAP_OBJECT_ZOOM and centres on the device within 1e-9.
		Screens.tap(list, Screens.position(list, "34 ABC 123"), 2);
		assertTrue(screen.isFinishing());
		assertEquals(MapViewActivity.RESULT_SHOW_SELECTED, shadowOf(screen).getResultCode());
		Host.result(map, screen);
		assertEquals("1001", ApiData.selectedDevice.node);
		assertEquals(VelbevexDevicesOverlay.SELECTED_MAP_OBJECT_ZOOM, view.getZoomLevel());
		assertEquals(ApiData.selectedDevice.getPosition().getLat(), view.getCenter().getLat(), 1e-9);
		assertEquals(ApiData.selectedDevice.getPosition().getLon(), view.getCenter().getLon(), 1e-9);
	}

	@Test
	public void tappingTheVehicleHeaderSortsTheRowsByTheLabelTheyShow() throws Exception {
		// The data's plates sort as their nodes do; its crews (Team A, Team B, Team A for 1001-1003) do not,
		// so the account is labelled by crew here.
		Host.stop(server);
		// The copy differs from the stub file only in the OPTIONS field, and it is written to a
		// temp file so the stub stays untouched.
		Path data = Paths.get("stubs/server/velbevex/server/data.txt");
		server = new TrackingServer(Files.writeString(Files.createTempFile("data", ".txt"),
				Files.readString(data).replace("OPTIONS,P,", "OPTIONS,C,")), 0, 0);
		server.start();
		map = Host.login(server, "fleet", "1234", "5678");
		screen = Screens.open(map, SlidingMenuFragment.LIST_MENU);
		list = (ExtendedList<Device>) screen.findViewById(R.id.list);
		SortableColumn vehicle = ColumnPreference.deviceColumns.get(0);
		// After each of two taps, the expected order is chosen from isAscendingOrdered. The test
		// therefore holds whichever direction a tap picks, and ascending means Team A, Team A,
		// Team B.
		for (int tap = 0; tap < 2; tap++) {
			Host.tap(screen, list.header.findViewWithTag(vehicle));
			List<String> shown = new ArrayList<>();
			for (String row : Screens.rows(list))
				shown.add(row.substring(0, row.indexOf('|')));
			assertEquals(vehicle.isAscendingOrdered() ? "[Team A, Team A, Team B]" : "[Team B, Team A, Team A]", shown.toString());
		}
	}
}
