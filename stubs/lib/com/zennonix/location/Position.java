// Stand-in for the map SDK's geographic position (degrees).
package com.zennonix.location;

import java.io.Serializable;

public class Position implements Serializable {
	private static final long serialVersionUID = 1L;

	private double lat;
	private double lon;

	public Position(double lat, double lon) {
		this.lat = lat;
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	public String toString() {
		return lat + "," + lon;
	}
}
