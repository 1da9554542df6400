/*
 * Handles a packet reporting a faulty temperature-4 reading. The device named by field 1 stores
 * the field 3 value with the field 2 time, and listeners are told of it. An Alarm of type
 * TemperatureError4 with the HATALI_SICAKLIK_SENSOR_4 title is then added via ApiData.addAlarm and
 * handed to the listeners.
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

public class TemperatureError4Processor extends PacketProcessor {

//    HATALI_SICAKLIK_BILGISI_4
//    0 : Parser ID
//    1 : Cihaz ID
//    2 : Cihazin Sicaklik Bilgisini Yolladigi Tarih
//    3 : SICAKLIK-4

    public TemperatureError4Processor(VelbevexClient mClient) {
        super(mClient);
    }

    @Override
    public boolean isValid(String[] parsed) {
        // Four fields guarantee the indexes process reads exist.
        return parsed.length >= 4;
    }

    @Override
    public void process(String[] parsed) throws Exception {
        Device device = GroupFactory.getAllDevicesGroup().getDevice(parsed[1]);
        if (device != null) {
            try {
                Date date = ApiData.formatDate(parsed[2]);
                // A parse or date failure here lands in the catch, skipping both notifications.
                device.updateTemperature4(Float.parseFloat(parsed[3]), date);
                mClient.notifyListeners(device);

                // The message uses the reading stored on the device, so a stored NaN leaves only
                // the label and ": ".
                StringBuilder msg = new StringBuilder()
                        .append(ApiData.applicationContext.getString(R.string.SICAKLIK_SENSOR_4))
                        .append(": ")
                        .append(Float.isNaN(device.getTemperature4()) ? "" : String.valueOf(device.getTemperature4()));

                Alarm alarm = new Alarm(device, device.getTemperature4Date(),
                        ApiData.applicationContext.getString(R.string.HATALI_SICAKLIK_SENSOR_4),
                        msg.toString(), Alarm.AlarmType.TemperatureError4);
                ApiData.addAlarm(alarm);
                mClient.notifyListeners(alarm);

            } catch (Exception ex) {
                Log.d("Velbevex", ex.getMessage());
            }
        }
    }
}
