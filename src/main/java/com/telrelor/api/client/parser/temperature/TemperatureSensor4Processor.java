/*
 * Stores a plain temperature-4 reading. The device named by field 1 takes the field 3 value with
 * the field 2 time, after which listeners are told of the device. No Alarm results.
 */
package com.telrelor.api.client.parser.temperature;

import android.util.Log;

import com.telrelor.api.ApiData;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.Device;

import java.util.Date;

public class TemperatureSensor4Processor extends PacketProcessor {

//    SICAKLIK_BILGISI_4
//    0 : Parser ID
//    1 : Cihaz ID
//    2 : Cihazin Sicaklik Bilgisini Yolladigi Tarih
//    3 : SICAKLIK-4

    public TemperatureSensor4Processor(VelbevexClient mClient) {
        super(mClient);
    }

    @Override
    public boolean isValid(String[] parsed) {
        // Four fields are enough; any extra trailing fields are ignored.
        return parsed.length >= 4;
    }

    @Override
    public void process(String[] parsed) throws Exception {
        Device device = GroupFactory.getAllDevicesGroup().getDevice(parsed[1]);
        // An unknown id means no update and no notification.
        if (device != null) {
            try {
                Date date = ApiData.formatDate(parsed[2]);
                // A bad number or date throws into the catch, which skips the notification.
                device.updateTemperature4(Float.parseFloat(parsed[3]), date);
                mClient.notifyListeners(device);
            } catch (Exception ex) {
                Log.d("Velbevex", ex.getMessage());
            }
        }
    }
}
