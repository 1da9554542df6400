/*
 * Gives DeviceAlarmProcessor the KAPI_KAPANDI_SENSOR_2 title and AlarmType.DoorClosed2, so a
 * packet naming a known device stores and announces that alarm.
 */
package com.telrelor.api.client.parser.door;

import com.telrelor.api.R;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.parser.device.DeviceAlarmProcessor;
import com.telrelor.api.model.Alarm;

public class DoorClosed2Processor extends DeviceAlarmProcessor {
	public DoorClosed2Processor(VelbevexClient client) {
		super(client, R.string.KAPI_KAPANDI_SENSOR_2, Alarm.AlarmType.DoorClosed2);
	}
}
