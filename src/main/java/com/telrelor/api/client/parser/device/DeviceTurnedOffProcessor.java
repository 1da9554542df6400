/*
 * Binds CIHAZ_KAPANDI and AlarmType.DeviceTurnedOff to DeviceAlarmProcessor, which raises that
 * alarm for the device named in field 1.
 */
package com.telrelor.api.client.parser.device;

import com.telrelor.api.R;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.model.Alarm;

public class DeviceTurnedOffProcessor extends DeviceAlarmProcessor {
	public DeviceTurnedOffProcessor(VelbevexClient client) {
		super(client, R.string.CIHAZ_KAPANDI, Alarm.AlarmType.DeviceTurnedOff);
	}
}
