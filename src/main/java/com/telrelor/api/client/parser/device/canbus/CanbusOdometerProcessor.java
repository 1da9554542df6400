/*
 * Maps an odometer packet to a CanbusInfo containing a formatted date and a float value. The
 * device key in field 1 is looked up in the shared all-devices group. With no listener,
 * device.canbusOdometer is updated in place and the client notifies its listeners. With a
 * listener, a new CanbusInfo goes to that listener and the device is left unchanged. Nothing
 * happens for an unknown device.
 */
package com.telrelor.api.client.parser.device.canbus;

import com.telrelor.api.ApiData;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.CanbusInfo;
import com.telrelor.api.model.Device;

/**
 * Processes Odometer data package.
 */

public class CanbusOdometerProcessor extends PacketProcessor {
	private static final int INDEX_DATE = 3;
	private static final int INDEX_DEVICE = 1;
	private static final int INDEX_VALUE = 56;

	public CanbusOdometerProcessor(VelbevexClient client) {
		super(client);
	}

	@Override
	public boolean isValid(String[] values) {
		return values.length >= 4;
	}

	@Override
	public void process(String[] values) throws Exception {
		// A null device is the only reason process does nothing; it is checked in both branches
		// below.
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
		if (device.canbusOdometer == null) {
			device.canbusOdometer = new CanbusInfo();
		}
		device.canbusOdometer.setCanbusDate(ApiData
				.formatDate(values[INDEX_DATE]));
		device.canbusOdometer.setCanbusValue(extractFloat(values, INDEX_VALUE));
		mClient.notifyListeners(device);
	}

	private void setRequestedValues(String[] values) throws Exception {
		// A new object per packet keeps the listener's copy apart from device.canbusOdometer, so
		// the cached reading is never changed on this path.
		CanbusInfo canbusInfo = new CanbusInfo();
		canbusInfo.setCanbusDate(ApiData.formatDate(values[INDEX_DATE]));
		canbusInfo.setCanbusValue(extractFloat(values, INDEX_VALUE));
		mListener.onDataReceived(canbusInfo);
	}
}
