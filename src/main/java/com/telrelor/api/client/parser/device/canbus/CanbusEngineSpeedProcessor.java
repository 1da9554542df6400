/*
 * Handles engine speed packets by looking up the device in field 1 and parsing field 3 as a date
 * and INDEX_VALUE as a float. With no listener on the processor, the device's canbusEngineSpeed
 * record is filled in place and the client broadcasts the device. With a listener, the listener
 * alone gets a new CanbusInfo. When the lookup returns null, neither branch runs and the packet
 * has no effect.
 */
package com.telrelor.api.client.parser.device.canbus;

import com.telrelor.api.ApiData;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.CanbusInfo;
import com.telrelor.api.model.Device;

/**
 * Processes Engine speed data package.
 */

public class CanbusEngineSpeedProcessor extends PacketProcessor {
	private static final int INDEX_DATE = 3;
	private static final int INDEX_DEVICE = 1;
	private static final int INDEX_VALUE = 56;

	public CanbusEngineSpeedProcessor(VelbevexClient client) {
		super(client);
	}

	@Override
	public boolean isValid(String[] values) {
		return values.length >= 4;
	}

	@Override
	public void process(String[] values) throws Exception {
		// For example, if values[1] is "17", the device registered under "17" in the all-devices
		// group is used; if none is registered, process returns without doing anything.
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
		if (device.canbusEngineSpeed == null) {
			device.canbusEngineSpeed = new CanbusInfo();
		}
		device.canbusEngineSpeed.setCanbusDate(ApiData
				.formatDate(values[INDEX_DATE]));
		device.canbusEngineSpeed.setCanbusValue(extractFloat(values,
				INDEX_VALUE));
		// Runs last, so listeners see the device after both its date and value have been replaced.
		mClient.notifyListeners(device);
	}

	private void setRequestedValues(String[] values) throws Exception {
		CanbusInfo canbusInfo = new CanbusInfo();
		canbusInfo.setCanbusDate(ApiData.formatDate(values[INDEX_DATE]));
		canbusInfo.setCanbusValue(extractFloat(values, INDEX_VALUE));
		mListener.onDataReceived(canbusInfo);
	}

}
