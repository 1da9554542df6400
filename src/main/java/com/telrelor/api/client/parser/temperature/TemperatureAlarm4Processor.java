/*
 * Turns a temperature-4 alarm packet into a device update plus an Alarm. The field 3 reading is
 * stored with the field 2 time on the device named by field 1, and listeners are notified of the
 * device. An Alarm is then built from the stored value, added via ApiData.addAlarm and handed to
 * the listeners.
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

public class TemperatureAlarm4Processor extends PacketProcessor {

//    SICAKLIK_ALARMI_4
//    0 : Parser ID
//    1 : Cihaz ID
//    2 : Alarmin Olustugu Tarih
//    3 : SICAKLIK-4

    public TemperatureAlarm4Processor(VelbevexClient mClient) {
        super(mClient);
    }

    @Override
    public boolean isValid(String[] parsed) {
        // Four fields are enough for process to read parsed[1] through parsed[3].
        return parsed.length >= 4;
    }

    @Override
    public void process(String[] parsed) throws Exception {
        Device device = GroupFactory.getAllDevicesGroup().getDevice(parsed[1]);
        if (device != null) {
            try {
                Date date = ApiData.formatDate(parsed[2]);
                // A bad number or date throws into the catch, so no listener hears of this packet.
                device.updateTemperature4(Float.parseFloat(parsed[3]), date);
                mClient.notifyListeners(device);

                // The message appends the device's stored reading, not parsed[3], and leaves the
                // value empty when that reading is NaN.
                StringBuilder msg = new StringBuilder()
                        .append(ApiData.applicationContext.getString(R.string.SICAKLIK_SENSOR_4))
                        .append(": ")
                        .append(Float.isNaN(device.getTemperature4()) ? "" : String.valueOf(device.getTemperature4()));

                Alarm alarm = new Alarm(device, device.getTemperature4Date(),
                        ApiData.applicationContext.getString(R.string.SICAKLIK_ALARMI_SENSOR_4),
                        msg.toString(), Alarm.AlarmType.TemperatureAlarm4);
                ApiData.addAlarm(alarm);
                mClient.notifyListeners(alarm);

            } catch (Exception ex) {
                Log.d("Velbevex", ex.getMessage());
            }
        }
    }
}
