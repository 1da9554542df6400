/*
 * Takes a speed packet, finds its device through field 1 in the shared all-devices group, and
 * builds a reading from the date in field 3 and the float at INDEX_VALUE. The processor's listener
 * field picks the path. When it is null, device.canbusSpeed is updated and the client broadcasts
 * the device. When it is set, only the listener is called, with a new CanbusInfo. Packets for
 * unknown devices are ignored.
 */
package com.telrelor.api.client.parser.device.canbus;

import com.telrelor.api.ApiData;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.CanbusInfo;
import com.telrelor.api.model.Device;

/**
 * Processes Speed data package.
 */

public class CanbusSpeedProcessor extends PacketProcessor {
	private static final int INDEX_DATE = 3;
	private static final int INDEX_DEVICE = 1;
	private static final int INDEX_VALUE = 56;

	public CanbusSpeedProcessor(VelbevexClient client) {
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
		// The cached device reading only changes when no listener is set on this processor.
		if (device != null && mListener == null) {
			setCurrentValues(device, values);
		} else if (device != null && mListener != null) {
			setRequestedValues(values);
		}
	}

	private void setCurrentValues(Device device, String[] values)
			throws Exception {
		if (device.canbusSpeed == null) {
			device.canbusSpeed = new CanbusInfo();
		}
		device.canbusSpeed.setCanbusDate(ApiData.formatDate(values[INDEX_DATE]));
		device.canbusSpeed.setCanbusValue(extractFloat(values, INDEX_VALUE));
		// Called only after both fields are set; any exception from formatDate or extractFloat
		// skips this notification.
		mClient.notifyListeners(device);
	}

	private void setRequestedValues(String[] values) throws Exception {
		CanbusInfo canbusInfo = new CanbusInfo();
		canbusInfo.setCanbusDate(ApiData.formatDate(values[INDEX_DATE]));
		canbusInfo.setCanbusValue(extractFloat(values, INDEX_VALUE));
		mListener.onDataReceived(canbusInfo);
	}
}
