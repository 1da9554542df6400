/*
 * Holds a computed route: total time and distance, a bounding box, the turn-by-turn instructions,
 * the geometry as a list of positions, and an identifier. Fields are filled through setters. The
 * two lists start empty and the bounding box starts as a fresh object, so toString can iterate and
 * print them before anything is set.
 */
package com.zennonix.route;

import com.zennonix.location.BoundingBox;
import com.zennonix.location.Position;
import com.zennonix.scale.Length;

import java.io.Serializable;
import java.util.ArrayList;

public class Route implements Serializable {
	private static final long serialVersionUID = 1L;

	private BoundingBox boundingBox = new BoundingBox();
	private String totalTime = null;
	private Length totalDistance = null;
	private String viaPointSequence = null;
	private ArrayList<RouteInstruction> routeInstructions = new ArrayList<RouteInstruction>();
	private ArrayList<Position> routeGeometry = new ArrayList<Position>();
	private String routeId = null;
	
	public String getRouteId(){
		return routeId;
	}
	
	/**
	 * Joins distance and time. For example, a Length of 2.5 MI and a totalTime of "10 min" give
	 * "2.5MI - about 10 min". totalDistance must be set first, since its toString is called
	 * directly.
	 */
	public String getSummary(){
		StringBuilder sb = new StringBuilder();
		sb.append(totalDistance.toString()).append(" - ").append("about ").append(totalTime);
		return sb.toString();
	}
	
	/**
	 * Returns the stored list itself, so changes the caller makes to it alter this route.
	 */
	public ArrayList<RouteInstruction> getRouteInstructions() {
		return routeInstructions;
	}
	
	public Length getTotalDistance() {
		return totalDistance;
	}
	public void setTotalDistance(Length totalDistance) {
		this.totalDistance = totalDistance;
	}
	public void setRouteInstructions(ArrayList<RouteInstruction> routeInstructions) {
		this.routeInstructions = routeInstructions;
	}
	public ArrayList<Position> getRouteGeometry() {
		return routeGeometry;
	}
	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}
	public BoundingBox getBoundingBox() {
		return boundingBox;
	}
	public void setBoundingBox(BoundingBox boundingBox) {
		this.boundingBox = boundingBox;
	}
	public void setRouteGeometry(ArrayList<Position> routeGeometry) {
		this.routeGeometry = routeGeometry;
	}
	public String getTotalTime() {
		return totalTime;
	}
	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}
	public String getViaPointSequence() {
		return viaPointSequence;
	}
	public void setViaPointSequence(String viaPointSequence) {
		this.viaPointSequence = viaPointSequence;
	}
	
	/**
	 * Writes the totals and the box first, then three lines per instruction, then one line per
	 * geometry point. Each instruction must have a non-null distance.
	 */
	public String toString(){
		String temp = "totalTime: " + totalTime + "\n";
		temp += "totalDistance: " + totalDistance + "\n";
		temp += "bbox: "+getBoundingBox().toString()+"\n";
		
		RouteInstruction inst;
		for(int i=0;i<routeInstructions.size();i++){
			inst = routeInstructions.get(i);
			temp += "dist: " + inst.getDistance().toString() + "\n";
			temp += "duration: " + inst.getDuration() + "\n";
			temp += "instruction: " + inst.getInstruction() + "\n";
		}
		
		Position pos;
		for(int i=0;i<routeGeometry.size();i++){
			pos = routeGeometry.get(i);
			temp += "pos: " + pos.toString() + "\n";
		}
		
		return temp;
	}

}
