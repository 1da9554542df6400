/*
 * Pairs the CIHAZ_UYUDU title with AlarmType.DeviceSleep, which DeviceAlarmProcessor stores and
 * announces for a known device.
 */
package com.telrelor.api.client.parser.device;

import com.telrelor.api.R;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.model.Alarm;

public class DeviceSleepProcessor extends DeviceAlarmProcessor {
	public DeviceSleepProcessor(VelbevexClient client) {
		super(client, R.string.CIHAZ_UYUDU, Alarm.AlarmType.DeviceSleep);
	}
}
