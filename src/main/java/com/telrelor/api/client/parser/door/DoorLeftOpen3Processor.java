/*
 * Gives DeviceAlarmProcessor the KAPI_ACIK_KALDI_SENSOR_3 title and AlarmType.DoorLeftOpen3, so
 * each packet naming a known device stores and then announces that alarm.
 */
package com.telrelor.api.client.parser.door;

import com.telrelor.api.R;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.parser.device.DeviceAlarmProcessor;
import com.telrelor.api.model.Alarm;

public class DoorLeftOpen3Processor extends DeviceAlarmProcessor {
	public DoorLeftOpen3Processor(VelbevexClient client) {
		super(client, R.string.KAPI_ACIK_KALDI_SENSOR_3, Alarm.AlarmType.DoorLeftOpen3);
	}
}
