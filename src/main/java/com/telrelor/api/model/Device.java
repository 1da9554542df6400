/*
 * A vehicle tracked on the map, built from a row of string columns and identified only by node.
 * Its label comes from the ApiData tracking choice. setState works out the state from the
 * position, the last GPS date, the ApiData time thresholds and speed, and setIconId turns the
 * state into a drawable. The update methods change the packet, address and temperature fields in
 * place.
 */
package com.telrelor.api.model;

import com.telrelor.api.ApiData;
import com.telrelor.api.R;
import com.telrelor.api.map.IconTypes;
import com.telrelor.api.map.MapObject;

import java.util.Date;
import java.util.Hashtable;

public class Device extends MapObject {

	public String driverGSM = null;

	public Date date = null;

	public Date lastGpsDate = null;

	/**
	 * NaN marks an unknown float reading, and -1 marks unknown int flags.
	 */
	public float speed = Float.NaN;

	public float odometer = Float.NaN;

	public String address = null;

	public String region = null;

	public int standStill = -1;

	public int ignition = -1;

	public int idling = -1;

	public String routeName = null;

	public String scDriver = null;

	public float temperature1 = Float.NaN;

	public float temperature2 = Float.NaN;

	public float temperature3 = Float.NaN;

	public float temperature4 = Float.NaN;

	public Date temperature1Date = null;

	public Date temperature2Date = null;

	public Date temperature3Date = null;

	public Date temperature4Date = null;

	public float fuelLevelPercent = Float.NaN;

	public float fuelLevelLiter = Float.NaN;

	public CanbusInfo canbusAccPedalPosition = null;

	public CanbusInfo canbusSpeed = null;

	public CanbusInfo canbusFuelLevelPercent = null;

	public CanbusInfo canbusEngineSpeed = null;

	public CanbusInfo canbusTotalEngineHours = null;

	public CanbusInfo canbusOdometer = null;

	public CanbusInfo canbusEngineCoolantTemperature = null;

	public CanbusInfo canbusInstantFuelRate = null;

	public CanbusInfo canbusTotalFuelUsed = null;

	/**
	 * setState saves the old state here before working out the new one.
	 */
	public DeviceStates previousState = DeviceStates.Undefined;

	public DeviceStates state = DeviceStates.Undefined;

	public String vehicle = null;

	public IconTypes iconType = IconTypes.Default;

	public long timeDiffInSeconds = 0;

	public int index = 0;

	public String lastPacket = null;

	/**
	 * Only updateNull sets it, and no method here clears it.
	 */
	public boolean isLastPacketNull = false;

	private static final long serialVersionUID = 1642022711075044921L;

	public final String node;
	public final String plate;
	public final String driver;
	public final String crew;
	public final String vehicleGSM;
	public final String vehicleType;
	public final String vehicleClass;
	public final String vehicleBrand;
	public final String vehicleModel;
	public final String load;

	/**
	 * Reads 11 columns starting at colIndex, skips one, then reads the icon name. For example,
	 * colIndex 2 uses output[2] to output[12], skips 13 and reads the icon from 14. A shorter
	 * array throws ArrayIndexOutOfBoundsException.
	 */
	public Device(String[] output, int colIndex, int index) {
		this.index = index;

		node = output[colIndex++];
		plate = output[colIndex++];
		driver = output[colIndex++];
		crew = output[colIndex++];
		driverGSM = output[colIndex++];
		vehicleGSM = output[colIndex++];
		vehicleType = output[colIndex++];
		vehicleClass = output[colIndex++];
		vehicleBrand = output[colIndex++];
		vehicleModel = output[colIndex++];
		load = output[colIndex++];

		// Both dates start at construction time, so the state timers count from creation until
		// real dates are set.
		date = new Date();
		lastGpsDate = new Date();

		// one column is skipped before the icon name
		colIndex++;
		setIconType(output[colIndex++]);

		// Must run after node, plate, driver and crew are assigned, because it reads them.
		setVehicle();

		// The state is still Undefined here, so the icon starts as DISAPPEAR_ICON_ID.
		setIconId();
	}

	private static final Hashtable<String, IconTypes> mIconTypes = new Hashtable<String, IconTypes>();
	static {
		// Keys are icon file names.
		mIconTypes.put("triangle.bmp", IconTypes.Triangle);
		mIconTypes.put("helicopter.bmp", IconTypes.Helicopter);
		mIconTypes.put("square.bmp", IconTypes.Square);
		mIconTypes.put("vhcl45.bmp", IconTypes.Hexagon);
		mIconTypes.put("vhcl46.bmp", IconTypes.Circle);
		mIconTypes.put("vhcl47.bmp", IconTypes.Star);
		mIconTypes.put("vhcl49.bmp", IconTypes.Honeycomb);
		mIconTypes.put("vhcl51.bmp", IconTypes.U);
		mIconTypes.put("vhcl52.bmp", IconTypes.Triangle2);
		mIconTypes.put("vhcl80.bmp", IconTypes.AU);
	}

	public void setIconType(String iconTypeStr) {

		// Unknown names fall back to Default. A null name throws NullPointerException, because
		// Hashtable rejects null keys.
		this.iconType = mIconTypes.get(iconTypeStr);
		if (this.iconType == null) {
			this.iconType = IconTypes.Default;
		}
	}

	public void updateNull(Date date) {
		// Leaves lastPacket unchanged.
		isLastPacketNull = true;
		this.date = date;
	}

	public void updateLastPacket(Date date, String type) {
		this.date = date;
		this.lastPacket = type;
	}

	public void updateAddress(String address) {
		this.address = address;
	}

	public void updateTemperature1(float value, Date date) {
		temperature1 = value;
		temperature1Date = date;
	}

