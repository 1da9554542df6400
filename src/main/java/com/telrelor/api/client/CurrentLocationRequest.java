/*
 * An HTTP request that asks the server for one device's current position, using the session id,
 * local id and device node. It is always valid, and dataReceived does nothing with the response.
 */
package com.telrelor.api.client;

import com.telrelor.api.ApiData;
import com.telrelor.api.model.Device;
import com.telrelor.api.network.HttpClient;
import com.telrelor.common.network.ByteBuffer;

public class CurrentLocationRequest implements HttpClient.HttpRequest {

    private final VelbevexClient mVelbevexClient;
    private final Device mDevice;

    public CurrentLocationRequest(VelbevexClient client, Device device) {
        mVelbevexClient = client;
        mDevice = device;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public String getUrl() {
        StringBuilder stb = new StringBuilder();
        stb.append(mVelbevexClient.defaults.getServerAddress());
        stb.append(":");
        stb.append(mVelbevexClient.defaults.getServerPort());
        stb.append("/velbevex?");
        stb.append("sid=");
        // getUrl rebuilds the string on each call, so it reads ApiData.sessionId and localId as
        // they are when the HTTP client asks for the URL, not when the request was queued.
        stb.append(ApiData.sessionId);

        stb.append("&");
        stb.append("lid=");
        stb.append(mVelbevexClient.localId);

        stb.append("&enc=utf8");

        stb.append("&");
        stb.append("app=");
        stb.append("android");

        stb.append("&");
        stb.append("pkt=");
        // The pkt value is the packet code, a comma, then the device node, unencoded.
        stb.append(NetworkPackets.SEND_CURRENT_POSITION);
        stb.append(",");
        stb.append(mDevice.node);
        return stb.toString();
    }

    @Override
    public void dataReceived(HttpClient http, int statusCode, ByteBuffer data) {
    }

}
