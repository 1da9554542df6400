/*
 * Pairs the ACIL_DURUM_SONA_ERDI title with AlarmType.EmergencyEnd, which DeviceAlarmProcessor
 * stores and announces for a known device.
 */
package com.telrelor.api.client.parser.device;

import com.telrelor.api.R;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.model.Alarm;

public class EmergencyEndProcessor extends DeviceAlarmProcessor {
	public EmergencyEndProcessor(VelbevexClient client) {
		super(client, R.string.ACIL_DURUM_SONA_ERDI, Alarm.AlarmType.EmergencyEnd);
	}
}
