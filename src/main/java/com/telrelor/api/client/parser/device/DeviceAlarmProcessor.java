package com.telrelor.api.client.parser.device;

import com.telrelor.api.ApiData;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.Alarm;
import com.telrelor.api.model.Device;

/**
 * Shared by the device and door packets: like HijackEndProcessor, each raises one fixed alarm.
 * 0 : Parser ID, 1 : Cihaz ID, 2 : Alarmin Olustugu Tarih. More fields are allowed, so the same
 * code also works when DeviceUpdateProcessor hands it on as an inner packet.
 */
public abstract class DeviceAlarmProcessor extends PacketProcessor {
	private final int mTitleId;
	private final Alarm.AlarmType mAlarmType;

	protected DeviceAlarmProcessor(VelbevexClient client, int titleId, Alarm.AlarmType alarmType) {
		super(client);
		mTitleId = titleId;
		mAlarmType = alarmType;
	}

	@Override
	public boolean isValid(String[] parsed) {
		return parsed.length >= 3;
	}

	@Override
	public void process(String[] parsed) throws Exception {
		Device device = GroupFactory.getAllDevicesGroup().getDevice(parsed[1]);
		if (device != null) {
			try {
				Alarm alarm = new Alarm(device, ApiData.formatDate(parsed[2]),
						ApiData.applicationContext.getString(mTitleId), "", mAlarmType);
				ApiData.addAlarm(alarm);
				mClient.notifyListeners(alarm);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
