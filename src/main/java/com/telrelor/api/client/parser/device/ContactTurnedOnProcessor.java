/*
 * Binds KONTAK_ACILDI and AlarmType.ContactTurnedOn to DeviceAlarmProcessor, which raises that
 * alarm for the device named in field 1.
 */
package com.telrelor.api.client.parser.device;

import com.telrelor.api.R;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.model.Alarm;

public class ContactTurnedOnProcessor extends DeviceAlarmProcessor {
	public ContactTurnedOnProcessor(VelbevexClient client) {
		super(client, R.string.KONTAK_ACILDI, Alarm.AlarmType.ContactTurnedOn);
	}
}
