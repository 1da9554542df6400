// Stand-in for the map SDK's OpenLS XML builder/parser. The OpenLS service can't be had and no
// job reaches Geocoder, POIQuery, RouteQuery or WebServices' RUOK/static map, so every method throws.
package com.zennonix.xml;

import com.zennonix.geocode.GeocodeResponse;
import com.zennonix.location.Address;
import com.zennonix.location.Position;
import com.zennonix.poi.POI;
import com.zennonix.poi.POISearchCriteria;
import com.zennonix.route.Route;
import com.zennonix.route.RoutePreference;
import com.zennonix.scale.Length;

import java.io.InputStream;
import java.util.ArrayList;

public class XMLProcessor {
	private static UnsupportedOperationException unsupported() {
		return new UnsupportedOperationException("No OpenLS service in this build");
	}

	public static byte[] ruokRequest() {
		throw unsupported();
	}

	public static String processRUOK(InputStream is) {
		throw unsupported();
	}

	public static byte[] staticMapRequest(Position center, Length radius, int dimensionX, int dimensionY) {
		throw unsupported();
	}

	public static String processStaticMap(InputStream is) {
		throw unsupported();
	}

	public static String reverseGeocodeRequest(Position position) {
		throw unsupported();
	}

	public static Address processReverseGeocode(InputStream is) {
		throw unsupported();
	}

	public static String geocodeRequest(Address address, boolean returnFreeFormAddress) {
		throw unsupported();
	}

	public static ArrayList<GeocodeResponse> processGeocode(InputStream is, boolean returnFreeFormAddress) {
		throw unsupported();
	}

	public static byte[] routeRequest(ArrayList<Position> positions, RoutePreference preference) {
		throw unsupported();
	}

	public static Route processRoute(InputStream is) {
		throw unsupported();
	}

	public static byte[] poiRequest(POISearchCriteria criteria) {
		throw unsupported();
	}

	public static ArrayList<POI> processPOI(InputStream is) {
		throw unsupported();
	}
}
