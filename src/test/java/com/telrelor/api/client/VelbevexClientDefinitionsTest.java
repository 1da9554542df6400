/*
 * Feeds server-style comma-separated lines straight to onReceive of a VelbevexClientConnection
 * wrapped around ApiData.velbevexClient, then checks the devices, the system-defined groups,
 * ApiData.alarms and the observer notifications gathered in heard. setUp must keep its order:
 * start the server, log in through the app's screens, close the client's live feed, wait for its
 * socket thread to end, and only then attach the observer. That way heard holds only what each
 * test's own lines cause. The last test instead opens a real keep-alive stream and tracks its
 * timer thread across a close and a reopen.
 */
package com.telrelor.api.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telrelor.api.ApiData;
import com.telrelor.api.R;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.Alarm;
import com.telrelor.api.model.ApplicationFail;
import com.telrelor.api.model.Device;
import com.telrelor.api.model.DeviceGroup;
import com.telrelor.api.model.DeviceStates;
import com.zennonix.location.Position;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import velbevex.host.Host;
import velbevex.server.TrackingServer;

/**
 * Lines as the server streams them, fed to the logged-in client's own dispatch, and the stream's
 * connection.
 */
@RunWith(RobolectricTestRunner.class)
public class VelbevexClientDefinitionsTest {

