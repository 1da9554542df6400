/*
 * Stores a plain temperature-2 reading. The device named by field 1 takes the field 3 value and
 * the field 2 time, then listeners hear of the change. No Alarm is raised.
 */
package com.telrelor.api.client.parser.temperature;

import com.telrelor.api.ApiData;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.Device;

import java.util.Date;

public class TemperatureSensor2Processor extends PacketProcessor {

//    SICAKLIK_BILGISI_2
//    0 : Parser ID
//    1 : Cihaz ID
//    2 : Cihazin Sicaklik Bilgisini Yolladigi Tarih
//    3 : SICAKLIK-2

    public TemperatureSensor2Processor(VelbevexClient mClient) {
        super(mClient);
    }

    @Override
    public boolean isValid(String[] parsed) {
        // Extra fields beyond the fourth are ignored.
        return parsed.length >= 4;
    }

    @Override
    public void process(String[] parsed) throws Exception {
        Device device = GroupFactory.getAllDevicesGroup().getDevice(parsed[1]);
        // An unknown id leaves every device untouched.
        if (device != null) {
            try {
                Date date = ApiData.formatDate(parsed[2]);
                // A non-numeric field 3 throws into the catch, and the notification is skipped.
                device.updateTemperature2(Float.parseFloat(parsed[3]), date);
                mClient.notifyListeners(device);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
