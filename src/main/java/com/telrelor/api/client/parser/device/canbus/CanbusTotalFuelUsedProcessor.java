/*
 * Handles total fuel used packets by finding the device from field 1 in the shared all-devices
 * group and reading a date from field 3 and a float from INDEX_VALUE. A processor without a
 * listener stores the result on device.canbusTotalFuelUsed and lets the client notify its
 * listeners. One with a listener sends a new CanbusInfo only to that listener. Unknown devices
 * leave everything unchanged.
 */
package com.telrelor.api.client.parser.device.canbus;

import com.telrelor.api.ApiData;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.CanbusInfo;
import com.telrelor.api.model.Device;

/**
 * Processes Total fuel used data package.
 */

public class CanbusTotalFuelUsedProcessor extends PacketProcessor {
	private static final int INDEX_DATE = 3;
	private static final int INDEX_DEVICE = 1;
	private static final int INDEX_VALUE = 56;

	public CanbusTotalFuelUsedProcessor(VelbevexClient client) {
		super(client);
	}

	@Override
	public boolean isValid(String[] values) {
		return values.length >= 4;
	}

	@Override
	public void process(String[] values) throws Exception {
		Device device = GroupFactory.getAllDevicesGroup().getDevice(
				values[INDEX_DEVICE]);
		// Checking the device first means neither path runs for a key missing from the all-devices
		// group.
		if (device != null && mListener == null) {
			setCurrentValues(device, values);
		} else if (device != null && mListener != null) {
			setRequestedValues(values);
		}
	}

	private void setCurrentValues(Device device, String[] values)
			throws Exception {
		if (device.canbusTotalFuelUsed == null) {
			device.canbusTotalFuelUsed = new CanbusInfo();
		}
		// The date and value are written one after the other on the shared CanbusInfo, so a
		// failure while parsing the value leaves a new date with the old value.
		device.canbusTotalFuelUsed.setCanbusDate(ApiData
				.formatDate(values[INDEX_DATE]));
		device.canbusTotalFuelUsed.setCanbusValue(extractFloat(values,
				INDEX_VALUE));
		mClient.notifyListeners(device);
	}

	private void setRequestedValues(String[] values) throws Exception {
		CanbusInfo canbusInfo = new CanbusInfo();
		canbusInfo.setCanbusDate(ApiData.formatDate(values[INDEX_DATE]));
		canbusInfo.setCanbusValue(extractFloat(values, INDEX_VALUE));
		mListener.onDataReceived(canbusInfo);
	}
}
