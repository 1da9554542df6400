/*
 * Drives the device details screen reached from the device list. Selecting the plate 34 ABC 123
 * and choosing AYRINTILAR opens it. Its rows are compared with every device column whose cell is
 * non-empty. The first test also checks that the rows change with the server's stream, and that
 * ANLIK_KONUM_ISTE shows a toast. It then checks that GECMIS_IZLEME plus a window pick starts a
 * history intent for node 1001. The second test clears RouteHistorySelectionDialog's static
 * mInstance by reflection, before and after recreating the screen, and expects the pick still to
 * start the history screen.
 */
package com.telrelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.telrelor.activity.dialog.RouteHistorySelectionDialog;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.Device;
import com.telrelor.common.controls.extendedlist.SortableColumn;
import com.telrelor.common.controls.extendedlist.ExtendedList;
import com.telrelor.gui.slidingmenu.SlidingMenuFragment;

import java.lang.reflect.Field;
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
public class DeviceDetailsActivityTest {

	/**
	 * Started in setUp and stopped in tearDown, so each test has its own server.
	 */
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
	public void detailsShowTheDevicesFilledColumnsFollowTheStreamAndOfferLocationAndHistory() throws Exception {
		DeviceListActivity devices = Screens.open(Host.login(server, "fleet", "1234", "5678"), SlidingMenuFragment.LIST_MENU);
		ExtendedList<?> rows = (ExtendedList<?>) devices.findViewById(R.id.list);
		// A single tap selects the row before the AYRINTILAR item is chosen on the list screen.
		Screens.tap(rows, Screens.position(rows, "34 ABC 123"), 1);
		devices.onOptionsItemSelected(Screens.item(devices, R.string.AYRINTILAR));
		DeviceDetailsActivity screen = Host.next(devices);
		ListView list = (ListView) screen.findViewById(R.id.deviceDetailList);
		// Node 1001 is the device behind plate 34 ABC 123, as the node extra of the later history
		// intent confirms.
		Device device = GroupFactory.getAllDevicesGroup().getDevice("1001");
		// A snapshot of the first rendering, compared later to show that a stream update changed
		// the rows.
		List<String> shown = details(list);
		// The first wait lets the rows reach the expected set. The second needs them to differ
		// from the snapshot while still matching, so the screen followed the device.
		assertTrue(Host.waitFor(() -> details(list).equals(expected(device)), 2000));
		assertTrue(Host.waitFor(() -> !shown.equals(details(list)) && details(list).equals(expected(device)), 10000));

		screen.onOptionsItemSelected(Screens.item(screen, R.string.ANLIK_KONUM_ISTE));
		assertEquals(screen.getString(R.string.ANLIK_KONUM_ISTENDI), ShadowToast.getTextOfLatestToast());
		screen.onOptionsItemSelected(Screens.item(screen, R.string.GECMIS_IZLEME));
		// Position 0 is the dialog's first window, which the last assertion ties to SON_1_SAAT.
		Screens.dialogList().performItemClick(null, 0, 0);
		Intent history = shadowOf(screen).getNextStartedActivity();
		assertEquals("HistoryViewController", history.getAction());
		assertEquals("1001", history.getStringExtra("node"));
		assertEquals(screen.getString(R.string.SON_1_SAAT), history.getSerializableExtra(RouteHistorySelectionDialog.SELECTION_KEY).toString());
	}

	@Test
	public void historyWindowsTheSystemRestoresInANewProcessStillOpenTheDevicesHistory() throws Exception {
		// Reflection reaches the private static field so it can be set to null.
		Field shared = RouteHistorySelectionDialog.class.getDeclaredField("mInstance");
		shared.setAccessible(true);
		shared.set(null, null); // as a new process has it, here and once the screen is restored
		DeviceListActivity devices = Screens.open(Host.login(server, "fleet", "1234", "5678"), SlidingMenuFragment.LIST_MENU);
		ExtendedList<?> rows = (ExtendedList<?>) devices.findViewById(R.id.list);
		Screens.tap(rows, Screens.position(rows, "34 ABC 123"), 1);
		devices.onOptionsItemSelected(Screens.item(devices, R.string.AYRINTILAR));
		DeviceDetailsActivity screen = Host.next(devices);
		screen.onOptionsItemSelected(Screens.item(screen, R.string.GECMIS_IZLEME));
		Screens.dialogList();
		// Recreation rebuilds the screen with its restored dialog, and mInstance is nulled again
		// after it.
		screen.recreate();
		shared.set(null, null);
		Screens.dialogList().performItemClick(null, 0, 0);
		// Read from the application's shadow, which records intents started by any of the app's
		// activities, the recreated screen included.
		Intent history = shadowOf(screen.getApplication()).getNextStartedActivity();
		assertEquals("HistoryViewController", history.getAction());
		assertEquals("1001", history.getStringExtra("node"));
	}

	/**
	 * Builds name|text pairs in deviceColumns order and skips columns whose cell is null or empty.
	 * A device with two filled columns out of five therefore yields two entries.
	 */
	private static List<String> expected(Device device) {
		List<String> rows = new ArrayList<>();
		for (SortableColumn column : ColumnPreference.deviceColumns) {
			String text = column.getCellContent(device);
			if (text != null && !text.isEmpty())
				rows.add(column.name + "|" + text);
		}
		return rows;
	}

	/**
	 * Renders each adapter position into a fresh view (convertView null) and flattens it with
	 * Screens.text, whatever rows are laid out on screen.
	 */
	private static List<String> details(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(Screens.text(list.getAdapter().getView(i, null, list)));
		return rows;
	}
}
