/*
 * Points the client at a new server. Field 1 becomes the server address and field 2 the port in
 * the client defaults, and then the client reconnects.
 */
package com.telrelor.api.client.parser.packet;

import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;

public class ServerIpChangeProcessor extends PacketProcessor {
    public ServerIpChangeProcessor(VelbevexClient client) {
        super(client);
    }

    @Override
    public void process(String[] parsed) throws Exception {
        mClient.defaults.setServerAddress(parsed[1]);
        // A non-numeric port throws NumberFormatException after the address has been stored and
        // before reconnect runs.
        mClient.defaults.setServerPort(Integer.valueOf(parsed[2]));
        mClient.reconnect();
    }

    @Override
    public boolean isValid(String[] parsed) {
        return parsed.length >= 3;
    }

}
