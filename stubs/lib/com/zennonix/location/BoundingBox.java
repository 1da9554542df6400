// Stand-in for the map SDK's bounding box: a south-west and a north-east corner (both null when empty).
package com.zennonix.location;

import java.io.Serializable;

public class BoundingBox implements Serializable {
	private static final long serialVersionUID = 1L;

	private Position southWest;
	private Position northEast;

	public BoundingBox() {
	}

	public BoundingBox(Position southWest, Position northEast) {
		this.southWest = southWest;
		this.northEast = northEast;
	}

	public Position getSouthWest() {
		return southWest;
	}

	public Position getNorthEast() {
		return northEast;
	}

	public String toString() {
		return southWest + " - " + northEast;
	}
}
