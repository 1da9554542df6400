/*
 * Turns a temperature-2 alarm packet into a device update plus an Alarm. The field 3 reading and
 * field 2 time are stored on the device named by field 1, and listeners are told of the device. An
 * Alarm built from the stored reading is then added through ApiData.addAlarm and passed to the
 * listeners.
 */
package com.telrelor.api.client.parser.temperature;

import com.telrelor.api.ApiData;
import com.telrelor.api.R;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.Alarm;
import com.telrelor.api.model.Device;

import java.util.Date;

public class TemperatureAlarm2Processor extends PacketProcessor {

//    SICAKLIK_ALARMI_2
//    0 : Parser ID
//    1 : Cihaz ID
//    2 : Alarmin Olustugu Tarih
//    3 : SICAKLIK-2

    public TemperatureAlarm2Processor(VelbevexClient mClient) {
        super(mClient);
    }

    @Override
    public boolean isValid(String[] parsed) {
        // Guards the parsed[3] access in process; any extra fields are ignored.
        return parsed.length >= 4;
    }

    @Override
    public void process(String[] parsed) throws Exception {
        Device device = GroupFactory.getAllDevicesGroup().getDevice(parsed[1]);
        if (device != null) {
            try {
                Date date = ApiData.formatDate(parsed[2]);
                device.updateTemperature2(Float.parseFloat(parsed[3]), date);

                // The device change is announced before the alarm exists, so a failure while
                // building the alarm leaves the update in place.
                mClient.notifyListeners(device);

                // A NaN stored reading leaves the message ending in ": ".
                StringBuilder msg = new StringBuilder()
                        .append(ApiData.applicationContext.getString(R.string.SICAKLIK_SENSOR_2))
                        .append(": ")
                        .append(Float.isNaN(device.getTemperature2()) ? "" : String.valueOf(device.getTemperature2()));

                Alarm alarm = new Alarm(device, device.getTemperature2Date(),
                        ApiData.applicationContext.getString(R.string.SICAKLIK_ALARMI_SENSOR_2),
                        msg.toString(), Alarm.AlarmType.TemperatureAlarm2);
                ApiData.addAlarm(alarm);
                mClient.notifyListeners(alarm);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
