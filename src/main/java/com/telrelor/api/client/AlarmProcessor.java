/*
 * Builds an Alarm for a device from a date and its already split alarm fields.
 */
package com.telrelor.api.client;

import com.telrelor.api.model.Alarm;
import com.telrelor.api.model.Device;

import java.util.Date;

public interface AlarmProcessor {
	
	Alarm createAlarm(Device device, Date date, String[] alarmData);
	
}
