// Stand-in for the Android host (Robolectric plays the device): it starts the tracking-server
// replacement on 127.0.0.1, installs the app with its manifest's permissions granted, and launches,
// types and taps as a user would. The start (Start) and the tests drive the app through it.
package velbevex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telrelor.activity.LoginActivity;
import com.telrelor.activity.MapViewActivity;
import com.telrelor.api.ApiData;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import velbevex.server.TrackingServer;
import velbevex.xtreme.R;
import velbevex.xtreme.UserData;
import velbevex.xtreme.UserPreference;

public final class Host {

	private Host() {
	}

	/** Starts the server replacement on free loopback ports. */
	public static TrackingServer startServer() throws Exception {
		TrackingServer server = new TrackingServer(Paths.get("stubs/server/velbevex/server/data.txt"), 0, 0);
		server.start();
		return server;
	}

	/** Closes the app's connections, as the end of its process would, and stops the server. */
	public static void stop(TrackingServer server) {
		if (ApiData.velbevexClient != null) {
			ApiData.velbevexClient.close();
		}
		server.stop();
	}

	/**
	 * Grants what the manifest asks for, as an install of a targetSdk-22 app does. Robolectric keeps
	 * static state between the runs of one JVM, so the preferences singleton is pointed at this
	 * run's application, as a new process would find it.
	 */
	public static Application install() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		UserData.applicationContext = app;
		Method init = UserPreference.class.getDeclaredMethod("init", Context.class);
		init.setAccessible(true);
		init.invoke(null, app);
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
		shadowOf(app).grantPermissions(info.requestedPermissions);
		return app;
	}

	/** Runs the main looper until the condition holds or the time is up; says which. */
	public static boolean waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return true;
	}

	/** Launches the manifest's launcher activity. */
	public static LoginActivity launch() throws Exception {
		Application app = install();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	/** Starts the activity that the given one asked for last, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		if (intent.getComponent() == null) {
			intent.setComponent(intent.resolveActivity(from.getPackageManager()));
		}
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands the finished activity's result to the caller, for its latest start for a result, as the system does. */
	public static void result(Activity caller, Activity finished) {
		shadowOf(caller).callOnActivityResult(shadowOf(caller).getNextStartedActivityForResult().requestCode,
				shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/** The action bar's menu as the activity filled it (null until the bar has asked for it). */
	public static com.actionbarsherlock.view.Menu menu(Activity activity) throws Exception {
		Method sherlock = null;
		for (Class<?> type = activity.getClass(); sherlock == null; type = type.getSuperclass()) {
			for (Method method : type.getDeclaredMethods()) {
				if (method.getName().equals("getSherlock")) {
					sherlock = method;
				}
			}
		}
		sherlock.setAccessible(true);
		Object bar = sherlock.invoke(activity);
		Field menu = bar.getClass().getDeclaredField("mMenu");
		menu.setAccessible(true);
		return (com.actionbarsherlock.view.Menu) menu.get(bar);
	}

	/** Taps the login screen's connection-settings link where it shows and saves the address and port there. */
	public static void setConnection(LoginActivity login, String address, int port) throws Exception {
		tap(login, login.findViewById(R.id.connectionSettings));
		Activity settings = next(login);
		ViewGroup fields = (ViewGroup) settings.findViewById(android.R.id.content);
		ViewGroup form = (ViewGroup) fields.getChildAt(0);
		((EditText) form.getChildAt(0)).setText(address);
		((EditText) form.getChildAt(1)).setText(String.valueOf(port));
		form.getChildAt(2).performClick();
	}

	/**
	 * Launches the app, points it at the server through the connection settings, types the
	 * credentials, taps Login and returns the map screen that opens (null if none opens).
	 */
	public static MapViewActivity login(TrackingServer server, String user, String pin1, String pin2) throws Exception {
		LoginActivity login = launch();
		setConnection(login, "127.0.0.1", server.getPort());
		typeAndLogin(login, user, pin1, pin2);
		return awaitMap(login);
	}

	/** Waits for the map screen that the login screen opens and returns it (null if none opens). */
	public static MapViewActivity awaitMap(LoginActivity login) {
		MapViewActivity[] map = new MapViewActivity[1];
		waitFor(() -> {
			try {
				return (map[0] = next(login)) != null;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}, 30000);
		return map[0];
	}

	/** Touches the window at the middle of the view, down and up, as a finger does. */
	public static void tap(Activity activity, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
			activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Types the credentials and taps Login. */
	public static void typeAndLogin(LoginActivity login, String user, String pin1, String pin2) {
		((EditText) login.findViewById(R.id.userName)).setText(user);
		((EditText) login.findViewById(R.id.pin1)).setText(pin1);
		((EditText) login.findViewById(R.id.pin2)).setText(pin2);
		login.findViewById(R.id.btnLogin).performClick();
	}
}
