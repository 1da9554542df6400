/*
 * Opens the groups screen from the map, then checks the list rows and the effect of picking a
 * group. Rows are rendered through the adapter and flattened by the recursive text helper, so
 * prefix checks do not depend on layout. Picking row 9 selects Cold Chain. After back, the map's
 * Devices overlay holds only that group's device, 1002.
 */
package com.telrelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.map.VelbevexMap;
import com.telrelor.api.model.Device;
import com.zennonix.map.ItemizedOverlay;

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
public class GroupsActivityTest {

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
	public void listsTheGroupsWithTheirCountsAndTheChosenOneIsShownOnTheMap() throws Exception {
		MapViewActivity map = Host.login(server, "fleet", "1234", "5678");
		map.startActivity(new Intent("GroupsViewController"));
		GroupsActivity screen = Host.next(map);
		ListView list = screen.getListView();
		// The state groups (rows 2-5) follow the moving devices, so only their places are checked.
		String[] rows = {"Sistem Tanımlı Gruplar", "Tüm Araçlar 3", "Hareketli Araçlar", "Duran Araçlar",
				"GPS Sinyali Alamayan Araçlar", "Konum Bilgisi Alınamayan Araçlar", "Kullanıcı Tanımlı Gruplar",
				"Istanbul Fleet 3", "Trucks 2", "Cold Chain 1"};
		assertEquals(rows.length, list.getCount());
		for (int i = 0; i < rows.length; i++) {
			// Only prefixes are compared, because the state rows carry counts that vary as the
			// devices move.
			assertTrue(text(list.getAdapter().getView(i, null, list)).startsWith(rows[i]));
		}

		// Row 9 may lie below the visible area. Selecting it and draining the looper lays it out
		// so getChildAt can reach it.
		list.setSelection(9);
		ShadowLooper.idleMainLooper();
		// The child index is the position minus the first visible position; with position 4 first
		// visible, row 9 is child 5.
		list.performItemClick(list.getChildAt(9 - list.getFirstVisiblePosition()), 9, 9);
		assertEquals("Cold Chain", GroupFactory.getSelectedGroup().getName());
		screen.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertTrue(screen.isFinishing());
		ItemizedOverlay devices = ((VelbevexMap) map.findViewById(R.id.arventomap)).getMapView().getOverlaysByName("Devices");
		// Cold Chain 1 in the list means one device, and it is the overlay's only item.
		assertEquals(1, devices.size());
		assertEquals("1002", ((Device) devices.get(0).getAssociatedObject()).getUniqueId());
	}

	/**
	 * Flattens a view to text, depth first. A TextView gives its text, and a ViewGroup joins its
	 * children's non-empty texts with single spaces. Any other view gives an empty string, so
	 * children Trucks and 2 give Trucks 2.
	 */
	private static String text(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String child = text(((ViewGroup) view).getChildAt(i));
			// A space is added only between two non-empty pieces, so empty children never cause
			// double or leading spaces.
			text.append(text.length() > 0 && !child.isEmpty() ? " " : "").append(child);
		}
		return text.toString();
	}
}
