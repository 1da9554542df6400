/*
 * Gives DeviceAlarmProcessor the KAPI_ACIK_KALDI_SENSOR_1 title and AlarmType.DoorLeftOpen1, so
 * each packet naming a known device stores and then announces that alarm.
 */
package com.telrelor.api.client.parser.door;

import com.telrelor.api.R;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.parser.device.DeviceAlarmProcessor;
import com.telrelor.api.model.Alarm;

public class DoorLeftOpen1Processor extends DeviceAlarmProcessor {
	public DoorLeftOpen1Processor(VelbevexClient client) {
		super(client, R.string.KAPI_ACIK_KALDI_SENSOR_1, Alarm.AlarmType.DoorLeftOpen1);
	}
}
