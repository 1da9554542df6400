/*
 * Holds process-wide API state in static fields: session, defaults, application context, selected
 * device, client, app status, the full map layer list and received alarms. A few map-object
 * display settings live on the single instance but are reached only through static accessors. The
 * three date formats are built once at class load, and formatDate chooses among them by the
 * string's first character and length. dispose releases the client and alarms and clears the
 * context and device, leaving the other fields as they were.
 */
package com.telrelor.api;

import android.content.Context;

import com.zennonix.location.Position;
import com.zennonix.map.MapLayer;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.model.Alarm;
import com.telrelor.api.model.AppStatus;
import com.telrelor.api.model.Device;
import com.telrelor.api.model.DeviceTrackingChoice;
import com.telrelor.api.util.DateFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

public class ApiData {
	/**
	 * Length of a "yyyyMMddHHmmssSSS" string: 14 digits of date and time plus 3 of milliseconds.
	 */
	private static int DATEFORMAT1_LENGTH = 17;

	public static ApiDefaults defaults = null;
	public static String sessionId = null;
	public static Context applicationContext = null;
	public static Device selectedDevice = null;
	public static VelbevexClient velbevexClient = null;
	public static AppStatus appStatus = null;
	/**
	 * Every available layer; MapSelectionDialog's rows and checked positions index into this list.
	 */
	public static ArrayList<MapLayer> mapLayers = new ArrayList<MapLayer>();
	private static Position initialMapScreen = null;
	private static float initialMapScreenZoomMeters = 0;
	public static final ApiData instance = new ApiData();
	public static final Vector<Alarm> alarms = new Vector<Alarm>();
	
	private DeviceTrackingChoice mapObjectTrackingChoice = null;
	private int mapObjectDisappearDuration = 0;
	private int mapObjectErrorLong = 0;
	private int mapObjectErrorShort = 0;
	
	public static final DateFormat yyDateFormat;
	public static final DateFormat yyDateFormat2;
	public static final DateFormat mmDateFormat;
	
	static {
		try {
			yyDateFormat = new DateFormat("yyyyMMddHHmmss");
			yyDateFormat2= new DateFormat("yyyyMMddHHmmssSSS");
			mmDateFormat = new DateFormat("MMddyyyyHHmmss");
		} catch (Exception e) {
			// Rethrowing as Error turns any failure to build a format into a failed class
			// initialization, so ApiData is never usable without all three formats.
			throw new Error(e.getMessage());
		}
	}
	
	public static AppStatus getAppStatus() {
		return appStatus;
	}
	
	public static void dispose() {
		if (velbevexClient != null)
			velbevexClient.close();
		if (alarms != null)
			alarms.clear();
		applicationContext = null;
		selectedDevice = null;
		velbevexClient = null;
	}
	
	public static void addAlarm(Alarm alarm) {
		alarms.add(alarm);
	}
	
	public static DeviceTrackingChoice getMapObjectTrackingChoice() {
		return instance.mapObjectTrackingChoice;
	}
	
	public static void setMapObjectTrackingChoice(final DeviceTrackingChoice mapObjectTrackingChoice) {
		instance.mapObjectTrackingChoice = mapObjectTrackingChoice;
	}
	
	public static int getMapObjectDisappearDuration() {
		return instance.mapObjectDisappearDuration;
	}

	public static void setMapObjectDisappearDuration(final int mapObjectDisappearDuration) {
		instance.mapObjectDisappearDuration = mapObjectDisappearDuration;
	}

	public static int getMapObjectErrorLong() {
		return instance.mapObjectErrorLong;
	}

	public static void setMapObjectErrorLong(final int value) {
		instance.mapObjectErrorLong = value;
	}

	public static int getMapObjectErrorShort() {
		return instance.mapObjectErrorShort;
	}

	public static void setMapObjectErrorShort(final int value) {
		instance.mapObjectErrorShort = value;
	}
	
	// Dates starting with "0" or "1" are month-first, all others year-first.
	public static Date formatDate(String dateString) throws Exception {
		Date date;
		// A leading 0 or 1 selects the month-first pattern; any other first character, an empty
		// string included, goes to the year-first parse, and a null string throws
		// NullPointerException here.
		if (dateString.startsWith("0") || dateString.startsWith("1"))
			date = mmDateFormat.stringToDate(dateString);
		else
			date = parseYyDate(dateString);

		return date;
	}
	
	private static Date parseYyDate(final String dateString) throws Exception {
		// A 17-character string takes the millisecond pattern; any other length is tried against
		// the 14-digit one.
		if (dateString.length() == DATEFORMAT1_LENGTH)
			return yyDateFormat2.stringToDate(dateString);
		else
			return yyDateFormat.stringToDate(dateString);
	}

	/**
	 * @return the initialMapScreen
	 */
	public static Position getInitialMapScreen() {
		return ApiData.initialMapScreen;
	}

	/**
	 * @param latitude the latitude of the initialMapScreen to set
	 * @param longitude the longitude of the initialMapScreen to set
	 */
	public static void setInitialMapScreen(final double latitude, final double longitude) {
		ApiData.initialMapScreen = new Position(latitude, longitude);
	}

	/**
	 * @return the initialMapScreenZoomMeters
	 */
	public static float getInitialMapScreenZoomMeters() {
		return ApiData.initialMapScreenZoomMeters;
	}

	/**
	 * @param initialMapScreenZoomMeters the initialMapScreenZoomMeters to set
	 */
	public static void setInitialMapScreenZoomMeters(float initialMapScreenZoomMeters) {
		ApiData.initialMapScreenZoomMeters = initialMapScreenZoomMeters;
	}
}
