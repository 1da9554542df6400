/*
 * Pairs the OLASI_KAZA title with AlarmType.CrashG; DeviceAlarmProcessor stores and announces it
 * for a known device.
 */
package com.telrelor.api.client.parser.device;

import com.telrelor.api.R;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.model.Alarm;

public class CrashGProcessor extends DeviceAlarmProcessor {
	public CrashGProcessor(VelbevexClient client) {
		super(client, R.string.OLASI_KAZA, Alarm.AlarmType.CrashG);
	}
}
