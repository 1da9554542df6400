/*
 * Gives DeviceAlarmProcessor the KAPI_ACILDI_SENSOR_3 title and AlarmType.DoorOpened3, so a packet
 * naming a known device stores and announces that alarm.
 */
package com.telrelor.api.client.parser.door;

import com.telrelor.api.R;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.parser.device.DeviceAlarmProcessor;
import com.telrelor.api.model.Alarm;

public class DoorOpened3Processor extends DeviceAlarmProcessor {
	public DoorOpened3Processor(VelbevexClient client) {
		super(client, R.string.KAPI_ACILDI_SENSOR_3, Alarm.AlarmType.DoorOpened3);
	}
}
