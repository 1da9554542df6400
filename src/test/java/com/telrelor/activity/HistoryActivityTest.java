/*
 * Tests the history screen that a window pick in the route-history dialog opens for the device
 * Screens.PARKED, node 1003. setUp logs in, selects that row and chooses GECMIS_IZLEME, leaving
 * the dialog open. open then clicks a window and takes the started HistoryActivity. The tests
 * check the window labels, the rows and map centre for a window, and the playback items. They also
 * check that playback stops at the last point, and the alerts for an empty window and for a
 * stopped server. Playback time is advanced by idling the main looper for fixed durations.
 */
package com.telrelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.view.MenuItem;
import com.telrelor.activity.dialog.RouteHistorySelectionDialog;
import com.telrelor.api.data.HistoryData;
import com.telrelor.api.map.history.VelbevexHistoryMap;
import com.telrelor.common.controls.extendedlist.ExtendedList;
import com.telrelor.gui.slidingmenu.SlidingMenuFragment;
import com.zennonix.location.Position;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import velbevex.host.Host;
import velbevex.server.TrackingServer;
import velbevex.xtreme.R;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

	/**
	 * Menu item ids looked up with findItem in item, icon and press.
	 */
	private static final int REWIND = 0;
	private static final int PLAY_PAUSE = 1;
	private static final int FORWARD = 2;
	private static final int REFRESH = 3;

	/**
	 * Assigned in setUp, except screen, which open sets from the activity started by a pick.
	 */
	private TrackingServer server;
	private DeviceListActivity devices;
	private HistoryActivity screen;

	@Before
	public void setUp() throws Exception {
		// Playback steps follow the main looper's clock, which the frames of screens updated by the
		// stream would move on, so no device moves here.
		server = Screens.parkedServer(false);
		devices = Screens.open(Host.login(server, "fleet", "1234", "5678"), SlidingMenuFragment.LIST_MENU);
		ExtendedList<?> list = (ExtendedList<?>) devices.findViewById(R.id.list);
		Screens.tap(list, Screens.position(list, Screens.PARKED), 1);
		devices.onOptionsItemSelected(Screens.item(devices, R.string.GECMIS_IZLEME));
	}

	@After
	public void tearDown() {
		Host.stop(server);
	}

	@Test
	public void aWindowFillsListAndMapAndTheControlsDriveThePlayback() throws Exception {
		// The dialog setUp left open.
		ListView windows = Screens.dialogList();
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < windows.getCount(); i++)
			labels.add(windows.getItemAtPosition(i).toString());
		List<String> expected = new ArrayList<>();
		for (int label : new int[] {R.string.SON_1_SAAT, R.string.SON_3_SAAT, R.string.SON_5_SAAT, R.string.SON_10_SAAT,
				R.string.BUGUN, R.string.DUN_VE_BUGUN, R.string.SON_3_GUN, R.string.SON_5_GUN, R.string.SON_7_GUN})
			expected.add(devices.getString(label));
		assertEquals(expected, labels);
		// Window 6 is the seventh label, SON_3_GUN.
		open(6);
		assertEquals("1003", screen.getIntent().getStringExtra("node"));
		assertEquals(expected.get(6), screen.getIntent().getSerializableExtra(RouteHistorySelectionDialog.SELECTION_KEY).toString());
		// A visible list means the records have arrived, and up to 10000 ms is allowed for the
		// request.
		assertTrue(Host.waitFor(() -> screen.list.getVisibility() == View.VISIBLE, 10000));
		ShadowLooper.idleMainLooper();
		// Three days back reach the ignition-on two days ago, its braking and ignition-off, not the trip five days ago.
		List<HistoryData> rows = new ArrayList<>();
		for (Object row : screen.list.adapter.rows)
			rows.add((HistoryData) row);
		assertEquals(3, Screens.rows(screen.list).size());
		assertEquals(3, rows.size());
		assertEquals(View.GONE, screen.findViewById(R.id.progressContainer).getVisibility());
		VelbevexHistoryMap map = (VelbevexHistoryMap) screen.findViewById(R.id.historyMap);
		assertEquals(View.VISIBLE, map.getVisibility());
		assertCentre(map, rows.get(0));
		// Before playback starts, the play/pause item shows the play icon.
		assertEquals(R.drawable.av_play, icon(PLAY_PAUSE));

		press(PLAY_PAUSE);
		assertTrue(map.isPlaying());
		assertEquals(R.drawable.av_pause, icon(PLAY_PAUSE));
		// After 50 ms of play the map still shows row 0. By 300 ms in total it shows row 1, so one
		// step falls between those times.
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		assertCentre(map, rows.get(0));
		ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
		assertCentre(map, rows.get(1));
		assertTrue(screen.list.adapter.isSelectedRow(rows.get(1)));
		press(PLAY_PAUSE);
		assertFalse(map.isPlaying());
		assertEquals(R.drawable.av_play, icon(PLAY_PAUSE));
		// Play after the pause goes on from the next point, each point once, and stops at the last.
		press(PLAY_PAUSE);
		// Resuming for 300 ms reaches row 2, the last. Another 300 ms leaves row 2 selected, so
		// playback does not wrap to row 0.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertCentre(map, rows.get(2));
		assertTrue(screen.list.adapter.isSelectedRow(rows.get(2)));
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertTrue(screen.list.adapter.isSelectedRow(rows.get(2)));
		press(PLAY_PAUSE);

		// Five forwards over three rows run past the end. Forward is disabled at the last point
		// while rewind stays enabled.
		for (int i = 0; i < 5; i++)
			press(FORWARD);
		assertFalse(item(FORWARD).isEnabled());
		assertTrue(item(REWIND).isEnabled());
		// Refresh returns to row 0 and selects it.
		press(REFRESH);
		assertCentre(map, rows.get(0));
		assertTrue(screen.list.adapter.isSelectedRow(rows.get(0)));
		press(PLAY_PAUSE);
		// After the refresh, 50 ms of play already reaches row 1, whereas the first play left row
		// 0 in place after 50 ms.
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		assertCentre(map, rows.get(1));
		press(PLAY_PAUSE);
		// Nine rewinds from row 1 reach the first point, where rewind disables and forward
		// enables.
		for (int i = 0; i < 9; i++)
			press(REWIND);
		assertFalse(item(REWIND).isEnabled());
		assertTrue(item(FORWARD).isEnabled());

		// A single tap on list row 0 centres the map on that record.
		Screens.tap(screen.list, 0, 1);
		assertCentre(map, rows.get(0));
	}

	@Test
	public void playbackThatReachesTheLastPointIsNoLongerPlaying() throws Exception {
		open(6);
		assertTrue(Host.waitFor(() -> screen.list.getVisibility() == View.VISIBLE, 10000));
		ShadowLooper.idleMainLooper();
		VelbevexHistoryMap map = (VelbevexHistoryMap) screen.findViewById(R.id.historyMap);
		press(PLAY_PAUSE);
		// 900 ms covers the steps through all three points. The last row stays selected and
		// isPlaying turns false.
		ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
		assertTrue(screen.list.adapter.isSelectedRow(screen.list.adapter.rows.get(2)));
		assertFalse(map.isPlaying());
	}

	@Test
	public void aWindowWithoutRecordsShowsTheNoHistoryMessage() throws Exception {
		// Window 0, SON_1_SAAT, has no records for this device, so the no-history alert is
		// expected.
		open(0);
		assertAlert(screen.getString(R.string.BU_ARACIN_BELIRTILEN_TARIH_ARALIGINDA_GECMIS_BILGISI_BULUNMAMAKTADIR));
	}

	@Test
	public void aFailedRequestShowsTheError() throws Exception {
		// The server is stopped before the pick, and the alert is expected to read
		// ConnectionFailedError.
		server.stop();
		open(8);
		assertAlert("ConnectionFailedError");
	}

	/**
	 * Clicks the given dialog position and stores the started HistoryActivity in screen. The
	 * positions index the labels listed in the first test.
	 */
	private void open(int window) throws Exception {
		Screens.dialogList().performItemClick(null, window, window);
		screen = Host.next(devices);
	}

	/**
	 * Waits up to 10000 ms for the latest alert to carry the message. It then expects the progress
	 * view GONE and the list INVISIBLE, unlike the VISIBLE list of a window with records.
	 */
	private void assertAlert(String message) {
		assertTrue(Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()), 10000));
		assertEquals(View.GONE, screen.findViewById(R.id.progressContainer).getVisibility());
		assertEquals(View.INVISIBLE, screen.list.getVisibility());
	}

	/**
	 * Compares the map centre with the record's position to within 1e-9 on both axes.
	 */
	private static void assertCentre(VelbevexHistoryMap map, HistoryData row) {
		Position centre = map.getMapView().getCenter();
		assertEquals(row.getPosition().getLat(), centre.getLat(), 1e-9);
		assertEquals(row.getPosition().getLon(), centre.getLon(), 1e-9);
	}

	private MenuItem item(int id) throws Exception {
		return Host.menu(screen).findItem(id);
	}

	/**
	 * Maps the item's icon to the drawable resource id it was created from, for comparison with
	 * R.drawable ids.
	 */
	private int icon(int id) throws Exception {
		return shadowOf(item(id).getIcon()).getCreatedFromResId();
	}

	/**
	 * Drains the main looper after each press so the screen's posted updates run before the next
	 * assertion.
	 */
	private void press(int id) throws Exception {
		screen.onOptionsItemSelected(item(id));
		ShadowLooper.idleMainLooper();
	}
}
