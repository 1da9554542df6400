/*
 * One recorded point of a device's past track, drawn as a map object. Its data fields are final
 * and set once; the no-argument constructor fills them with -1, NaN, empty strings and a null date
 * as "no value" markers. The full constructor sets position and course on the MapObject base,
 * derives state from speed, then picks the icon from that state.
 */
package com.telrelor.api.data;

import com.zennonix.location.Position;
import com.telrelor.api.R;
import com.telrelor.api.map.MapObject;
import com.telrelor.api.model.DeviceStates;

import java.util.Date;

public class HistoryData extends MapObject {
	private static final long serialVersionUID = 3510965684456225700L;
	
	public final int no;
	public final String type;
	public final Date date;
	public final float speed;
	public final float odometer;
	public final String address;
	public final float temperature;
	public final String scDriver;
	public final int standStill;
	public final int ignition;
	public final int idling;
	public final float fuelLevelPercent;	
	public final float fuelLevelLiter;

	public DeviceStates state;

	public HistoryData() {
		this.no = -1;
		this.type = "";
		this.date = null;
		this.speed = Float.NaN;
		this.odometer = Float.NaN;
		this.address = "";
		this.temperature = Float.NaN;
		this.scDriver = "";
		this.standStill = -1;
		this.ignition = -1;
		this.idling = -1;
		this.fuelLevelPercent = Float.NaN;
		this.fuelLevelLiter = Float.NaN;
		// state stays null here, and the icon is not set.
		setUniqueId("");
	}

	public HistoryData(int no, String type, Date date, Position geoCoord, float speed, float heading, float odometer,
			String address, float temperature, String scDriver, int standStill, int ignition,
			int idling, float fuelLevelPercent, float fuelLevelLiter) {
		this.no = no;
		this.type = type;
		this.date = date;
		setPosition(geoCoord);
		this.speed = speed;
		setCourse(heading);
		this.odometer = odometer;
		this.address = address;
		this.temperature = temperature;
		this.scDriver = scDriver;
		this.standStill = standStill;
		this.ignition = ignition;
		this.idling = idling;
		this.fuelLevelPercent = fuelLevelPercent;
		this.fuelLevelLiter = fuelLevelLiter;
		
		// A speed of 0 or NaN (no reading) counts as Stopped; any other value, for example 0.5 or
		// a negative number, counts as Moving.
		if (this.speed==0 || Float.isNaN(this.speed)){
			state = DeviceStates.Stopped;
		}else {
			state = DeviceStates.Moving;
		}
		
		// Must come after state is set, since the icon is chosen from it.
		this.setIconId();
		this.setUniqueId("");
	}

	public void setIconId() {
		// Only Moving gets the blue icon; Stopped and every other state get the red one.
		switch (this.state) {
		case Moving:
			super.setIconId(R.drawable.device__blue);
			break;
		default:
			super.setIconId(R.drawable.device__red);
		}
	}

	@Override
	public boolean isContentValid() {
		return true;
	}
}
