/*
 * Binds CIHAZA_ELEKTRIK_GELDI_VE_CALISMAYA_BASLADI and AlarmType.DeviceBoot to
 * DeviceAlarmProcessor, which raises that alarm for the device named in field 1.
 */
package com.telrelor.api.client.parser.device;

import com.telrelor.api.R;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.model.Alarm;

public class DeviceBootProcessor extends DeviceAlarmProcessor {
	public DeviceBootProcessor(VelbevexClient client) {
		super(client, R.string.CIHAZA_ELEKTRIK_GELDI_VE_CALISMAYA_BASLADI, Alarm.AlarmType.DeviceBoot);
	}
}
