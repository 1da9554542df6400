/*
 * Checks that a reordered column list on the column sorting screen is applied to the device list
 * after the app is launched again. A tracking server runs for the test. The test reads the first
 * three rows and moves one. It pauses the screen, launches a fresh login screen through Host and
 * reads the device list's first header cell.
 */
package com.telrelor.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.mobeta.android.dslv.DragSortListView;
import com.telrelor.common.controls.extendedlist.ExtendedList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import velbevex.host.Host;
import velbevex.server.TrackingServer;
import velbevex.xtreme.R;

@RunWith(RobolectricTestRunner.class)
public class ColumnSortingActivityTest {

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
	public void aDroppedColumnKeepsItsPlaceInTheDeviceListAfterARestart() throws Exception {
		MapViewActivity map = Host.login(server, "fleet", "1234", "5678");
		map.startActivity(new Intent("ColumnSortingViewController"));
		ColumnSortingActivity screen = Host.next(map);
		DragSortListView list = (DragSortListView) screen.findViewById(R.id.drag_drop_list_main_container);
		assertEquals("Araç,Tarih,Son Konum Tarihi", firstRows(list));
		// What a drop of the first row on the third calls; the drag's own animations need a running clock.
		list.moveItem(0, 2);
		// Moving row 0 to position 2 shifts the other two up, so Araç,Tarih,Son Konum Tarihi
		// becomes Tarih,Son Konum Tarihi,Araç.
		assertEquals("Tarih,Son Konum Tarihi,Araç", firstRows(list));
		// The screen is paused before the relaunch, and the header check after it expects the new
		// order to have survived.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);

		// The restarted app logs in at once with the stored credentials and connection.
		map = Host.awaitMap(Host.launch());
		map.startActivity(new Intent("DeviceListViewController"));
		ExtendedList<?> devices = (ExtendedList<?>) Host.next(map).findViewById(R.id.list);
		// The first header cell now holds Tarih, the column that was second before the move.
		assertEquals("Tarih", ((TextView) devices.header.getChildAt(0)).getText().toString());
	}

	private static String firstRows(DragSortListView list) {
		// Drains pending main-looper work so the children reflect the adapter's latest order
		// before they are read.
		ShadowLooper.idleMainLooper();
		StringBuilder rows = new StringBuilder();
		// Expects at least three laid-out rows and joins their texts with commas, with no comma
		// before the first.
		for (int i = 0; i < 3; i++) {
			rows.append(i > 0 ? "," : "").append(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText());
		}
		return rows.toString();
	}
}