	/**
	 * Started fresh in setUp and stopped in tearDown; login points the app at its port.
	 */
	private TrackingServer server;
	/**
	 * Used only as a dispatcher: the tests call onReceive on it, and no socket is opened through
	 * it.
	 */
	private VelbevexClientConnection stream;
	/**
	 * Every observer argument in notification order; tests clear it before each step whose
	 * notifications they compare.
	 */
	private final List<Object> heard = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = Host.startServer();
		// Host.login returns null when no map screen opens, so a failed login stops the test here
		// instead of later on stale state.
		assertNotNull(Host.login(server, "fleet", "1234", "5678"));
		// The server's live feed is closed, so only the lines below change the devices.
		ApiData.velbevexClient.close();
		// Polls for up to 10 s until no thread named WindowsHttpSocket is left, so no late line
		// from the closed feed can reach the devices or heard.
		assertTrue(Host.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getName().equals("WindowsHttpSocket")), 10000));
		stream = new VelbevexClientConnection(ApiData.velbevexClient);
		// Added after the close and the wait, so notifications from the login and the feed are not
		// recorded.
		ApiData.velbevexClient.addObserver((o, arg) -> heard.add(arg));
	}

	@After
	public void tearDown() {
		Host.stop(server);
	}

	@Test
	public void loginLeavesTheServersUserGroups() {
		// Each user group as name and count, compared in order with the groups the server's data
		// gives the login.
		List<String> groups = new ArrayList<>();
		for (DeviceGroup group : GroupFactory.getUserDefinedGroups())
			groups.add(group.getName() + " " + group.getCount());
		assertEquals(Arrays.asList("Istanbul Fleet 3", "Trucks 2", "Cold Chain 1"), groups);
	}

	@Test
	public void deviceUpdatesMoveTheDeviceBetweenStateGroupsAndRaiseTheirAlarms() throws Exception {
		// The server's data puts 1003 in DURAN_ARACLAR before any line is fed.
		Device truck = device("1003");
		assertTrue(group(GroupFactory.DURAN_ARACLAR).contains(truck));
		// A 57-field update at the current time with speed 45.5; the checks below show lat from
		// field 5, lon from field 4, state Moving and the move from DURAN_ARACLAR to
		// HAREKETLI_ARACLAR.
		stream.onReceive(update("C550", "1003", "MARK", stamp(0), "45.5"));
		assertEquals(41.05, truck.getPosition().getLat(), 1e-9);
		assertEquals(29.05, truck.getPosition().getLon(), 1e-9);
		assertEquals(DeviceStates.Moving, truck.state);
		assertTrue(group(GroupFactory.HAREKETLI_ARACLAR).contains(truck));
		assertFalse(group(GroupFactory.DURAN_ARACLAR).contains(truck));
		assertEquals(text(R.string.KONUM_BILGISI), truck.lastPacket);
		// Exactly one notification, carrying the device itself.
		assertEquals(Arrays.asList(truck), heard);

		heard.clear();
		stream.onReceive(update("PLOG", "1003", "SPD2", stamp(0), "121.0"));
		// lastElement is the alarm this line raised, since only these lines add alarms after
		// setUp.
		Alarm alarm = ApiData.alarms.lastElement();
		// The alarm is notified before the device here, unlike the C544 case in the next test.
		assertEquals(Arrays.asList(alarm, truck), heard);
		assertAlarm(alarm, truck, R.string.HIZ_ALARMI, Alarm.AlarmType.SpeedMax);
		assertEquals(text(R.string.HIZ_KM_S) + ": 121.0", alarm.description);
		// The device's lastPacket takes the alarm's title text.
		assertEquals(alarm.type, truck.lastPacket);
	}

	@Test
	public void temperatureDoorAndDeviceEventsReachTheirDeviceAndAlarms() throws Exception {
		Device van = device("1002");
		// A four-field line with value 4.5: only the device is notified and no alarm is expected.
		stream.onReceive("C510,1002," + stamp(0) + ",4.5");
		assertEquals(4.5f, van.temperature1, 0);
		assertEquals(Arrays.asList(van), heard);

		heard.clear();
		// Same layout with value 9.5; this one both sets temperature1 and raises an alarm,
		// notifying the device first.
		stream.onReceive("C544,1002," + stamp(0) + ",9.5");
		Alarm alarm = ApiData.alarms.lastElement();
		assertEquals(Arrays.asList(van, alarm), heard);
		assertEquals(9.5f, van.temperature1, 0);
		assertAlarm(alarm, van, R.string.SICAKLIK_ALARMI_SENSOR_1, Alarm.AlarmType.TemperatureAlarm1);
		assertEquals(text(R.string.SICAKLIK_SENSOR_1) + ": 9.5", alarm.description);

		// Each row holds the line code, the expected title resource and the alarm type; these
		// lines carry no value field.
		Object[][] events = {{"C618", R.string.KAPI_ACILDI_SENSOR_1, Alarm.AlarmType.DoorOpened1},
				{"C333", R.string.KONTAK_ACILDI, Alarm.AlarmType.ContactTurnedOn}};
		for (Object[] event : events) {
			heard.clear();
			stream.onReceive(event[0] + ",1002," + stamp(0));
			alarm = ApiData.alarms.lastElement();
			// These events notify only the alarm, not the device.
			assertEquals(Arrays.asList(alarm), heard);
			assertAlarm(alarm, van, (Integer) event[1], (Alarm.AlarmType) event[2]);
		}
	}

	@Test
	public void pingMarksADeviceWhoseFixGrewOldAndNotifiesIt() throws Exception {
		Device truck = device("1003");
		// The server's options: GPS error after 10 minutes, comm error after 30.
		stream.onReceive(update("PLOG", "1003", "MARK", stamp(-30 * 60 + 2), "0"));
		// A fix 1798 s old is past the 10-minute GPS limit but 2 s short of the 30-minute one, so
		// the state is GpsError at once.
		assertEquals(DeviceStates.GpsError, truck.state);
		heard.clear();
		// Sends PING every loop of waitFor (about 20 ms) for up to 10 s; after roughly 2 s the fix
		// passes 30 minutes and a ping must turn the state to CommError. The checked exception is
		// rethrown unchecked because BooleanSupplier cannot throw one.
		assertTrue(Host.waitFor(() -> {
			try {
				stream.onReceive("PING");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return truck.state == DeviceStates.CommError;
		}, 10000));
		assertTrue(group(GroupFactory.KONUM_BILGISI_ALINAMAYAN_ARACLAR).contains(truck));
		assertFalse(group(GroupFactory.GPS_SINYALI_ALAMAYAN_ARACLAR).contains(truck));
		// Compared as a set because several pings may notify the truck; nothing other than the
		// truck may be notified.
		assertEquals(Set.of(truck), new HashSet<>(heard));
	}

	@Test
	public void aLineTooShortForItsProcessorOrOfAnUnknownDeviceChangesNothing() throws Exception {
		Device truck = device("1003");
		// Kept by reference so assertSame below proves the field was not replaced.
		Date date = truck.date;
		int alarms = ApiData.alarms.size();
		// Only three fields, fewer than the processor reads.
		stream.onReceive("PLOG,1003,SPD2");
		// A full update for node 9999, which is not in the all-devices group.
		stream.onReceive(update("PLOG", "9999", "SPD2", stamp(0), "121.0"));
		assertTrue(heard.isEmpty());
		assertEquals(alarms, ApiData.alarms.size());
		assertSame(date, truck.date);
	}

	@Test
	public void packetsShorterThanTheFieldsTheirProcessorReadsAreDroppedAndALoginRefusalWithoutCodeIsReported()
			throws Exception {
		VelbevexClient client = ApiData.velbevexClient;
		// Captured so the checks below can show the short packets changed neither the address nor
		// the initial map screen.
		String address = client.defaults.getServerAddress();
		Position view = ApiData.getInitialMapScreen();
		// As before a session's first timestamp packet.
		client.definitionTimeStampsParsed = false;
		// Each packet here has fewer fields than its processor reads; none may change the captured
		// values, the timestamp flag, or notify observers.
		stream.onReceive("CSVA,standby.example");
		stream.onReceive("C532,1,1,1");
		stream.onReceive("M327,2026-01-01,2026-01-01,0,2026-01-01");
		stream.onReceive("C608,4,North Yard");
		stream.onReceive("C525,29.0200,41.0040");
		assertEquals(address, client.defaults.getServerAddress());
		assertFalse(client.definitionTimeStampsParsed);
		assertSame(view, ApiData.getInitialMapScreen());
		assertTrue(heard.isEmpty());

		// A refusal with no code field must still be reported, with the unknown-server-error code
		// filled in.
		stream.onReceive("LOGN,NOK");
		assertEquals(1, heard.size());
		ObserverData refusal = (ObserverData) heard.get(0);
		assertEquals(ObserverData.LOGIN_RESPONSE, refusal.getType());
		assertEquals(Arrays.asList(ObserverData.LOGIN_FAILED, ApplicationFail.APP_FAIL_UNKNOWN_SERVER_ERROR),
				Arrays.asList((Object[]) refusal.getData()));
	}

	@Test
	public void closingAKeepAliveStreamStopsItsHeartbeatAndAReopenStartsItAgain() throws Exception {
		// A keep-alive stream of the session, as a library user opens one.
		AtomicInteger bound = new AtomicInteger();
		// Set on the shared defaults before the stream is opened.
		ApiData.velbevexClient.defaults.setKeepAlive(true);
		// Counts onBound calls, which is how the test knows each open reached the server.
		VelbevexClientConnection live = new VelbevexClientConnection(ApiData.velbevexClient) {
			@Override
			public void onBound() {
				bound.incrementAndGet();
			}
		};
		// Timer threads already alive, so heartbeat can pick out the one the open starts.
		Set<Thread> before = threads("Timer-");
		open(live);
		assertTrue(Host.waitFor(() -> bound.get() == 1, 10000));
		// Exactly one new live Timer- thread must exist after the first bind.
		Thread heartbeat = heartbeat(before);

		live.close();
		// After close, the heartbeat thread must end and no WindowsHttpSocket thread may remain.
		assertTrue(Host.waitFor(() -> !heartbeat.isAlive() && threads("WindowsHttpSocket").isEmpty(), 10000));

		// Reopens the same connection object.
		open(live);
		assertTrue(Host.waitFor(() -> bound.get() == 2, 10000));
		// Compared against the same earlier set; the old timer has ended, so exactly one new one
		// is expected again.
		heartbeat(before);
		// Closed so the heartbeat does not run on past the test.
		live.close();
	}

	/**
	 * Uses the address and port held in ApiData.defaults and the client's online request URL.
	 */
	private static void open(VelbevexClientConnection live) {
		live.openHttpSocket(ApiData.defaults.getServerAddress(), ApiData.defaults.getServerPort(),
				ApiData.velbevexClient.createOnlineRequestUrl());
	}

	/** The one timer thread started since before. */
	private static Thread heartbeat(Set<Thread> before) {
		// Live Timer- threads now, minus those from before; the assert fails unless exactly one
		// remains.
		Set<Thread> started = threads("Timer-");
		started.removeAll(before);
		assertEquals(1, started.size());
		return started.iterator().next();
	}

	private static Set<Thread> threads(String name) {
		// A snapshot of live threads whose names start with the prefix; any of them may end right
		// after.
		Set<Thread> found = new HashSet<>();
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getName().startsWith(name) && thread.isAlive())
				found.add(thread);
		return found;
	}

	/**
	 * The alarm's type field holds text, so the title resource is resolved before comparing.
	 */
	private static void assertAlarm(Alarm alarm, Device device, int title, Alarm.AlarmType type) {
		assertSame(device, alarm.device);
		assertEquals(text(title), alarm.type);
		assertEquals(type, alarm.alarmType);
	}

	/** A device update in the stream's 57-field layout, at 29.05 E 41.05 N. */
	private static String update(String code, String node, String type, String date, String speed) {
		// Every field starts empty and only the first seven are set; for example update("C550",
		// "1003", "MARK", t, "45.5") gives C550,1003,MARK,t,29.050000,41.050000,45.5 followed by
		// 50 commas.
		String[] f = new String[57];
		Arrays.fill(f, "");
		f[0] = code;
		f[1] = node;
		f[2] = type;
		f[3] = date;
		f[4] = "29.050000";
		f[5] = "41.050000";
		f[6] = speed;
		return String.join(",", f);
	}

	private static String stamp(int seconds) {
		// Offsets the current time by the given seconds; multiplying by 1000L does the arithmetic
		// in long. For example, stamp(-30 * 60 + 2) is 1798 s ago, formatted with yyDateFormat.
		return ApiData.yyDateFormat.dateToString(new Date(System.currentTimeMillis() + seconds * 1000L));
	}

	private static Device device(String node) {
		// Looks the node code up in the all-devices group.
		return GroupFactory.getAllDevicesGroup().getDevice(node);
	}

	private static DeviceGroup group(int index) {
		// The index is one of GroupFactory's constants, such as DURAN_ARACLAR.
		return GroupFactory.getSystemDefinedGroups()[index];
	}

	private static String text(int id) {
		// Resolves through ApiData's application context, the same one the client uses for its
		// texts.
		return ApiData.applicationContext.getString(id);
	}
}
