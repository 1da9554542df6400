/*
 * Converts a fuel level percentage packet into a CanbusInfo with a formatted date and a float
 * value. process resolves the device from field 1 in the shared all-devices group. It either
 * updates device.canbusFuelLevelPercent and has the client notify listeners, or, when this
 * processor has a listener, hands that listener a new CanbusInfo. A packet naming an unknown
 * device is ignored.
 */
package com.telrelor.api.client.parser.device.canbus;

import com.telrelor.api.ApiData;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.CanbusInfo;
import com.telrelor.api.model.Device;

/**
 * Processes Fuel level percentage data package.
 */

public class CanbusFuelLevelPercentProcessor extends PacketProcessor {
	private static final int INDEX_DATE = 3;
	private static final int INDEX_DEVICE = 1;
	private static final int INDEX_VALUE = 56;

	public CanbusFuelLevelPercentProcessor(VelbevexClient client) {
		super(client);
	}

	@Override
	public boolean isValid(String[] values) {
		// Only the length is checked: at least four fields means indices 1 and 3, the device key
		// and the date, can be read.
		return values.length >= 4;
	}

	@Override
	public void process(String[] values) throws Exception {
		Device device = GroupFactory.getAllDevicesGroup().getDevice(
				values[INDEX_DEVICE]);
		if (device != null && mListener == null) {
			setCurrentValues(device, values);
		} else if (device != null && mListener != null) {
			setRequestedValues(values);
		}
	}

	private void setCurrentValues(Device device, String[] values)
			throws Exception {
		// Created on the first packet for this device; later packets reuse the same object and
		// overwrite its fields.
		if (device.canbusFuelLevelPercent == null) {
			device.canbusFuelLevelPercent = new CanbusInfo();
		}
		device.canbusFuelLevelPercent.setCanbusDate(ApiData
				.formatDate(values[INDEX_DATE]));
		device.canbusFuelLevelPercent.setCanbusValue(extractFloat(values,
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
