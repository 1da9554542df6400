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
        // The limit of -1 keeps trailing empty fields, so field positions stay fixed. Each escaped
        // "\v" is turned back into a comma only after splitting, so commas inside a field do not
        // split it.
        String[] parsed = data.split(",", -1);
        for (int i = -1; ++i < parsed.length;) {
            parsed[i] = parsed[i].replace("\\v", ",");
        }
        PacketProcessor packet = mClient.packetDefinitions.get(parsed[0]);
        // PLOG lines whose third field is one of C834 to C842 are dispatched by that code rather
        // than by "PLOG". These are the same nine codes subscribed to in createOnlineRequestUrl.
        if (parsed[0].equals("PLOG") &&
                (parsed[2].equals("C834") || parsed[2].equals("C840") ||
                        parsed[2].equals("C837") || parsed[2].equals("C836") ||
                        parsed[2].equals("C841") || parsed[2].equals("C839") ||
                        parsed[2].equals("C835") || parsed[2].equals("C838") ||
                        parsed[2].equals("C842"))) {
            packet = mClient.packetDefinitions.get(parsed[2]);
        }
        if (packet == null) {
            Log.d("VelbevexClientConnection", "Packet not found: " + parsed[0]);
        } else if (packet.isValid(parsed)) {
            packet.process(parsed);
        }
    }

    @Override
    public void onBound() {
        // Observers get (0, 1) when bound and (0, 2, connection-failed) on failure.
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
