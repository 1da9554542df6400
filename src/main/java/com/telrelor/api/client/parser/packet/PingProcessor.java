/*
 * Runs a periodic device check on each ping packet without reading the packet's fields. Every
 * device in the all-devices group recomputes its state. Devices whose state changed are moved to
 * the matching group through GroupFactory. Listeners are notified of each device that is in a
 * CommError, GpsError or Missing state.
 */
package com.telrelor.api.client.parser.packet;

import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.map.MapObject;
import com.telrelor.api.model.Device;
import com.telrelor.api.model.DeviceStates;

import java.util.Enumeration;

public class PingProcessor extends PacketProcessor {

    public PingProcessor(VelbevexClient client) {
        super(client);
    }

    @Override
    public void process(String[] parsed) throws Exception {
        Enumeration<MapObject> elements = GroupFactory.getAllDevicesGroup().enumerate();
        Device device;
        while (elements.hasMoreElements()) {
            // Every element of the all-devices group is cast to Device, so that group must hold
            // only Device objects.
            device = (Device) elements.nextElement();

            // cihaz durumunu guncelle
            device.setState();

            // durum onceki guncellemeden farkli ise grubun guncellenmesi gerekir
            if (device.previousState != device.state) {
                GroupFactory.moveDeviceGroup(device);
            }

            // Comm. Error, Gps Error, Missing cihazlar icin event firlat
            if (device.state == DeviceStates.CommError
                    || device.state == DeviceStates.GpsError
                    || device.state == DeviceStates.Missing) {
                // The notification repeats on every ping for as long as a device stays in one of
                // these states, not only when it enters it.
                mClient.notifyListeners(device);
            }
        }
    }

    @Override
    public boolean isValid(String[] parsed) {
        // Always valid, since process reads no field.
        return true;
    }

}
