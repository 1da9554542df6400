/*
 * Robolectric tests of the POI list screen, which is opened from a logged-in map through the
 * PoiListViewController intent action. Before each test, setUp waits until the server's three POIs
 * have arrived and keeps the ListView that sits at child index 2 of the screen's list. The tests
 * cover the rows, the columns, the search filter, showing a selected POI on the map, the double
 * tap and sorting by radius. assertFocusedOnTheMap checks that the list screen is finishing and
 * that the map's POI overlay holds just that one POI at zoom 16.
 */
package com.telrelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.widget.SearchView;
import com.telrelor.api.client.parser.poi.PoiListPacketProcessor;
import com.telrelor.api.map.VelbevexMap;
import com.telrelor.api.model.Poi;
import com.telrelor.common.controls.extendedlist.SortableColumn;
import com.zennonix.map.ItemizedOverlay;
import com.zennonix.map.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import velbevex.host.Host;
import velbevex.server.TrackingServer;
import velbevex.xtreme.R;

@RunWith(RobolectricTestRunner.class)
public class PoiListActivityTest {

	private TrackingServer server;
	private MapViewActivity map;
	private PoiListActivity screen;
	private ListView rows;

	@Before
	public void setUp() throws Exception {
		server = Host.startServer();
		// The list is static; emptied here as a new process would have it, so the wait below sees this login's C609.
		PoiListPacketProcessor.poiList.clear();
		map = Host.login(server, "fleet", "1234", "5678");
		// Waits up to 10 s for exactly three POIs.
		assertTrue(Host.waitFor(() -> PoiListPacketProcessor.poiList.size() == 3, 10000));
		map.startActivity(new Intent("PoiListViewController"));
		screen = Host.next(map);
		// Child 2 of the list is taken to be its ListView of rows.
		rows = (ListView) screen.list.getChildAt(2);
	}

	@After
	public void tearDown() {
		Host.stop(server);
	}

	@Test
	public void listsThePoisWithTheirColumnsAndSearchFilters() throws Exception {
		// The rows start in the adapter's order, before any sort.
		assertEquals("Main Depot,Cold Store,Fuel Station", names());
		assertEquals(screen.getString(R.string.BINA_BOLGE_ADI), screen.list.columns.get(0).name);
		Poi coldStore = screen.list.adapter.rows.get(1);
		SortableColumn latitude = null;
		for (SortableColumn column : screen.list.columns) {
			// The loop keeps the last column whose name is the latitude title.
			latitude = column.name.equals(screen.getString(R.string.ENLEM)) ? column : latitude;
		}
		assertEquals(41.01, Double.parseDouble(latitude.getCellContent(coldStore)), 1e-5);
		((SearchView) Host.menu(screen).findItem(1).getActionView()).setQuery("cold", false);
		assertEquals("Cold Store", names());
	}

	@Test
	public void showingOnTheMapAsksForASelectionThenFocusesTheSelectedPoi() throws Exception {
		Menu menu = Host.menu(screen);
		// Item 0 shows the selection on the map. With nothing selected, it only shows a toast and
		// the screen stays open.
		menu.performIdentifierAction(0, 0);
		assertEquals(screen.getString(R.string.LUTFEN_BINA_SECINIZ), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		// Row 1 is Cold Store, which is at 41.01, 29.03.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		menu.performIdentifierAction(0, 0);
		assertFocusedOnTheMap(41.01, 29.03);
	}

	@Test
	public void aDoubleTapPutsThePoiOnTheMap() throws Exception {
		// Two clicks on row 2, Fuel Station, in quick succession make a double tap.
		rows.performItemClick(rows.getChildAt(2), 2, 2);
		rows.performItemClick(rows.getChildAt(2), 2, 2);
		assertFocusedOnTheMap(41.0015, 29.015);
	}

	@Test
	public void tappingTheRadiusHeaderSortsTheRowsByValue() throws Exception {
		SortableColumn radius = screen.list.columns.get(2);
		assertEquals(screen.getString(R.string.YARICAP), radius.name);
		for (int tap = 0; tap < 2; tap++) {
			// Each tap on the radius header flips the order. The expected rows follow the
			// direction the column reports after that tap: ascending gives Fuel Station first,
			// descending gives Main Depot first.
			Host.tap(screen, screen.list.header.findViewWithTag(radius));
			String shown = names();
			assertEquals(radius.isAscendingOrdered() ? "Fuel Station,Cold Store,Main Depot" : "Main Depot,Cold Store,Fuel Station", shown);
		}
	}

	private String names() {
		// Idling first lets posted work, such as filter results and sorting, reach the adapter.
		ShadowLooper.idleMainLooper();
		StringBuilder names = new StringBuilder();
		for (Poi poi : screen.list.adapter.rows) {
			names.append(names.length() == 0 ? "" : ",").append(poi.name);
		}
		return names.toString();
	}

	private void assertFocusedOnTheMap(double lat, double lon) {
		assertTrue(screen.isFinishing());
		ShadowLooper.idleMainLooper();
		MapView mapView = ((VelbevexMap) map.findViewById(R.id.arventomap)).getMapView();
		ItemizedOverlay pois = mapView.getOverlaysByName(MapViewActivity.OVERLAY_POI);
		assertEquals(1, pois.size());
		assertEquals(lat, pois.get(0).getPosition().getLat(), 1e-5);
		assertEquals(lon, pois.get(0).getPosition().getLon(), 1e-5);
		assertEquals(16, mapView.getZoomLevel());
	}
}
