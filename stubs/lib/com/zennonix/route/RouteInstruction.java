// Stand-in for the map SDK's route step; only read by Route.toString, never filled in this build.
package com.zennonix.route;

import com.zennonix.scale.Length;

import java.io.Serializable;

public class RouteInstruction implements Serializable {
	private static final long serialVersionUID = 1L;

	private Length distance;
	private String duration;
	private String instruction;

	public Length getDistance() {
		return distance;
	}

	public String getDuration() {
		return duration;
	}

	public String getInstruction() {
		return instruction;
	}
}
