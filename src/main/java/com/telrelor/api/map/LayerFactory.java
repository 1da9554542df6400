/*
 * Builds VelbevexMapLayer objects from a positional string array and looks up layers already held
 * in ApiData.mapLayers. createNewLayer reads the version, name and zoom range, turns the URL entry
 * into a tile URL template with the server address and port from ApiData.defaults, and then
 * applies optional flags and a refresh interval. Both lookups walk the shared layer list in order
 * and return null when nothing matches.
 */
package com.telrelor.api.map;

import com.zennonix.map.MapLayer;
import com.telrelor.api.ApiData;
import com.telrelor.api.map.util.MapUtil;

public class LayerFactory {
	public static final int MAP_LARGE_MIN_PPI = 300;

	private static final float DEFAULT_TILE_SIZE = 256;
	/**
	 * Positions in the options array. The zoom entries at 11 and 12 are read without a length
	 * check, so the array needs at least 13 entries; entries 14 and 15 may be absent.
	 */
	private static final int INDEX_MAP_VERSION = 2;
	private static final int INDEX_LARGE_PPI = 15;
	private static final int INDEX_REFRESH_INTERVAL = 14;
	private static final int INDEX_LAYER = 10;
	private static final int INDEX_URL = 6;
	private static final int INDEX_MAX_ZOOM = 12;
	private static final int INDEX_MIN_ZOOM = 11;

	private static final int INDEX_MAP_NAME = 3;
	/**
	 * Each flag is on only when its entry is exactly "1"; any other text, null or a missing entry
	 * leaves it off.
	 */
	private static final String KEY_LAYER = "1";
	private static final String KEY_LARGE_PPI = "1";

	public VelbevexMapLayer createNewLayer(String[] options) {
		VelbevexMapLayer newLayer = new VelbevexMapLayer(options[INDEX_MAP_VERSION], options[INDEX_MAP_NAME],
				DEFAULT_TILE_SIZE);
		// Integer.valueOf throws NumberFormatException on non-numeric zoom text.
		newLayer.minZoomLevel = Integer.valueOf(options[INDEX_MIN_ZOOM]);
		newLayer.maxZoomLevel = Integer.valueOf(options[INDEX_MAX_ZOOM]);

		String template = refineUrl(options);
		newLayer.setUrlTemplate(template);
		setLayerProperties(newLayer, options);
		return newLayer;
	}

	public boolean requireLargePpi(VelbevexMapLayer layer) {
		// Both conditions are needed: the layer flag, and a screen of at least MAP_LARGE_MIN_PPI
		// (300) ppi.
		return layer.isLargePpi() && MapUtil.getScreenPpi(ApiData.applicationContext) >= MAP_LARGE_MIN_PPI;
	}

	public MapLayer getFirstBaseLayer() {
		// Returns the first base layer in list order, or null when the list is empty or no layer
		// is marked base.
		for (MapLayer layer : ApiData.mapLayers) {
			if (layer.isBaseLayer) {
				return layer;
			}
		}
		return null;
	}

	public MapLayer getLayerWithName(String mapName) {
		for (MapLayer layer : ApiData.mapLayers) {
			// Every entry in ApiData.mapLayers must be an VelbevexMapLayer, or this cast throws.
			// mapName must be non-null.
			VelbevexMapLayer velbevexLayer = (VelbevexMapLayer) layer;
			if (mapName.equals(velbevexLayer.getFriendlyName())) {
				return velbevexLayer;
			}
		}
		return null;
	}

	private void setLayerProperties(VelbevexMapLayer layer, String[] options) {
		if (isLayer(options)) {
			// This only turns the base flag off; without the "1" entry, the value set by the
			// VelbevexMapLayer constructor stays.
			layer.isBaseLayer = false;
		}
		if (isLargePpiLayer(options)) {
			layer.setLargePpi(true);
		}
		if (options.length > INDEX_REFRESH_INTERVAL
				&& options[INDEX_REFRESH_INTERVAL] != null
				&& options[INDEX_REFRESH_INTERVAL].length() > 0) {
			// A non-empty but non-numeric interval throws NumberFormatException here.
			layer.setRefreshInterval(Integer.valueOf(options[INDEX_REFRESH_INTERVAL]));
		}
	}

	private boolean isLargePpiLayer(String[] options) {
		return options.length > INDEX_LARGE_PPI && options[INDEX_LARGE_PPI] != null &&
				options[INDEX_LARGE_PPI].equals(KEY_LARGE_PPI);
	}

	private boolean isLayer(String[] options) {
		return options.length > INDEX_LAYER && options[INDEX_LAYER] != null &&
				options[INDEX_LAYER].equals(KEY_LAYER);
	}

	private String refineUrl(String[] options) {
		// A null or empty URL entry falls back to the fixed default template on the same server.
		if (options[INDEX_URL] != null && options[INDEX_URL].length() > 0) {
			return createDefinedTemplate(options[INDEX_URL]);
		}
		return createDefaultTemplate();
	}

	private String createDefinedTemplate(String url) {
		// No scheme is added here, unlike the default template, so the URL entry must carry its
		// own. The placeholders become positional format specifiers that take x, y and z as the
		// first, second and third argument; for example, with server address A and port P,
		// "<<mapserver>>/<<z>>/<<x>>/<<y>>" becomes "A:P/%3$d/%1$d/%2$d".
		return url.replace("<<mapserver>>", getMapServerUrl())
				.replace("<<app>>", "android")
				.replace("<<z>>", "%3$d")
				.replace("<<x>>", "%1$d")
				.replace("<<y>>", "%2$d");
	}

	private String createDefaultTemplate() {
		return "http://" + getMapServerUrl()
				+ "/velbevex?app=android&pkt=U535,Velbevex,%3$d,%1$d,%2$d";
	}

	private String getMapServerUrl() {
		// Host and port are joined with a colon, without a scheme.
		return ApiData.defaults.getServerAddress() + ":"
				+ ApiData.defaults.getServerPort();
	}
}
