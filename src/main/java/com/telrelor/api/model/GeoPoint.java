package com.telrelor.api.model;

import java.io.Serializable;

/**
 * A point given as x (longitude) and y (latitude), as Poi computes its centroid.
 */
public class GeoPoint implements Serializable {

	private static final long serialVersionUID = 4529810372651194823L;

	public final double x;
	public final double y;

	public GeoPoint() {
		this(0, 0);
	}

	public GeoPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
