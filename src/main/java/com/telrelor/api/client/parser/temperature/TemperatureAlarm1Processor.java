/*
 * Turns a temperature-1 alarm packet into a device update plus an Alarm. The device named by field
 * 1 stores the field 3 reading with the field 2 time, and listeners hear of the device. An Alarm
 * built from the stored reading is then recorded through ApiData.addAlarm and sent to the
 * listeners as well.
 */
package com.telrelor.api.client.parser.temperature;

import android.util.Log;

import com.telrelor.api.ApiData;
import com.telrelor.api.R;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.Alarm;
import com.telrelor.api.model.Device;

import java.util.Date;

public class TemperatureAlarm1Processor extends PacketProcessor {

//    SICAKLIK_ALARMI_1
//    0 : Parser ID
//    1 : Cihaz ID
//    2 : Alarmin Olustugu Tarih
//    3 : SICAKLIK-1

    public TemperatureAlarm1Processor(VelbevexClient mClient) {
        super(mClient);
    }

    @Override
    public boolean isValid(String[] parsed) {
        return parsed.length >= 4;
    }

    @Override
    public void process(String[] parsed) throws Exception {
        Device device = GroupFactory.getAllDevicesGroup().getDevice(parsed[1]);
        // An unknown device id drops the packet with no update and no alarm.
        if (device != null) {
            try {
                Date date = ApiData.formatDate(parsed[2]);
                // A non-numeric field 3 throws here, and the catch skips every later step.
                device.updateTemperature1(Float.parseFloat(parsed[3]), date);

                mClient.notifyListeners(device);

                // Uses the reading stored on the device, not parsed[3]: a stored 23.5 gives
                // "label: 23.5", and a stored NaN gives "label: ".
                StringBuilder msg = new StringBuilder()
                        .append(ApiData.applicationContext.getString(R.string.SICAKLIK_SENSOR_1))
                        .append(": ")
                        .append(Float.isNaN(device.getTemperature1()) ? "" : String.valueOf(device.getTemperature1()));

                Alarm alarm = new Alarm(device, device.getTemperature1Date(),
                        ApiData.applicationContext.getString(R.string.SICAKLIK_ALARMI_SENSOR_1),
                        msg.toString(), Alarm.AlarmType.TemperatureAlarm1);
                ApiData.addAlarm(alarm);
                mClient.notifyListeners(alarm);
            } catch (Exception ex) {
                Log.d("Velbevex", ex.getMessage());
            }
        }
    }
}
