/*
 * Handles a packet reporting a faulty temperature-2 reading. The device named by field 1 stores
 * the field 3 value and the field 2 time, and listeners hear of the device. An Alarm of type
 * TemperatureError2 titled HATALI_SICAKLIK_SENSOR_2 is then added through ApiData.addAlarm and
 * passed to the listeners.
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

public class TemperatureError2Processor extends PacketProcessor {
//    HATALI_SICAKLIK_BILGISI_2
//    0 : Parser ID
//    1 : Cihaz ID
//    2 : Cihazin Sicaklik Bilgisini Yolladigi Tarih
//    3 : SICAKLIK-2

    public TemperatureError2Processor(VelbevexClient mClient) {
        super(mClient);
    }

    @Override
    public boolean isValid(String[] parsed) {
        // Guards the parsed[1..3] accesses in process; extra fields are ignored.
        return parsed.length >= 4;
    }

    @Override
    public void process(String[] parsed) throws Exception {
        Device device = GroupFactory.getAllDevicesGroup().getDevice(parsed[1]);
        if (device != null) {
            try {
                Date date = ApiData.formatDate(parsed[2]);
                // A non-numeric field 3 throws here, and the catch skips the notifications and the
                // alarm.
                device.updateTemperature2(Float.parseFloat(parsed[3]), date);
                // The device update is announced first, so a failure building the alarm leaves the
                // update in place.
                mClient.notifyListeners(device);

                StringBuilder msg = new StringBuilder()
                        .append(ApiData.applicationContext.getString(R.string.SICAKLIK_SENSOR_2))
                        .append(": ")
                        .append(Float.isNaN(device.getTemperature2()) ? "" : String.valueOf(device.getTemperature2()));

                Alarm alarm = new Alarm(device, device.getTemperature2Date(),
                        ApiData.applicationContext.getString(R.string.HATALI_SICAKLIK_SENSOR_2),
                        msg.toString(), Alarm.AlarmType.TemperatureError2);
                ApiData.addAlarm(alarm);
                mClient.notifyListeners(alarm);
            } catch (Exception ex) {
                Log.d("Velbevex", ex.getMessage());
            }
        }
    }
}
