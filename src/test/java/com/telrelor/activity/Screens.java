package com.telrelor.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.telrelor.common.controls.extendedlist.ExtendedList;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import velbevex.host.Host;
import velbevex.server.TrackingServer;
import velbevex.xtreme.R;

/** Steps the list screens' tests share: a server with a parked truck, the sliding menu, rows and items as shown. */
final class Screens {

	static final String PARKED = "34 XYZ 789";

	private Screens() {
	}

	/**
	 * The server replacement on its data less truck 1003's records of the last hour: it stands parked, off the stream.
	 * Without the stream's records no device moves at all, so nothing updates the screens behind the one under test.
	 */
	static TrackingServer parkedServer(boolean stream) throws Exception {
		List<String> lines = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get("stubs/server/velbevex/server/data.txt")))
			if ((!line.startsWith("T,1003,") || line.split(",")[2].matches(".*[dh].*")) && (stream || !line.matches("T,\\d+,\\d.*")))
				lines.add(line);
		Path data = Files.write(Files.createTempFile("data", ".txt"), lines);
		TrackingServer server = new TrackingServer(data, 0, 0);
		server.start();
		return server;
	}

	/** Taps the map's sliding menu item at that position and returns the screen it starts. */
	static <T extends Activity> T open(MapViewActivity map, int position) throws Exception {
		ListView menu = ((ListFragment) map.getSupportFragmentManager().findFragmentById(R.id.sliding_menu_frame)).getListView();
		menu.performItemClick(null, position, position);
		return Host.next(map);
	}

	/** The action bar item with that title. */
	static MenuItem item(Activity activity, int title) throws Exception {
		Menu menu = Host.menu(activity);
		for (int i = 0; i < menu.size(); i++)
			if (activity.getString(title).equals(menu.getItem(i).getTitle()))
				return menu.getItem(i);
		return null;
	}

	/**
	 * The rows on screen, each as its cells' texts joined by '|'. A list lays out its rows on the
	 * next frame, so the main looper's clock first passes one, as it does on a device.
	 */
	static List<String> rows(ExtendedList<?> list) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		ListView view = (ListView) list.getChildAt(2);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < view.getChildCount(); i++)
			rows.add(text(view.getChildAt(i)));
		return rows;
	}

	/** The row on screen whose first cell shows that text, or null. */
	static String row(ExtendedList<?> list, String first) {
		for (String row : rows(list))
			if (row.startsWith(first + "|"))
				return row;
		return null;
	}

	/** Taps the row at that position, as often as asked (twice within the double-tap time makes a double tap). */
	static void tap(ExtendedList<?> list, int position, int times) {
		ListView view = (ListView) list.getChildAt(2);
		for (int i = 0; i < times; i++)
			view.performItemClick(view.getChildAt(position), position, position);
	}

	static int position(ExtendedList<?> list, String first) {
		return rows(list).indexOf(row(list, first));
	}

	/** The list of the dialog shown last (the history windows), once the main looper has run the showing. */
	static ListView dialogList() {
		ShadowLooper.idleMainLooper();
		return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
	}

	/** The first view of that type in the tree, depth first. */
	static <V> V find(View view, Class<V> type) {
		for (int i = 0; !type.isInstance(view) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			V found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return type.isInstance(view) ? type.cast(view) : null;
	}

	/** The texts of the view's text views, joined by '|'. */
	static String text(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText().toString();
		List<String> texts = new ArrayList<>();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String text = text(((ViewGroup) view).getChildAt(i));
			if (!text.isEmpty())
				texts.add(text);
		}
		return String.join("|", texts);
	}
}
