/*
 * Takes the map-object permission from token 5 of a user-rights line and hands it to UserRights;
 * lines of five tokens or fewer are skipped.
 */
package com.telrelor.api.client.parser.packet;

import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.model.UserRights;

public class UserRightsPacketProcessor extends PacketProcessor {
    private static final int INDEX_PERMISSION_DEFINE_MAP_OBJECT = 5;

    public UserRightsPacketProcessor(VelbevexClient client) {
        super(client);
    }

    @Override
    public boolean isValid(String[] parsed) {
        return parsed.length > INDEX_PERMISSION_DEFINE_MAP_OBJECT;
    }

    @Override
    public void process(String[] parsed) throws Exception {
        if (isValid(parsed)) {
            // A non-numeric token makes Integer.valueOf throw, and that exception leaves process.
            UserRights.setDefineMapObject(Integer.valueOf(parsed[INDEX_PERMISSION_DEFINE_MAP_OBJECT]));
        }
    }

}
