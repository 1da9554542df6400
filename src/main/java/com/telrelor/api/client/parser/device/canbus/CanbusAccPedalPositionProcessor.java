/*
 * Turns one split acceleration pedal position packet into a CanbusInfo that holds a formatted date
 * and a float value. process looks up the device named by field 1 in the shared all-devices group.
 * With no listener set, that device's canbusAccPedalPosition record is updated and the client
 * notifies its listeners. With a listener set, a new CanbusInfo goes only to that listener.
 * Packets for unknown devices are dropped.
 */
package com.telrelor.api.client.parser.device.canbus;

import com.telrelor.api.ApiData;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.CanbusInfo;
import com.telrelor.api.model.Device;

/**
 * Processes Acceleration pedal position data package.
 */

public class CanbusAccPedalPositionProcessor extends PacketProcessor {

	/**
	 * Positions in the split packet: index 1 holds the device key, used with getDevice, and index
	 * 3 holds the date text, passed to ApiData.formatDate.
	 */
	private static final int INDEX_DATE = 3;
	private static final int INDEX_DEVICE = 1;
	private static final int INDEX_VALUE = 56;

	public CanbusAccPedalPositionProcessor(VelbevexClient client) {
		super(client);
	}

	@Override
	public boolean isValid(String[] values) {
		// Four fields cover indices 0 through 3, so the device and date reads in process stay in
		// range.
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
		if (device.canbusAccPedalPosition == null) {
			device.canbusAccPedalPosition = new CanbusInfo();
		}
		device.canbusAccPedalPosition.setCanbusDate(ApiData
				.formatDate(values[INDEX_DATE]));
		device.canbusAccPedalPosition.setCanbusValue(extractFloat(values,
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
