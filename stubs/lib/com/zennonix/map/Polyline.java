// Stand-in for the map SDK's polyline shape: named points and a colour, not drawn.
package com.zennonix.map;

import com.zennonix.location.Position;

import java.util.ArrayList;

public class Polyline {
	public int fillColor;
	ArrayList<Position> points;
	String name;

	public Polyline(ArrayList<Position> points, String name) {
		this.points = points;
		this.name = name;
	}
}
