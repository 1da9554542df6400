/*
 * Runs the alarms screen against a tracking server started before and stopped after each test,
 * reaching the screen by login and the sliding menu. The first test follows the list from the
 * stored alarms through streamed ones, a search, a double tap that selects a device on the map,
 * and the clear item. The second announces an alarm from another thread and checks the list
 * against its adapter.
 */
package com.telrelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.actionbarsherlock.widget.SearchView;
import com.telrelor.api.ApiData;
import com.telrelor.api.map.VelbevexDevicesOverlay;
import com.telrelor.api.map.VelbevexMap;
import com.telrelor.api.model.Alarm;
import com.telrelor.gui.slidingmenu.SlidingMenuFragment;
import com.zennonix.map.MapView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import velbevex.host.Host;
import velbevex.server.TrackingServer;
import velbevex.xtreme.R;

@RunWith(RobolectricTestRunner.class)
public class AlarmsActivityTest {

	private TrackingServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.startServer();
	}

	@After
	public void tearDown() {
		Host.stop(server);
	}

	@Test
	public void alarmsSoFarAndFromTheStreamAreListedSearchedClearedAndADoubleTapFocusesTheMap() throws Exception {
		MapViewActivity map = Host.login(server, "fleet", "1234", "5678");
		AlarmsActivity screen = Screens.open(map, SlidingMenuFragment.ALARM_MENU);
		assertTrue(Host.waitFor(() -> Screens.rows(screen.list).size() == ApiData.alarms.size(), 2000));
		assertEquals(screen.getString(R.string.ARAC) + "|" + screen.getString(R.string.TUR), Screens.text(screen.list.header));
		// Counted once the stored alarms are all shown, so the next wait proves that new rows come
		// from the stream.
		int sofar = Screens.rows(screen.list).size();
		assertTrue(Host.waitFor(() -> Screens.rows(screen.list).size() > sofar && Screens.row(screen.list, "34 KLM 456") != null
				&& Screens.row(screen.list, Screens.PARKED) != null, 45000));
		int all = Screens.rows(screen.list).size();

		SearchView search = (SearchView) Screens.item(screen, R.string.ARA).getActionView();
		search.setQuery("34 x", false);
		assertTrue(Host.waitFor(() -> Screens.rows(screen.list).stream().allMatch(row -> row.startsWith(Screens.PARKED + "|"))
				&& Screens.rows(screen.list).size() < all, 2000));
		// Clearing the search brings every earlier row back; >= allows for alarms streamed in
		// meanwhile.
		search.setQuery("", false);
		assertTrue(Host.waitFor(() -> Screens.rows(screen.list).size() >= all, 2000));

		// A tap count of 2 on the PARKED row ends the screen with RESULT_SHOW_SELECTED, which
		// Host.result passes to the map.
		Screens.tap(screen.list, Screens.position(screen.list, Screens.PARKED), 2);
		assertEquals(MapViewActivity.RESULT_SHOW_SELECTED, shadowOf(screen).getResultCode());
		Host.result(map, screen);
		MapView view = ((VelbevexMap) map.findViewById(R.id.arventomap)).getMapView();
		// The device with node 1003 must be the selected one, with the map zoomed to the
		// selected-object level and centred on it.
		assertEquals("1003", ApiData.selectedDevice.node);
		assertEquals(VelbevexDevicesOverlay.SELECTED_MAP_OBJECT_ZOOM, view.getZoomLevel());
		assertEquals(ApiData.selectedDevice.getPosition().getLat(), view.getCenter().getLat(), 1e-9);

		// Reopened, the screen still shows all alarms, since they are kept in ApiData rather than
		// in the screen.
		AlarmsActivity again = Screens.open(map, SlidingMenuFragment.ALARM_MENU);
		List<String> before = Screens.rows(again.list);
		assertTrue(before.size() >= all);
		// The clear item must empty both the list and ApiData.alarms.
		again.onOptionsItemSelected(Screens.item(again, R.string.TEMIZLE));
		assertTrue(Host.waitFor(() -> Screens.rows(again.list).isEmpty(), 2000));
		assertTrue(ApiData.alarms.isEmpty());
	}

	@Test
	public void anAlarmNotifiedOnTheClientsThreadReachesTheListThroughTheUiThread() throws Exception {
		AlarmsActivity screen = Screens.open(Host.login(server, "fleet", "1234", "5678"), SlidingMenuFragment.ALARM_MENU);
		ListView view = (ListView) screen.list.getChildAt(2);
		assertTrue(Host.waitFor(() -> !ApiData.alarms.isEmpty() && view.getCount() == ApiData.alarms.size(), 45000));
		Alarm alarm = ApiData.alarms.get(0);
		// As the client does for an alarm in the stream: stored, then announced on its own thread.
		Thread client = new Thread(() -> {
			ApiData.addAlarm(alarm);
			ApiData.velbevexClient.notifyListeners(alarm);
		});
		client.start();
		// Joining makes sure the store and the notify have both run before the adapter check.
		client.join(10000);
		// Until the UI thread takes the change, the list and its adapter agree: a layout in between would throw.
		assertEquals(view.getCount(), view.getAdapter().getCount());
		// Then the view count catches up with ApiData.alarms.
		assertTrue(Host.waitFor(() -> view.getCount() == ApiData.alarms.size(), 2000));
	}
}
