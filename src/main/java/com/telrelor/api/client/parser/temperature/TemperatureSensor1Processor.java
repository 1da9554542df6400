/*
 * Stores a plain temperature-1 reading. The device named by field 1 gets the field 3 value with
 * the field 2 time, and listeners are notified of the device. No Alarm is created.
 */
package com.telrelor.api.client.parser.temperature;

import com.telrelor.api.ApiData;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.Device;

import java.util.Date;

public class TemperatureSensor1Processor extends PacketProcessor {

    //#   SICAKLIK_BILGISI_1
    //#   0 : Parser ID
    //#   1 : Cihaz ID
    //#   2 : Cihazin Sicaklik Bilgisini Yolladigi Tarih
    //#   3 : SICAKLIK-1

    public TemperatureSensor1Processor(VelbevexClient mClient) {
        super(mClient);
    }

    @Override
    public boolean isValid(String[] parsed) {
        // Four fields guarantee that parsed[1] through parsed[3] exist for process.
        return parsed.length >= 4;
    }

    @Override
    public void process(String[] parsed) throws Exception {
        Device device = GroupFactory.getAllDevicesGroup().getDevice(parsed[1]);
        // Packets for unknown device ids are dropped.
        if (device != null) {
            try {
                Date date = ApiData.formatDate(parsed[2]);
                // A bad number or date throws into the catch, so listeners are not notified.
                device.updateTemperature1(Float.parseFloat(parsed[3]), date);
                mClient.notifyListeners(device);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
