/*
 * Pairs the ROLANTI_SONA_ERDI title with AlarmType.IdlingEnd, which DeviceAlarmProcessor stores
 * and announces for a known device.
 */
package com.telrelor.api.client.parser.device;

import com.telrelor.api.R;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.model.Alarm;

public class IdlingEndProcessor extends DeviceAlarmProcessor {
	public IdlingEndProcessor(VelbevexClient client) {
		super(client, R.string.ROLANTI_SONA_ERDI, Alarm.AlarmType.IdlingEnd);
	}
}
