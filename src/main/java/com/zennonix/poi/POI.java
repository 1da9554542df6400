/*
 * Holds one point of interest: its name, phone number, address and position, plus distance and
 * duration figures along and off a route that callers fill in through setters. Equality rests on
 * name, phone number and position only, and equals and hashCode read the same three fields. So two
 * POIs that differ only in address or in the distance and duration values compare equal and hash
 * alike.
 */
package com.zennonix.poi;

import com.zennonix.location.Address;
import com.zennonix.location.Position;
import com.zennonix.scale.Length;

import java.io.Serializable;

public class POI implements Serializable {
	private static final long serialVersionUID = 1L;

	private Address address;
	private String name;
	private String phoneNumber;
	private Position position;
	private Length distance;
	
	private Length distanceOnRoute;
	private Length distanceOffRoute;
	/**
	 * Both durations start at 0, while the four Length fields stay null until they are set.
	 */
	private int durationOnRoute = 0;
	private int durationOffRoute = 0;
	
	public POI(){}
	public POI(String name, String phoneNumber, Address address, Position position){
		this.name = name;
		this.phoneNumber = phoneNumber;
		this.address = address;
		this.position = position;
	}
	public Address getAddress() {
		return address;
	}
	public void setAddress(Address address) {
		this.address = address;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public Position getPosition() {
		return position;
	}
	public void setPosition(Position position) {
		this.position = position;
	}
	public Length getDistance() {
		return distance;
	}
	public void setDistance(Length distance) {
		this.distance = distance;
	}
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		// Requires the exact same class, so a subclass instance never equals a plain POI. Each of
		// the three fields matches when both sides are null or when equals holds, so two POIs
		// whose names are both null can still be equal.
		if (obj != null && getClass() == obj.getClass()) {
			POI other = (POI) obj;
			if (((this.name != null && this.name.equals(other.name)) || this.name == null && other.name == null) &&
					((this.phoneNumber != null && this.phoneNumber.equals(other.phoneNumber)) || this.phoneNumber == null && other.phoneNumber == null) &&
					((this.position != null && this.position.equals(other.position)) || this.position == null && other.position == null)) {
				result = true;
			}
		}
		return result;
	}
	public Length getDistanceOnRoute() {
		return distanceOnRoute;
	}
	public void setDistanceOnRoute(Length distanceOnRoute) {
		this.distanceOnRoute = distanceOnRoute;
	}
	public Length getDistanceOffRoute() {
		return distanceOffRoute;
	}
	public void setDistanceOffRoute(Length distanceOffRoute) {
		this.distanceOffRoute = distanceOffRoute;
	}
	public int getDurationOnRoute() {
		return durationOnRoute;
	}
	public void setDurationOnRoute(int durationOnRoute) {
		this.durationOnRoute = durationOnRoute;
	}
	public int getDurationOffRoute() {
		return durationOffRoute;
	}
	public void setDurationOffRoute(int durationOffRoute) {
		this.durationOffRoute = durationOffRoute;
	}

	@Override
	public int hashCode() {
		// With all three fields null the result is 87 * 29 * 29 = 73167. Address and the distance
		// fields are left out, which keeps the hash consistent with equals.
		int hash = 87;
		hash = hash + (name != null ? name.hashCode() : 0);
		hash = 29 * hash + (phoneNumber != null ? phoneNumber.hashCode() : 0);
		hash = 29 * hash + (position != null ? position.hashCode() : 0);
		return hash;
	}
	@Override
	public String toString() {
		// Calls toString on position directly, so position must be set before this is called.
		return name + "\n" + position.toString()  + "\n" +phoneNumber;
	}
}
