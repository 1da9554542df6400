/*
 * Binds CIHAZ_PILLE_CALISMAYA_BASLADI and AlarmType.SwitchedToBattery to DeviceAlarmProcessor,
 * which raises that alarm, dated by field 2, for the device in field 1.
 */
package com.telrelor.api.client.parser.device;

import com.telrelor.api.R;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.model.Alarm;

public class SwitchedToBatteryProcessor extends DeviceAlarmProcessor {
	public SwitchedToBatteryProcessor(VelbevexClient client) {
		super(client, R.string.CIHAZ_PILLE_CALISMAYA_BASLADI, Alarm.AlarmType.SwitchedToBattery);
	}
}
