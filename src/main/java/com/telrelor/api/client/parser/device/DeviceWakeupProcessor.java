/*
 * Pairs the CIHAZ_UYANDI title with AlarmType.DeviceWakep, which DeviceAlarmProcessor stores and
 * announces for a known device.
 */
package com.telrelor.api.client.parser.device;

import com.telrelor.api.R;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.model.Alarm;

public class DeviceWakeupProcessor extends DeviceAlarmProcessor {
	public DeviceWakeupProcessor(VelbevexClient client) {
		super(client, R.string.CIHAZ_UYANDI, Alarm.AlarmType.DeviceWakep);
	}
}
