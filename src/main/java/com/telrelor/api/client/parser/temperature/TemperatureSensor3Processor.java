/*
 * Stores a plain temperature-3 reading. The field 3 value is stored with the field 2 time on the
 * device named by field 1, and listeners are notified of the device. No Alarm is built.
 */
package com.telrelor.api.client.parser.temperature;

import android.util.Log;

import com.telrelor.api.ApiData;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.Device;

import java.util.Date;

public class TemperatureSensor3Processor extends PacketProcessor {

    //#   SICAKLIK_BILGISI_3
    //#   0 : Parser ID
    //#   1 : Cihaz ID
    //#   2 : Cihazin Sicaklik Bilgisini Yolladigi Tarih
    //#   3 : SICAKLIK-3

    public TemperatureSensor3Processor(VelbevexClient mClient) {
        super(mClient);
    }

    @Override
    public boolean isValid(String[] parsed) {
        // Guards the parsed[3] access in process.
        return parsed.length >= 4;
    }

    @Override
    public void process(String[] parsed) throws Exception {
        Device device = GroupFactory.getAllDevicesGroup().getDevice(parsed[1]);
        // Packets naming an unknown device are silently dropped.
        if (device != null) {
            try {
                Date date = ApiData.formatDate(parsed[2]);
                // Parse or date failures jump to the catch, so listeners never see a partial
                // packet.
                device.updateTemperature3(Float.parseFloat(parsed[3]), date);
                mClient.notifyListeners(device);
            } catch (Exception ex) {
                Log.d("Velbevex", ex.getMessage());
            }
        }
    }
}
