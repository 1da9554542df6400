/*
 * Gives DeviceAlarmProcessor the KAPI_ACILDI_SENSOR_2 title and AlarmType.DoorOpened2, so a packet
 * naming a known device stores and announces that alarm.
 */
package com.telrelor.api.client.parser.door;

import com.telrelor.api.R;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.parser.device.DeviceAlarmProcessor;
import com.telrelor.api.model.Alarm;

public class DoorOpened2Processor extends DeviceAlarmProcessor {
	public DoorOpened2Processor(VelbevexClient client) {
		super(client, R.string.KAPI_ACILDI_SENSOR_2, Alarm.AlarmType.DoorOpened2);
	}
}
