/*
 * Persists per-user API data in a SharedPreferences file named from the username: device, group
 * and route definitions, the date stored with each, and the chosen map layers. Each setter commits
 * its own edit, and each getter returns null when its key was never stored. Map layers are kept as
 * a ';'-separated list of friendly names and rebuilt through LayerFactory on every getMapLayers
 * call. ApiData.applicationContext must be set before the constructor runs.
 */
package com.telrelor.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennonix.map.MapLayer;
import com.telrelor.api.map.VelbevexMapLayer;
import com.telrelor.api.map.LayerFactory;

import java.util.List;
import java.util.Vector;

public class ApiCache {
	private static final String NAME_PREFERENCE = "-ApiPreferences";
	private static final String KEY_DEVICEDEFINITIONDATE = "DeviceDefinitionDate";
	private static final String KEY_GROUPDEFINITIONDATE = "GroupDefinitionDate";
	private static final String KEY_ROUTEDEFINITIONDATE = "RouteDefinitionDate";
	private static final String KEY_DEVICEDEFINITIONS = "DeviceDefinitions";
	private static final String KEY_ROUTEDEFINITIONS = "RouteDefinitions";
	private static final String KEY_GROUPDEFINITIONS = "GroupDefinitions";
	private static final String KEY_SELECTEDLAYERS = "selectedLayers";
	private static final String LIST_SEPARATOR = ";";
	
	/**
	 * Shared instance, assigned outside this class; MapSelectionDialog reads the selected layers
	 * through it.
	 */
	public static ApiCache instance = null;
	private SharedPreferences appPreferences = null;
	
	public ApiCache(String username) {
		// A user named u gets the file "u-ApiPreferences", so each login keeps its own cached
		// definitions.
		appPreferences = ApiData.applicationContext.getSharedPreferences(username + NAME_PREFERENCE, Context.MODE_PRIVATE);
	}
	
	public String getDeviceDefinitionDate() {
		return appPreferences.getString(KEY_DEVICEDEFINITIONDATE, null);
	}

	public String getRouteDefinitionDate() {
		return appPreferences.getString(KEY_ROUTEDEFINITIONDATE, null);
	}
	
	public String getDeviceDefinitions() {
		return appPreferences.getString(KEY_DEVICEDEFINITIONS, null);
	}
	
	public void setDeviceDefinitions(String deviceDefinitions) {
		SharedPreferences.Editor editor = appPreferences.edit();
		editor.putString(KEY_DEVICEDEFINITIONS, deviceDefinitions);
		// commit writes synchronously, so the value is stored by the time the setter returns.
		editor.commit();
	}
	
	public void setDeviceDefinitionDate(String dateStr) {
		SharedPreferences.Editor editor = appPreferences.edit();
		editor.putString(KEY_DEVICEDEFINITIONDATE, dateStr);
		editor.commit();
	}
	
	public void setRouteDefinitions(String routeDefinitions) {
		SharedPreferences.Editor editor = appPreferences.edit();
		// Null removes the key, so getRouteDefinitions afterwards returns null.
		if (routeDefinitions == null)
			editor.remove(KEY_ROUTEDEFINITIONS);
		else
			editor.putString(KEY_ROUTEDEFINITIONS, routeDefinitions);
		editor.commit();
	}
	
	public String getGroupDefinitionDate() {
		return appPreferences.getString(KEY_GROUPDEFINITIONDATE, null);
	}
	
	public String getGroupDefinitions() {
		return appPreferences.getString(KEY_GROUPDEFINITIONS, null);
	}
	
	public String getRouteDefinitions() {
		return appPreferences.getString(KEY_ROUTEDEFINITIONS, null);
	}
	
	public void setGroupDefinitions(String groupDefinitions) {
		SharedPreferences.Editor editor = appPreferences.edit();
		editor.putString(KEY_GROUPDEFINITIONS, groupDefinitions);
		editor.commit();
	}
	
	public void setRouteDefinitionDate(String dateStr) {
		SharedPreferences.Editor editor = appPreferences.edit();
		editor.putString(KEY_ROUTEDEFINITIONDATE, dateStr);
		editor.commit();
	}
	
	public void setGroupDefinitionDate(String dateStr) {
		SharedPreferences.Editor editor = appPreferences.edit();
		editor.putString(KEY_GROUPDEFINITIONDATE, dateStr);
		editor.commit();
	}
	
	public List<MapLayer> getMapLayers() {
		String preference = appPreferences.getString(KEY_SELECTEDLAYERS, null);
		List<MapLayer> layers = new Vector<MapLayer>();
		LayerFactory layerFactory = new LayerFactory();

		// An absent or empty preference skips the name lookup entirely.
		if (preference != null && preference.length() > 0) {
			layers = findLayers(layerFactory, preference);
		}
		// Also reached when the factory knew none of the stored names, so the returned list never
		// comes back empty.
		if (layers.size() == 0) {
			layers.add(layerFactory.getFirstBaseLayer());
		}
		return layers;
	}
	
	private List<MapLayer> findLayers(final LayerFactory layerFactory, final String preference) {
		List<MapLayer> layers = new Vector<MapLayer>();
		// split drops trailing empty strings, so the stored "A;B;" yields just "A" and "B".
		String[] layersName = preference.split(LIST_SEPARATOR);
		MapLayer mapLayer;
		for (String layerName : layersName) {
			mapLayer = layerFactory.getLayerWithName(layerName);
			// Names the factory no longer knows are skipped rather than failing the whole read.
			if (mapLayer != null) layers.add(mapLayer);
		}
		return layers;
	}
	
	/**
	 * Stores each friendly name followed by ";", e.g. layers A and B give "A;B;". Every element
	 * must be an VelbevexMapLayer or the cast throws. An empty list stores "", which reads back as
	 * nothing stored.
	 */
	public <T> void setMapLayers(List<T> selectedMapLayers) {
		StringBuilder layers = new StringBuilder();
		for (T layer : selectedMapLayers) {
			layers.append(((VelbevexMapLayer) layer).getFriendlyName());
			layers.append(LIST_SEPARATOR);
		}
		SharedPreferences.Editor editor = appPreferences.edit();
		editor.putString(KEY_SELECTEDLAYERS, layers.toString());
		editor.commit();
	}
}
