/*
 * Turns a temperature-3 alarm packet into a device update plus an Alarm. The device named by field
 * 1 takes the field 3 reading and field 2 time, and listeners are notified of it. An Alarm
 * carrying the stored reading is then recorded via ApiData.addAlarm and sent to the listeners.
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

public class TemperatureAlarm3Processor extends PacketProcessor {

//    SICAKLIK_ALARMI_3
//    0 : Parser ID
//    1 : Cihaz ID
//    2 : Alarmin Olustugu Tarih
//    3 : SICAKLIK-3

    public TemperatureAlarm3Processor(VelbevexClient mClient) {
        super(mClient);
    }

    @Override
    public boolean isValid(String[] parsed) {
        return parsed.length >= 4;
    }

    @Override
    public void process(String[] parsed) throws Exception {
        Device device = GroupFactory.getAllDevicesGroup().getDevice(parsed[1]);
        // An unknown id means nothing is updated and no alarm is raised.
        if (device != null) {
            try {
                Date date = ApiData.formatDate(parsed[2]);
                // Parse or date failures land in the catch, which skips both notifications and the
                // alarm.
                device.updateTemperature3(Float.parseFloat(parsed[3]), date);

                mClient.notifyListeners(device);

                StringBuilder msg = new StringBuilder()
                        .append(ApiData.applicationContext.getString(R.string.SICAKLIK_SENSOR_3))
                        .append(": ")
                        .append(Float.isNaN(device.getTemperature3()) ? "" : String.valueOf(device.getTemperature3()));

                // The alarm time is the device's stored temperature-3 time, read after the update,
                // not the raw field 2 string.
                Alarm alarm = new Alarm(device, device.getTemperature3Date(),
                        ApiData.applicationContext.getString(R.string.SICAKLIK_ALARMI_SENSOR_3),
                        msg.toString(), Alarm.AlarmType.TemperatureAlarm3);
                ApiData.addAlarm(alarm);
                mClient.notifyListeners(alarm);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
