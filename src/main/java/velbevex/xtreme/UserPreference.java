/*
 * Stores login, server and display settings in the default SharedPreferences through one instance
 * created when the class loads. Loading first applies the defaults from the preferences XML. It
 * then binds the shared preferences and builds the column lists from the stored column string, so
 * UserData.applicationContext must already be set. Each getter supplies its own fallback for an
 * absent key, and each setter commits one key.
 */
package velbevex.xtreme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class UserPreference {

	private final static String KEY_USERNAME = "username";
	private final static String KEY_USERPIN = "userPIN";
	private final static String KEY_USERPIN2 = "userPIN2";
	private final static String KEY_SERVERADDRESS = "serveraddress";
	private final static String KEY_SERVERPORT = "serverport";
	private final static String KEY_COLUMNPREFERENCES = "columnPreferences";
	private final static String KEY_MAP_TILE_CACHE = "mapTileCache";

	private SharedPreferences appPreferences = null;
	public static final UserPreference instance;

	private final static String DEFAULT_SERVER_ADDRESS = "tracking-server.example";
	private final static int DEFAULT_SERVER_PORT = 4530;

	static {
		// With true, the XML defaults are read on every load, but setDefaultValues writes only
		// keys that have no value yet, so stored settings are kept.
		PreferenceManager.setDefaultValues(UserData.applicationContext,
				R.xml.preferences, true);
		instance = new UserPreference();
		// Exceptions from init, such as a column class that cannot be loaded, are caught here so
		// the class still loads. appPreferences is set before the column step, so it survives such
		// a failure.
		try {
			init(UserData.applicationContext);
		} catch (Exception e) {
		}
	}

	private static void init(Context context) throws Exception {
		instance.appPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Must follow assigning appPreferences, since getColumnPreferences reads from it.
		ColumnPreference.init(instance.getColumnPreferences(), context);
	}

	public String getServerAddress() {
		return appPreferences.getString(KEY_SERVERADDRESS, DEFAULT_SERVER_ADDRESS);
	}

	/**
	 * Returns null when nothing is stored, which ColumnPreference.init treats as a request for the
	 * default columns.
	 */
	public String getColumnPreferences() {
		return appPreferences.getString(KEY_COLUMNPREFERENCES, null);
	}

	public int getServerPort() {
		return appPreferences.getInt(KEY_SERVERPORT, DEFAULT_SERVER_PORT);
	}

	public String getUserName() {
		return appPreferences.getString(KEY_USERNAME, null);
	}

	public String getUserPIN1() {
		return appPreferences.getString(KEY_USERPIN, null);
	}

	public String getUserPIN2() {
		return appPreferences.getString(KEY_USERPIN2, null);
	}

	public boolean isMapTilesCleared() {
		return appPreferences.getBoolean(KEY_MAP_TILE_CACHE, false);
	}

	public void setServerAddress(String serverAddress) {
		Editor editor = appPreferences.edit();
		editor.putString(KEY_SERVERADDRESS, serverAddress);
		// commit writes to storage before returning. Each setter opens its own editor, so calling
		// several setters means several writes.
		editor.commit();
	}

	public void setServerPort(int serverPort) {
		Editor editor = appPreferences.edit();
		editor.putInt(KEY_SERVERPORT, serverPort);
		editor.commit();
	}

	public void setUserName(String userName) {
		Editor editor = appPreferences.edit();
		editor.putString(KEY_USERNAME, userName);
		editor.commit();
	}

	public void setUserPIN1(String userPIN) {
		Editor editor = appPreferences.edit();
		editor.putString(KEY_USERPIN, userPIN);
		editor.commit();
	}

	public void setUserPIN2(String userPIN2) {
		Editor editor = appPreferences.edit();
		editor.putString(KEY_USERPIN2, userPIN2);
		editor.commit();
	}

	public void setColumnPreferences(String colPref) {
		Editor editor = appPreferences.edit();
		editor.putString(KEY_COLUMNPREFERENCES, colPref);
		editor.commit();
	}

	public void setMapTilesCleared(boolean isMapTileCache) {
		Editor editor = appPreferences.edit();
		editor.putBoolean(KEY_MAP_TILE_CACHE, isMapTileCache);
		editor.commit();
	}

	/**
	 * putString with null removes the key, so afterwards these getters return their null defaults.
	 */
	public static void forgetUser() {
		instance.setUserName(null);
		instance.setUserPIN1(null);
		instance.setUserPIN2(null);
	}
}