	public void updateTemperature2(float value, Date date) {
		temperature2 = value;
		temperature2Date = date;
	}

	public void updateTemperature3(float value, Date date) {
		temperature3 = value;
		temperature3Date = date;
	}

	public void updateTemperature4(float value, Date date) {
		temperature4 = value;
		temperature4Date = date;
	}

	public boolean isLastPacketNull() {
		return isLastPacketNull;
	}

	public void setIconId() {
		// Undefined, Missing and any other state hide the device with DISAPPEAR_ICON_ID.
		switch (state) {
		case Undefined:
			super.setIconId(DISAPPEAR_ICON_ID);
			break;
		case Moving:
			super.setIconId(R.drawable.device__blue);
			break;
		case Stopped:
			super.setIconId(R.drawable.device__red);
			break;
		case GpsError:
			super.setIconId(R.drawable.device__black);
			break;
		case CommError:
			super.setIconId(R.drawable.device__gray);
			break;
		case Missing:
			super.setIconId(DISAPPEAR_ICON_ID);
			break;
		default:
			super.setIconId(DISAPPEAR_ICON_ID);
			break;
		}
	}

	public void setVehicle() {
		switch (ApiData.getMapObjectTrackingChoice()) {
		case TRACKING_CHOICE_PLATE:
			// An empty chosen field falls back to node; for example, an empty plate under plate
			// tracking shows node.
			vehicle = plate.length() > 0 ? plate: node;
			break;
		case TRACKING_CHOICE_DRIVER:
			vehicle = driver.length() > 0 ? driver: node;
			break;
		case TRACKING_CHOICE_CREW:
			vehicle = crew.length() > 0 ? crew: node;
			break;
		default:
			vehicle = node;
			break;
		}

		// The unique id is node whatever the choice, matching equals and hashCode.
		this.setUniqueId(node);
		this.setLabelText(vehicle);
	}

	public void setState() {
		// Without a position the state becomes Missing.
		previousState = state;

		if (this.getPosition() != null)
			setGpsState();
		else
			state = DeviceStates.Missing;

		// The icon is refreshed to match the new state.
		setIconId();
	}

	private void setGpsState() {
		// Each deadline is the last GPS time plus the threshold in milliseconds.
		long disappear = this.getLastGpsDate().getTime() + ApiData.getMapObjectDisappearDuration() * 1000;
		long errorLong = this.getLastGpsDate().getTime() + ApiData.getMapObjectErrorLong() * 1000;
		long errorShort = this.getLastGpsDate().getTime() + ApiData.getMapObjectErrorShort() * 1000;

		setDeviceState(disappear, errorLong, errorShort);
	}

	private void setDeviceState(long disappear, long errorLong, long errorShort) {
		// A threshold of 0 or less turns its check off. The checks run disappear, then the long
		// error, then the short error. For example, with 3600, 600 and 120 seconds and a last fix
		// 700 s ago, the result is CommError.
		if (ApiData.getMapObjectDisappearDuration() > 0 && disappear < System.currentTimeMillis())
			state = DeviceStates.Missing;
		else if (ApiData.getMapObjectErrorLong() > 0 && errorLong < System.currentTimeMillis())
			state = DeviceStates.CommError;
		else if (ApiData.getMapObjectErrorShort() > 0 && errorShort < System.currentTimeMillis())
			state = DeviceStates.GpsError;
		else
			state = getDeviceState();
	}

	private DeviceStates getDeviceState() {
		// Zero or NaN speed means Stopped, positive speed means Moving and negative speed means
		// Missing.
		if (getSpeed() == 0 || Float.isNaN(getSpeed()))
			return DeviceStates.Stopped;
		else
			return (Float.compare(getSpeed(), 0.0f) > 0 ? DeviceStates.Moving: DeviceStates.Missing);
	}

	// ---------------------------------------- getter's
	public Date getDate() {
		return date;
	}

	public Date getLastGpsDate() {
		return lastGpsDate;
	}

	public float getSpeed() {
		return speed;
	}

	public float getOdometer() {
		return odometer;
	}

	public String getAddress() {
		return address;
	}

	public String getRegion() {
		return region;
	}

	public String getSCDriver() {
		return scDriver;
	}

	public int getStandStill() {
		return standStill;
	}

	public int getIdling() {
		return idling;
	}

	public int getIgnition() {
		return ignition;
	}

	public String getType() {
		return lastPacket;
	}

	public String getRouteName() {
		return routeName;
	}

	public float getTemperature1() {
		return temperature1;
	}

	public float getTemperature2() {
		return temperature2;
	}

	public float getTemperature3() {
		return temperature3;
	}

	public float getTemperature4() {
		return temperature4;
	}

	public Date getTemperature1Date() {
		return temperature1Date;
	}

	public Date getTemperature2Date() {
		return temperature2Date;
	}

	public Date getTemperature3Date() {
		return temperature3Date;
	}

	public Date getTemperature4Date() {
		return temperature4Date;
	}

	public float getFuelLevelPercent() {
		return fuelLevelPercent;
	}

	public float getFuelLevelLiter() {
		return fuelLevelLiter;
	}

	public DeviceStates getState() {
		return state;
	}

	public long getTimeDiffInSeconds() {
		return timeDiffInSeconds;
	}

	// ---------------------------------------- getter's

	public boolean isContentValid() {
		// Valid means a position is known.
		return this.getPosition() != null;
	}

	public int hashCode() {
		// Equality and hash use only node, so rows with the same node are equal even when their
		// other fields differ.
		return node.hashCode();
	}

	public boolean equals(Object o) {
		return o instanceof Device && node.equals(((Device) o).node);
	}

}
