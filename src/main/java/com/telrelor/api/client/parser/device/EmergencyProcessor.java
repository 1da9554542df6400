/*
 * Pairs the ACIL_DURUM_ALARMI title with AlarmType.Emergency, which DeviceAlarmProcessor stores
 * and announces for a known device.
 */
package com.telrelor.api.client.parser.device;

import com.telrelor.api.R;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.model.Alarm;

public class EmergencyProcessor extends DeviceAlarmProcessor {
	public EmergencyProcessor(VelbevexClient client) {
		super(client, R.string.ACIL_DURUM_ALARMI, Alarm.AlarmType.Emergency);
	}
}
