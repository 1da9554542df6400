/*
 * Reads an engine coolant temperature packet into a CanbusInfo made of a formatted date and a
 * float value. The target device comes from field 1 via the shared all-devices group. Whether the
 * processor's listener is set decides the route. If it is null, the reading is stored on
 * device.canbusEngineCoolantTemperature and pushed through the client. If it is set, the reading
 * goes only to that listener.
 */
package com.telrelor.api.client.parser.device.canbus;

import com.telrelor.api.ApiData;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.CanbusInfo;
import com.telrelor.api.model.Device;

/**
 * Processes Engine coolant temperature data package.
 */
public class CanbusEngineCoolantTemperatureProcessor extends PacketProcessor {
	private static final int INDEX_DATE = 3;
	private static final int INDEX_DEVICE = 1;
	private static final int INDEX_VALUE = 56;

	public CanbusEngineCoolantTemperatureProcessor(VelbevexClient client) {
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
		// A set listener takes priority: the device's cached reading is not touched and
		// mClient.notifyListeners is not called, so the two paths never both run for one packet.
		if (device != null && mListener == null) {
			setCurrentValues(device, values);
		} else if (device != null && mListener != null) {
			setRequestedValues(values);
		}
	}

	private void setCurrentValues(Device device, String[] values)
			throws Exception {
		// Created once per device and reused afterwards, so later packets overwrite the date and
		// value on the same CanbusInfo instance.
		if (device.canbusEngineCoolantTemperature == null) {
			device.canbusEngineCoolantTemperature = new CanbusInfo();
		}
		device.canbusEngineCoolantTemperature.setCanbusDate(ApiData
				.formatDate(values[INDEX_DATE]));
		device.canbusEngineCoolantTemperature.setCanbusValue(extractFloat(
				values, INDEX_VALUE));
		mClient.notifyListeners(device);
	}

	private void setRequestedValues(String[] values) throws Exception {
		CanbusInfo canbusInfo = new CanbusInfo();
		canbusInfo.setCanbusDate(ApiData.formatDate(values[INDEX_DATE]));
		canbusInfo.setCanbusValue(extractFloat(values, INDEX_VALUE));
		mListener.onDataReceived(canbusInfo);
	}

}
