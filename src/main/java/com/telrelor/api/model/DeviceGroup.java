/*
 * Keeps a named set of map objects, each stored under its device's node string in a Hashtable,
 * plus a group state that is fixed when the group is built. Every method that touches the table,
 * except getContent, locks on one private object. Entries are added, removed and tested by the
 * device's node, and they are read back as Device through casts. setHidden applies one flag to
 * every member.
 */
package com.telrelor.api.model;

import com.telrelor.api.map.MapObject;
import com.telrelor.api.map.MapObjectGroup;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DeviceGroup implements MapObjectGroup, Serializable {

	private static final long serialVersionUID = -3943217269797503070L;

	private final String groupName;

	/**
	 * Keyed by each device's node string. The third constructor stores the caller's table itself,
	 * so later changes made through either reference show in both.
	 */
	private final Hashtable<String, MapObject> deviceData;

	/**
	 * Undefined unless the second constructor supplies a state. It cannot change afterwards.
	 */
	private final DeviceStates systemDefinedGroupState;

	private Object lockObject = new Object();

	public DeviceGroup( String groupName ) {

		this.groupName = groupName;
		deviceData = new Hashtable<String, MapObject>();
		systemDefinedGroupState = DeviceStates.Undefined;

	}

	public DeviceGroup( String groupName, DeviceStates groupState ) {

		this.groupName = groupName;
		deviceData = new Hashtable<String, MapObject>();
		systemDefinedGroupState = groupState;

	}

	public DeviceGroup( String groupName, Hashtable<String, MapObject> deviceData ) {
		this.groupName = groupName;
		this.deviceData = deviceData;
		systemDefinedGroupState = DeviceStates.Undefined;
	}

	public DeviceStates getGroupState() {

		return systemDefinedGroupState;

	}

	@Override
	public int getCount() {
		synchronized ( lockObject ) {
			return deviceData.size();
		}
	}

	@Override
	public Enumeration<MapObject> enumerate() {
		synchronized ( lockObject ) {
			// The returned enumeration walks the live table, and the lock is released once this
			// method returns, so iteration runs unlocked.
			return deviceData.elements();
		}
	}

	public String getName() {
		return groupName;
	}

	public Device getDevice( String key ) {
		synchronized ( lockObject ) {
			// Hashtable.get returns null for an unknown key, so this returns null then.
			return (Device) deviceData.get( key );
		}
	}
	
	public void setHidden( boolean value ) {
		synchronized ( lockObject ) {
			Enumeration<MapObject> devices = deviceData.elements();

			int iDevice = -1;
			// Counting to size() works because the lock keeps the table from changing during the
			// loop.
			while ( ++iDevice < deviceData.size() ) {
				Device device = (Device) devices.nextElement();
				device.setHidden( value );
			}
		}
	}

	public Device[] getContentArray() {
		synchronized ( lockObject ) {
			Enumeration<MapObject> devices = deviceData.elements();
			Device[] deviceList = new Device[deviceData.size()];

			int iDevice = -1;
			while ( ++iDevice < deviceList.length )
				deviceList[iDevice] = (Device) devices.nextElement();

			return deviceList;
		}
	}

	public Vector<Device> getContent() {

		Vector<Device> deviceList = new Vector<Device>();

		Enumeration<MapObject> devices = deviceData.elements();

		while ( devices.hasMoreElements() )
			deviceList.add( (Device) devices.nextElement() );

		return deviceList;

	}

	public void addDevice( Device device ) {
		synchronized ( lockObject ) {
			// A device whose node is already present replaces the earlier entry. Hashtable throws
			// NullPointerException for a null node.
			deviceData.put( device.node, device );
		}
	}

	public void removeDevice( Device device ) {
		synchronized ( lockObject ) {
			deviceData.remove( device.node );
		}
	}

	public void removeAll() {
		synchronized ( lockObject ) {
			deviceData.clear();
		}
	}

	public boolean contains( Device device ) {
		synchronized ( lockObject ) {
			return deviceData.containsKey( device.node );
		}
	}

}
