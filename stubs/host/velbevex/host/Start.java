// The start: the host launches the app on the server replacement, sets the connection through its
// screen, logs in with the README's account and prints what the map screen shows, then the devices
// as the stream moves them for a short time. Run it with the README's start command.
package velbevex.host;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.telrelor.activity.MapViewActivity;
import com.telrelor.api.map.VelbevexMap;
import com.telrelor.api.model.Device;
import com.zennonix.map.ItemizedOverlay;
import com.zennonix.map.OverlayItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import velbevex.server.TrackingServer;
import velbevex.xtreme.R;

@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		TrackingServer server = Host.startServer();
		try {
			MapViewActivity map = Host.login(server, "fleet", "1234", "5678");
			if (map == null) {
				System.out.println("Login failed");
				return;
			}
			System.out.println("Map screen: " + map.getTitle());
			Menu menu = Host.menu(map);
			for (int i = 0; menu != null && i < menu.size(); i++) {
				MenuItem item = menu.getItem(i);
				System.out.println("  action bar item: " + item.getTitle() + (item.isVisible() ? "" : " (hidden)"));
			}
			ItemizedOverlay devices = ((VelbevexMap) map.findViewById(R.id.arventomap)).getMapView().getOverlaysByName("Devices");
			Host.waitFor(() -> devices.size() > 0, 10000);
			print(devices);
			long end = System.currentTimeMillis() + 10000;
			while (System.currentTimeMillis() < end) {
				Host.waitFor(() -> false, 2000);
				System.out.println("-- after " + (10000 - (end - System.currentTimeMillis())) / 1000 + " s");
				print(devices);
			}
		} finally {
			Host.stop(server);
		}
	}

	private static void print(ItemizedOverlay devices) {
		for (int i = 0; i < devices.size(); i++) {
			OverlayItem item = devices.get(i);
			Device device = (Device) item.getAssociatedObject();
			System.out.printf("  device %s %s at %.5f, %.5f, %.0f km/h, %s%n", device.getUniqueId(), device.getLabelText(),
					item.getPosition().getLat(), item.getPosition().getLon(), device.getSpeed(), device.state);
		}
	}
}
