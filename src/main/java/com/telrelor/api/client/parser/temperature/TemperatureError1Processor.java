/*
 * Handles a packet reporting a faulty temperature-1 reading. The device named by field 1 still
 * stores the field 3 value with the field 2 time, and listeners are notified of it. An Alarm of
 * type TemperatureError1 with the HATALI_SICAKLIK_SENSOR_1 title is then recorded via
 * ApiData.addAlarm and sent to the listeners.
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

public class TemperatureError1Processor extends PacketProcessor {

//    HATALI_SICAKLIK_BILGISI_1
//    0 : Parser ID
//    1 : Cihaz ID
//    2 : Cihazin Sicaklik Bilgisini Yolladigi Tarih
//    3 : SICAKLIK-1

    public TemperatureError1Processor(VelbevexClient mClient) {
        super(mClient);
    }

    @Override
    public boolean isValid(String[] parsed) {
        return parsed.length >= 4;
    }

    @Override
    public void process(String[] parsed) throws Exception {
        Device device = GroupFactory.getAllDevicesGroup().getDevice(parsed[1]);
        // Packets for unknown device ids are dropped silently.
        if (device != null) {
            try {
                Date date = ApiData.formatDate(parsed[2]);
                // The faulty value is stored like any reading, so the device shows it afterwards.
                device.updateTemperature1(Float.parseFloat(parsed[3]), date);
                mClient.notifyListeners(device);

                // A stored 23.5 yields "label: 23.5", and a NaN yields "label: ".
                StringBuilder msg = new StringBuilder()
                        .append(ApiData.applicationContext.getString(R.string.SICAKLIK_SENSOR_1))
                        .append(": ")
                        .append(Float.isNaN(device.getTemperature1()) ? "" : String.valueOf(device.getTemperature1()));

                Alarm alarm = new Alarm(device, device.getTemperature1Date(),
                        ApiData.applicationContext.getString(R.string.HATALI_SICAKLIK_SENSOR_1),
                        msg.toString(), Alarm.AlarmType.TemperatureError1);
                ApiData.addAlarm(alarm);
                mClient.notifyListeners(alarm);

            } catch (Exception ex) {
                Log.d("Velbevex", ex.getMessage());
            }
        }
    }
}
