/*
 * Turns a hijack-end packet into an alarm. The device id in field 1 is looked up among all
 * devices. If a device is found, an Alarm of type HijackEnd is built from the date in field 2 and
 * the CEKILME_SONA_ERDI string, stored in ApiData and sent to the client's listeners. Packets
 * naming unknown devices are ignored.
 */
package com.telrelor.api.client.parser.packet;

import android.util.Log;

import com.telrelor.api.ApiData;
import com.telrelor.api.R;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.Alarm;
import com.telrelor.api.model.Device;

public class HijackEndProcessor extends PacketProcessor {
    public HijackEndProcessor(VelbevexClient client) {
        super(client);
    }

    @Override
    public void process(String[] parsed) throws Exception {
        Device mapObject = GroupFactory.getAllDevicesGroup().getDevice(parsed[1]);
        if (mapObject != null) {
            try {
                Alarm alarm = new Alarm(mapObject, ApiData.formatDate(parsed[2]), ApiData.applicationContext
                        .getString(R.string.CEKILME_SONA_ERDI), "", Alarm.AlarmType.HijackEnd);
                ApiData.addAlarm(alarm);
                mClient.notifyListeners(alarm);
            } catch (Exception ex) {
                Log.d("Velbevex", ex.getMessage());
            }
        }
    }

    @Override
    public boolean isValid(String[] parsed) {
        // Exactly three fields are accepted: field 0, the device id and the date; longer packets
        // are rejected.
        return parsed.length == 3;
    }

}
