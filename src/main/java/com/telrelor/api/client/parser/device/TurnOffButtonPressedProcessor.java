/*
 * Binds CIHAZ_KAPATMA_BUTONUNA_BASILDI and AlarmType.TurnOffButtonPressed to DeviceAlarmProcessor,
 * which raises that alarm, dated by field 2, for the device in field 1.
 */
package com.telrelor.api.client.parser.device;

import com.telrelor.api.R;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.model.Alarm;

public class TurnOffButtonPressedProcessor extends DeviceAlarmProcessor {
	public TurnOffButtonPressedProcessor(VelbevexClient client) {
		super(client, R.string.CIHAZ_KAPATMA_BUTONUNA_BASILDI, Alarm.AlarmType.TurnOffButtonPressed);
	}
}
