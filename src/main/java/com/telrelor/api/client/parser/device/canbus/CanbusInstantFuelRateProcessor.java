/*
 * Parses instant fuel rate packets: field 1 selects the device from the shared all-devices group,
 * field 3 becomes the date, and INDEX_VALUE becomes the float value. Without a listener, the
 * reading is written to device.canbusInstantFuelRate and the client is told the device changed.
 * With a listener, the listener alone gets a new CanbusInfo. Unknown devices cause no update.
 */
package com.telrelor.api.client.parser.device.canbus;

import com.telrelor.api.ApiData;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.CanbusInfo;
import com.telrelor.api.model.Device;

/**
 * Processes Instant fuel rate data package.
 */

public class CanbusInstantFuelRateProcessor extends PacketProcessor {
	private static final int INDEX_DATE = 3;
	private static final int INDEX_DEVICE = 1;
	private static final int INDEX_VALUE = 56;

	public CanbusInstantFuelRateProcessor(VelbevexClient client) {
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
		// Both branches need a known device; the listener field alone picks between updating the
		// cached device and answering the listener.
		if (device != null && mListener == null) {
			setCurrentValues(device, values);
		} else if (device != null && mListener != null) {
			setRequestedValues(values);
		}
	}

	private void setCurrentValues(Device device, String[] values)
			throws Exception {
		if (device.canbusInstantFuelRate == null) {
			device.canbusInstantFuelRate = new CanbusInfo();
		}
		// The date is written before the value is parsed. If extractFloat throws, the device keeps
		// the new date with the previous value, and the exception leaves before notifyListeners
		// runs.
		device.canbusInstantFuelRate.setCanbusDate(ApiData
				.formatDate(values[INDEX_DATE]));
		device.canbusInstantFuelRate.setCanbusValue(extractFloat(values,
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
