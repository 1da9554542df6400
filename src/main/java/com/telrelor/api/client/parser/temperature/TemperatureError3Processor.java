/*
 * Handles a packet reporting a faulty temperature-3 reading. The field 3 value and field 2 time
 * are stored on the device named by field 1, and listeners are notified. An Alarm of type
 * TemperatureError3 titled HATALI_SICAKLIK_SENSOR_3 is then recorded via ApiData.addAlarm and sent
 * to the listeners.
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

public class TemperatureError3Processor extends PacketProcessor {

//    HATALI_SICAKLIK_BILGISI_3
//    0 : Parser ID
//    1 : Cihaz ID
//    2 : Cihazin Sicaklik Bilgisini Yolladigi Tarih
//    3 : SICAKLIK-3

    public TemperatureError3Processor(VelbevexClient mClient) {
        super(mClient);
    }

    @Override
    public boolean isValid(String[] parsed) {
        return parsed.length >= 4;
    }

    @Override
    public void process(String[] parsed) throws Exception {
        Device device = GroupFactory.getAllDevicesGroup().getDevice(parsed[1]);
        // An unknown id means no update and no alarm.
        if (device != null) {
            try {
                Date date = ApiData.formatDate(parsed[2]);
                // Bad number or date input throws into the catch, so nothing after this runs.
                device.updateTemperature3(Float.parseFloat(parsed[3]), date);

                mClient.notifyListeners(device);

                StringBuilder msg = new StringBuilder()
                        .append(ApiData.applicationContext.getString(R.string.SICAKLIK_SENSOR_3))
                        .append(": ")
                        .append(Float.isNaN(device.getTemperature3()) ? "" : String.valueOf(device.getTemperature3()));

                // The alarm time is the device's stored temperature-3 time, read after the update
                // above.
                Alarm alarm = new Alarm(device, device.getTemperature3Date(),
                        ApiData.applicationContext.getString(R.string.HATALI_SICAKLIK_SENSOR_3),
                        msg.toString(), Alarm.AlarmType.TemperatureError3);
                ApiData.addAlarm(alarm);
                mClient.notifyListeners(alarm);
            } catch (Exception ex) {
                Log.d("Velbevex", ex.getMessage());
            }
        }
    }
}
