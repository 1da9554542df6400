/*
 * Covers the login screen against a server started for each test. One test checks that a good
 * login reaches the map with APP_RUNNING and the user name stored. Another checks that connection
 * settings are saved into UserPreference and the login defaults. The rest cover refused logins.
 * Refusals and invalid input are checked through the error text, a visible login button and no
 * next screen. assertRefused points the connection at the local server first, then waits up to
 * 20000 ms for the server's reason.
 */
package com.telrelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.telrelor.api.ApiData;
import com.telrelor.api.model.AppStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import velbevex.host.Host;
import velbevex.server.TrackingServer;
import velbevex.xtreme.R;
import velbevex.xtreme.UserPreference;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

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
	public void loginWithTheServersAccountOpensTheMapScreen() throws Exception {
		MapViewActivity map = Host.login(server, "fleet", "1234", "5678");
		assertNotNull(map);
		assertEquals(AppStatus.APP_RUNNING, ApiData.appStatus);
		assertEquals("fleet", UserPreference.instance.getUserName());
	}

	@Test
	public void connectionSettingsAreSavedAndUsedByTheNextLogin() throws Exception {
		LoginActivity login = Host.launch();
		// A positive height shows the connection settings are laid out on a fresh launch.
		assertTrue(login.findViewById(R.id.connectionSettings).getHeight() > 0);
		Host.setConnection(login, "127.0.0.1", server.getPort());
		assertEquals("127.0.0.1", UserPreference.instance.getServerAddress());
		assertEquals(server.getPort(), UserPreference.instance.getServerPort());
		// The saved port also becomes the default that LoginActivity.getDefaults reports.
		assertEquals(server.getPort(), LoginActivity.getDefaults().getServerPort());
	}

	@Test
	public void wrongPinShowsTheServersReasonAndUnlocksTheForm() throws Exception {
		// A first pin that does not match the account gives KULLANICI_ADI_VEYA_SIFRE_HATALI.
		assertRefused("fleet", "9999", "5678", R.string.KULLANICI_ADI_VEYA_SIFRE_HATALI);
	}

	@Test
	public void expiredAccountIsRefused() throws Exception {
		assertRefused("expired", "4321", "8765", R.string.KULLANIM_SURESI_BITMISTIR);
	}

	@Test
	public void anEmptyFieldAsksForAllFields() throws Exception {
		LoginActivity login = Host.launch();
		// An empty third field is rejected after one looper drain, with no server wait.
		Host.typeAndLogin(login, "fleet", "1234", "");
		ShadowLooper.idleMainLooper();
		assertEquals(login.getString(R.string.LUTFEN_TUM_ALANLARI_DOLDURUNUZ), errorText(login));
		assertEquals(View.VISIBLE, login.findViewById(R.id.btnLogin).getVisibility());
		// No activity follows the login screen.
		assertNull(Host.next(login));
	}

	@Test
	public void aLoginThatCannotStartShowsWhyAndUnlocksTheForm() throws Exception {
		LoginActivity login = Host.launch();
		Host.typeAndLogin(login, "fleet", "1234", " "); // a blank counts as filled, and is trimmed away before the login starts
		ShadowLooper.idleMainLooper();
		// Any non-empty error text passes; no particular message is required.
		assertFalse(errorText(login).isEmpty());
		assertEquals(View.VISIBLE, login.findViewById(R.id.btnLogin).getVisibility());
		assertNull(Host.next(login));
	}

	private void assertRefused(String user, String pin1, String pin2, int reason) throws Exception {
		LoginActivity login = Host.launch();
		Host.setConnection(login, "127.0.0.1", server.getPort());
		Host.typeAndLogin(login, user, pin1, pin2);
		// Resolved before the wait so the lambda compares against a fixed string.
		String expected = login.getString(reason);
		// Up to 20000 ms is allowed for the server's answer.
		assertTrue(Host.waitFor(() -> expected.equals(errorText(login)), 20000));
		assertEquals(View.VISIBLE, login.findViewById(R.id.btnLogin).getVisibility());
		assertNull(Host.next(login));
	}

	private static String errorText(LoginActivity login) {
		return ((TextView) login.findViewById(R.id.errorText)).getText().toString();
	}
}
