/*
 * Turns a total engine hours packet into a CanbusInfo made of a formatted date and a float value.
 * Field 1 names the device, looked up in the shared all-devices group. If no listener is set,
 * device.canbusTotalEngineHours is created or updated and the client notifies its listeners.
 * Otherwise the reading goes to the listener alone, and the device is not updated.
 */
package com.telrelor.api.client.parser.device.canbus;

import com.telrelor.api.ApiData;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.CanbusInfo;
import com.telrelor.api.model.Device;

/**
 * Processes Total engine hours data package.
 */

public class CanbusTotalEngineHoursProcessor extends PacketProcessor {
	/**
	 * Index 3 holds the date text and index 1 the device key; both fall inside the four fields
	 * that isValid requires.
	 */
	private static final int INDEX_DATE = 3;
	private static final int INDEX_DEVICE = 1;
	private static final int INDEX_VALUE = 56;

	public CanbusTotalEngineHoursProcessor(VelbevexClient client) {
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
		if (device != null && mListener == null) {
			setCurrentValues(device, values);
		} else if (device != null && mListener != null) {
			setRequestedValues(values);
		}
	}

	private void setCurrentValues(Device device, String[] values)
			throws Exception {
		if (device.canbusTotalEngineHours == null) {
			device.canbusTotalEngineHours = new CanbusInfo();
		}
		device.canbusTotalEngineHours.setCanbusDate(ApiData
				.formatDate(values[INDEX_DATE]));
		device.canbusTotalEngineHours.setCanbusValue(extractFloat(values,
				INDEX_VALUE));
		mClient.notifyListeners(device);
	}

	private void setRequestedValues(String[] values) throws Exception {
		// Both fields are filled before onDataReceived, so the listener gets a complete reading;
		// if either parse throws, the listener is not called.
		CanbusInfo canbusInfo = new CanbusInfo();
		canbusInfo.setCanbusDate(ApiData.formatDate(values[INDEX_DATE]));
		canbusInfo.setCanbusValue(extractFloat(values, INDEX_VALUE));
		mListener.onDataReceived(canbusInfo);
	}
}
