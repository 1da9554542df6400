/*
 * Online connection that splits each received line into fields, hands them to the matching packet
 * processor from the client's table, and reports connect success or failure to the client's
 * observers as login responses. Its keep-alive comes from the client's defaults in the
 * constructor, so defaults must already be set.
 */
package com.telrelor.api.client;

import android.util.Log;

import com.telrelor.api.model.ApplicationFail;
import com.telrelor.common.network.VelbevexClientOnlineConnection;

public class VelbevexClientConnection extends VelbevexClientOnlineConnection {

    private VelbevexClient mClient = null;

    public VelbevexClientConnection(VelbevexClient client) {
        super(client.defaults.getKeepAlive());
        this.mClient = client;
    }

    @Override
    public void onReceive(String data) throws Exception {
        // The -1 limit keeps trailing empty fields, so field positions stay fixed. A literal
        // backslash-v is turned back into a comma after the split, e.g. "A,b\vc" gives ["A",
        // "b,c"].
        String[] parsed = data.split(",", -1);
        for (int i = -1; ++i < parsed.length;) {
            parsed[i] = parsed[i].replace("\\v", ",");
        }
        PacketProcessor processor = mClient.packetDefinitions.get(parsed[0]);
        // For this one packet code the processor is chosen by the third field when it is one of
        // the listed CAN-bus codes; other values keep the processor for the first field. This
        // branch reads parsed[2], so it needs at least three fields.
        if (parsed[0].equals(NetworkPackets.RECV_DEVICE_UPDATE_PLOG) &&
                (parsed[2].equals(NetworkPackets.RECV_CANBUS_ACCPEDALPOSITION) || parsed[2].equals(NetworkPackets.RECV_CANBUS_ENGINE_COOLANT_TEMPERATURE) ||
                        parsed[2].equals(NetworkPackets.RECV_CANBUS_ENGINESPEED) || parsed[2].equals(NetworkPackets.RECV_CANBUS_FUELLEVELPERCENT) ||
                        parsed[2].equals(NetworkPackets.RECV_CANBUS_INSTANT_FUEL_RATE) || parsed[2].equals(NetworkPackets.RECV_CANBUS_ODOMETER) ||
                        parsed[2].equals(NetworkPackets.RECV_CANBUS_SPEED) || parsed[2].equals(NetworkPackets.RECV_CANBUS_TOTAL_ENGINE_HOURS) ||
                        parsed[2].equals(NetworkPackets.RECV_CANBUS_TOTAL_FUEL_USED))) {
            processor = mClient.packetDefinitions.get(parsed[2]);
        }
        // Unknown codes are only logged. A line that fails isValid is skipped with no log.
        if (processor == null) {
            Log.d("VelbevexClientConnection", "Packet not found: " + parsed[0]);
        } else if (processor.isValid(parsed)) {
            processor.process(parsed);
        }
    }

    @Override
    public void onBound() {
        // Sent when the connection is bound, as a successful login response.
        ObserverData data = new ObserverData(ObserverData.LOGIN_RESPONSE, ObserverData.LOGIN_SUCCESS);
        mClient.notifyListeners(data);
    }

    @Override
    public void onFailed() {
        ObserverData data = new ObserverData(ObserverData.LOGIN_RESPONSE, ObserverData.LOGIN_FAILED,
                ApplicationFail.APP_FAIL_CONN_FAILED);
        mClient.notifyListeners(data);
    }


}
