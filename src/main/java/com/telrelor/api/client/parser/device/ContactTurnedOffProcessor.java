/*
 * Binds KONTAK_KAPANDI and AlarmType.ContactTurnedOff to DeviceAlarmProcessor, which raises that
 * alarm for the device named in field 1.
 */
package com.telrelor.api.client.parser.device;

import com.telrelor.api.R;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.model.Alarm;

public class ContactTurnedOffProcessor extends DeviceAlarmProcessor {
	public ContactTurnedOffProcessor(VelbevexClient client) {
		super(client, R.string.KONTAK_KAPANDI, Alarm.AlarmType.ContactTurnedOff);
	}
}
