/*
 * Binds GPRS_BAGLANTISI_KURULDU and AlarmType.GprsConnectionSetup to DeviceAlarmProcessor, which
 * raises that alarm, dated by field 2, for the device in field 1.
 */
package com.telrelor.api.client.parser.device;

import com.telrelor.api.R;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.model.Alarm;

public class GprsConnectionSetupProcessor extends DeviceAlarmProcessor {
	public GprsConnectionSetupProcessor(VelbevexClient client) {
		super(client, R.string.GPRS_BAGLANTISI_KURULDU, Alarm.AlarmType.GprsConnectionSetup);
	}
}
