/*
 * Keeps app-wide static device groups: five system groups named from string resources, and user
 * groups copied from a vector. Slot 0 holds every device and has no state filter, while slots 1 to
 * 4 each match one device state. initSystemDefinedGroups must run before getAllDevicesGroup or
 * moveDeviceGroup, since both index the array it creates, and it also resets the selection to the
 * all-devices group. moveDeviceGroup takes a device out of the group for its previous state, then
 * adds it to the group for its current state, and never touches slot 0.
 */
package com.telrelor.api.data;

import android.content.Context;

import com.telrelor.api.R;
import com.telrelor.api.model.Device;
import com.telrelor.api.model.DeviceGroup;
import com.telrelor.api.model.DeviceStates;

import java.util.Vector;

public class GroupFactory {
	/**
	 * Indexes into systemDefinedDeviceGroups; initSystemDefinedGroups fills exactly these five
	 * slots of a length-5 array.
	 */
	public static final int TUM_ARACLAR = 0;
	public static final int HAREKETLI_ARACLAR = 1;
	public static final int DURAN_ARACLAR = 2;
	public static final int GPS_SINYALI_ALAMAYAN_ARACLAR = 3;
	public static final int KONUM_BILGISI_ALINAMAYAN_ARACLAR = 4;

	private static DeviceGroup[] systemDefinedDeviceGroups = null;
	private static DeviceGroup selectedGroup = null;
	private static DeviceGroup[] userDefinedDeviceGroups = null;

	public static DeviceGroup[] getSystemDefinedGroups() {
		return systemDefinedDeviceGroups;
	}

	public static DeviceGroup[] getUserDefinedGroups() {
		return userDefinedDeviceGroups;
	}

	public static DeviceGroup getAllDevicesGroup() {
		// Throws NullPointerException until initSystemDefinedGroups has created the array.
		return systemDefinedDeviceGroups[TUM_ARACLAR];
	}

	public static void setSelectedGroup(DeviceGroup value) {
		selectedGroup = value;
	}

	public static DeviceGroup getSelectedGroup() {
		return selectedGroup;
	}

	public static void initSystemDefinedGroups(Context context) {
		// Each call builds new empty groups, so devices added to the earlier groups are no longer
		// reached through this class.
		systemDefinedDeviceGroups = new DeviceGroup[5];
		systemDefinedDeviceGroups[TUM_ARACLAR] = new DeviceGroup(context.getString(R.string.TUM_ARACLAR));
		systemDefinedDeviceGroups[HAREKETLI_ARACLAR] = new DeviceGroup(context.getString(R.string.HAREKETLI_ARACLAR),
				DeviceStates.Moving);
		systemDefinedDeviceGroups[DURAN_ARACLAR] = new DeviceGroup(context.getString(R.string.DURAN_ARACLAR),
				DeviceStates.Stopped);
		systemDefinedDeviceGroups[GPS_SINYALI_ALAMAYAN_ARACLAR] = new DeviceGroup(context
				.getString(R.string.GPS_SINYALI_ALAMAYAN_ARACLAR), DeviceStates.GpsError);
		systemDefinedDeviceGroups[KONUM_BILGISI_ALINAMAYAN_ARACLAR] = new DeviceGroup(context
				.getString(R.string.KONUM_BILGISI_ALINAMAYAN_ARACLAR), DeviceStates.CommError);

		selectedGroup = systemDefinedDeviceGroups[TUM_ARACLAR];
	}

	/**
	 * Change the selected device from group
	 * 
	 * @param device
	 *            selected device
	 */
	public static void moveDeviceGroup(Device device) {
		// Removal goes by previousState and addition by getState, so the order matters: a device
		// going from Stopped to Moving leaves DURAN_ARACLAR, then joins HAREKETLI_ARACLAR; with
		// equal states it is removed and re-added to the same group.
		removeFromGroup(device);
		setDeviceGroup(device);
	}

	public static void initUserDefinedGroups(Vector<DeviceGroup> groups) {
		userDefinedDeviceGroups = new DeviceGroup[groups.size()];
		// Walks from the last index down to 0, copying element i to slot i, so the order matches
		// the vector; an empty vector gives an empty array.
		for (int i = groups.size(); --i >= 0;) {
			userDefinedDeviceGroups[i] = groups.elementAt(i);
		}
	}

	private static void removeFromGroup(Device device) {
		// A state outside these four cases leaves every group unchanged; a null previousState
		// makes the enum switch throw NullPointerException.
		switch (device.previousState) {
		case Moving:
			systemDefinedDeviceGroups[HAREKETLI_ARACLAR].removeDevice(device);
			break;
		case Stopped:
			systemDefinedDeviceGroups[DURAN_ARACLAR].removeDevice(device);
			break;
		case GpsError:
			systemDefinedDeviceGroups[GPS_SINYALI_ALAMAYAN_ARACLAR].removeDevice(device);
			break;
		case CommError:
			systemDefinedDeviceGroups[KONUM_BILGISI_ALINAMAYAN_ARACLAR].removeDevice(device);
			break;
		}
	}

	private static void setDeviceGroup(Device device) {
		switch (device.getState()) {
		case Moving:
			systemDefinedDeviceGroups[HAREKETLI_ARACLAR].addDevice(device);
			break;
		case Stopped:
			systemDefinedDeviceGroups[DURAN_ARACLAR].addDevice(device);
			break;
		case GpsError:
			systemDefinedDeviceGroups[GPS_SINYALI_ALAMAYAN_ARACLAR].addDevice(device);
			break;
		case CommError:
			systemDefinedDeviceGroups[KONUM_BILGISI_ALINAMAYAN_ARACLAR].addDevice(device);
			break;
		}
	}
}
