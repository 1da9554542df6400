/*
 * Tests client requests whose answers go to a listener or a broadcast instead of the observers,
 * against a server started and logged into in setUp. Each test issues a request and polls with
 * Host.waitFor, because the answer arrives on another thread or through the main looper.
 * One-element arrays carry results out of the anonymous callbacks. The first test also feeds a
 * stream line afterwards to show the finished request no longer claims that packet type.
 */
package com.telrelor.api.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.telrelor.api.ApiData;
import com.telrelor.api.client.parser.poi.AddPoiPacketProcessor;
import com.telrelor.api.client.parser.poi.PoiListPacketProcessor;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.CanbusInfo;
import com.telrelor.api.model.Device;
import com.telrelor.api.model.Poi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import velbevex.host.Host;
import velbevex.server.TrackingServer;

/** The one-shot requests that answer a caller rather than the observers. */
@RunWith(RobolectricTestRunner.class)
public class VelbevexClientRequestsTest {

	private TrackingServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.startServer();
		// The login also opens the live feed, which the first test relies on to fill the truck's
		// fuel reading.
		assertNotNull(Host.login(server, "fleet", "1234", "5678"));
	}

	@After
	public void tearDown() {
		Host.stop(server);
	}

	@Test
	public void aPacketFromTheDatabaseReachesTheRequestsListenerOnly() throws Exception {
		Device truck = GroupFactory.getAllDevicesGroup().getDevice("1001");
		// Waits for the feed's fuel reading of 1001 before asking the database for the same packet
		// type.
		assertTrue(Host.waitFor(() -> truck.canbusFuelLevelPercent != null, 10000));
		List<Object> received = new ArrayList<>();
		// -1 means not finished yet; the wait below ends once onFinished stores any status code.
		int[] status = {-1};
		// Asks for the C836 packet of 1001 at the current time.
		ApiData.velbevexClient.requestPacketFromDb("1001", new Date(), "C836", new VelbevexHttpRequestListener() {
			public void onStarted() {
			}

			public void onFinished(int statusCode, Exception e) {
				status[0] = statusCode;
			}

			public void onDataReceived(Object data) {
				received.add(data);
			}
		});
		assertTrue(Host.waitFor(() -> status[0] >= 0, 10000));
		assertEquals(VelbevexHttpRequestListener.STATUS_CODE_SUCCESS, status[0]);
		assertEquals(1, received.size());
		// The fuel level of 1001's records now (data.txt).
		assertEquals(83f, ((CanbusInfo) received.get(0)).getCanbusValue(), 0);

		// A later reading on the stream is the device's again, not the finished request's.
		String[] reading = new String[57];
		// A 57-field line with only fields 0 to 3 and field 56 set; field 56 becomes the fuel
		// level, as the last assert shows.
		Arrays.fill(reading, "");
		reading[0] = "PLOG";
		reading[1] = "1001";
		reading[2] = "C836";
		reading[3] = ApiData.yyDateFormat.dateToString(new Date());
		reading[56] = "75.5";
		// A new dispatcher on the same client; onReceive returns after handling, so the checks can
		// follow at once.
		new VelbevexClientConnection(ApiData.velbevexClient).onReceive(String.join(",", reading));
		// Still one item: the finished request's listener does not receive the later C836 packet.
		assertEquals(1, received.size());
		assertEquals(75.5f, truck.canbusFuelLevelPercent.getCanbusValue(), 0);
	}

	@Test
	public void aPageTheServerDoesNotHaveFailsTheRequest() throws Exception {
		int[] status = {-1};
		// A request for a path the server does not serve, queued on the client's mapClient.
		ApiData.velbevexClient.mapClient.addHttpRequest(new VelbevexHttpRequest(ApiData.velbevexClient,
				"127.0.0.1:" + server.getPort() + "/nothing", new VelbevexHttpRequestListener() {
			public void onStarted() {
			}

			public void onFinished(int statusCode, Exception e) {
				status[0] = statusCode;
			}

			public void onDataReceived(Object data) {
			}
		}));
		assertTrue(Host.waitFor(() -> status[0] >= 0, 10000));
		// The server answers 404 with a body, which is not the packets asked for.
		assertEquals(VelbevexHttpRequestListener.STATUS_CODE_FAIL, status[0]);
	}

	@Test
	public void theAddressOfALonLatIsBroadcastWithItsReference() throws Exception {
		// One-element array so the receiver can hand the intent back to the test thread.
		Intent[] heard = new Intent[1];
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				heard[0] = intent;
			}
		}, new IntentFilter("com.velbevex.api.ADDRESS_SEARCH_BROADCAST"));
		// Longitude first, then latitude, then the reference 42, which comes back as the string
		// "42".
		ApiData.velbevexClient.requestAddressOfLonLat(29.0175, 41.000822, 42);
		assertTrue(Host.waitFor(() -> heard[0] != null, 10000));
		assertEquals("42", heard[0].getStringExtra("reference"));
		assertEquals("Rihtim Cd., Kadikoy, Istanbul", heard[0].getStringExtra("address_info"));
	}

	@Test
	public void aPoiWhoseNameHoldsSpacesCommasAndAmpersandsIsAddedAndListedAsTyped() throws Exception {
		// The comma, spaces and ampersand must survive both the add request and the list response
		// unchanged.
		String name = "Tea, Coffee & More";
		Intent[] added = new Intent[1];
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				added[0] = intent;
			}
		}, new IntentFilter(AddPoiPacketProcessor.POI_ADDED));
		// Name, code 7, an empty field, longitude, latitude and radius 150, as the asserts below
		// read them back.
		ApiData.velbevexClient.requestAddPoi(name, "7", "", "29.025000", "41.005000", "150");
		assertTrue(Host.waitFor(() -> added[0] != null, 10000));
		assertEquals(name, added[0].getStringExtra(AddPoiPacketProcessor.KEY_POI_NAME));
		assertEquals(41.005, added[0].getDoubleExtra(AddPoiPacketProcessor.KEY_POI_LAT, 0), 1e-9);
		assertEquals(29.025, added[0].getDoubleExtra(AddPoiPacketProcessor.KEY_POI_LON, 0), 1e-9);

		// The list is filled asynchronously, so the loop below polls it.
		ApiData.velbevexClient.requestPoiList();
		Poi[] listed = new Poi[1];
		assertTrue(Host.waitFor(() -> {
			// Walks a copy of poiList and keeps the last poi with the typed name, or the one found
			// on an earlier pass.
			for (Poi poi : new ArrayList<Poi>(PoiListPacketProcessor.poiList))
				listed[0] = poi.getName().equals(name) ? poi : listed[0];
			return listed[0] != null;
		}, 10000));
		// Code and radius come back as ints parsed from the list.
		assertEquals(7, listed[0].getCode());
		assertEquals(150, listed[0].getRadius());
	}
}
