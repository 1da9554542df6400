/*
 * Builds the query URLs for each request type the client sends and queues them on the client's
 * HTTP queue. Login requests carry credentials or the stored session id with the local id, while
 * later requests carry ApiData.sessionId as read at build time, so they depend on a session id
 * already being stored there. Several packet codes can share one pkt value, separated by an
 * encoded CR/LF, and parameters after a code are separated by commas. Requests built with a
 * listener get per-request callbacks; the others report only through the client's observers.
 */
package com.telrelor.api.client;

import android.util.Log;

import com.telrelor.api.ApiData;
import com.telrelor.api.model.Device;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

/**
 * Each method builds "address:port/velbevex?...&pkt=..." and queues it on mClient.mapClient. If
 * mapClient is null, nothing is sent and no error is raised.
 */
public class VelbevexClientRequesters {

    private VelbevexClient mClient = null;

    public VelbevexClientRequesters(VelbevexClient client) {
        super();
        this.mClient = client;
    }

    /**
     * Username and both pins are URL-encoded so reserved characters stay within their value;
     * URLEncoder.encode throws NullPointerException if any of them is null. The pkt value joins
     * five packet codes.
     */
    public void requestConfig() throws Exception {
        StringBuilder builder = new StringBuilder();
        builder.append(mClient.defaults.getServerAddress());
        builder.append(":");
        builder.append(mClient.defaults.getServerPort());
        builder.append("/velbevex?");
        builder.append("user=");
        builder.append(URLEncoder.encode(mClient.defaults.getUsername(), "UTF-8"));
        builder.append("&");
        builder.append("pin1=");
        builder.append(URLEncoder.encode(mClient.defaults.getPin1(),"UTF-8"));
        builder.append("&");
        builder.append("pin2=");
        builder.append(URLEncoder.encode(mClient.defaults.getPin2(), "UTF-8"));
        builder.append("&");
        builder.append("lid=");
        builder.append(mClient.localId);

        builder.append("&");
        builder.append("app=");
        builder.append("android");

        builder.append("&");
        builder.append("pkt=");
        builder.append(NetworkPackets.SEND_SESSION_ID);
        // %0D%0A is an encoded CR/LF and separates packet codes within one pkt value, e.g. codes
        // A, B and C give pkt=A%0D%0AB%0D%0AC.
        builder.append("%0D%0A");
        builder.append(NetworkPackets.SEND_MAP_LIST);
        builder.append("%0D%0A");
        builder.append(NetworkPackets.USER_PKT_GET_INITIAL_MAP_SCREEN_OBSOLETE);
        builder.append("%0D%0A");
        builder.append(NetworkPackets.SEND_USER_OPTIONS);
        builder.append("%0D%0A");
        builder.append(NetworkPackets.SEND_DEFINITION_TIMESTAMPS);
        // The log line is written only when the request is queued.
        if (mClient.mapClient != null) {
            VelbevexHttpRequest request = new VelbevexHttpRequest(mClient, builder.toString());
            mClient.mapClient.addHttpRequest(request);
            Log.d("Velbevex","requestConfig");
        }
    }

    /**
     * This reads the session id from defaults, not ApiData. requestInitialPackets has already
     * copied it there. Unlike requestConfig, it sends no credentials and no U461.
     */
    public void requestConfigWithSessionId() throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        builder.append(mClient.defaults.getServerAddress());
        builder.append(":");
        builder.append(mClient.defaults.getServerPort());
        builder.append("/velbevex?");
        builder.append("sid=");
        // The session id is appended as it is, without URL encoding.
        builder.append(mClient.defaults.getSessionId());
        builder.append("&");
        builder.append("lid=");
        builder.append(mClient.localId);

        builder.append("&");
        builder.append("app=");
        builder.append("android");

        builder.append("&");
        builder.append("pkt=");
        builder.append(NetworkPackets.SEND_MAP_LIST);
        builder.append("%0D%0A");
        builder.append(NetworkPackets.USER_PKT_GET_INITIAL_MAP_SCREEN_OBSOLETE);
        builder.append("%0D%0A");
        builder.append(NetworkPackets.SEND_USER_OPTIONS);
        builder.append("%0D%0A");
        builder.append(NetworkPackets.SEND_DEFINITION_TIMESTAMPS);
        if (mClient.mapClient != null) {
            VelbevexHttpRequest request = new VelbevexHttpRequest(mClient, builder.toString());
            mClient.mapClient.addHttpRequest(request);
        }
        Log.d("Velbevex","requestConfigWithSessionId");
    }

    /**
     * Sends no lid, and reads ApiData.sessionId at call time. The pkt value joins three packet
     * codes with CR/LF.
     */
    public void requestDefinitions() throws Exception {
        StringBuilder builder = new StringBuilder();
        builder.append(mClient.defaults.getServerAddress());
        builder.append(":");
        builder.append(mClient.defaults.getServerPort());
        builder.append("/velbevex?");
        builder.append("sid=");
        builder.append(ApiData.sessionId);

        builder.append("&");
        builder.append("app=");
        builder.append("android");

        builder.append("&");
        builder.append("pkt=");
        builder.append(NetworkPackets.SEND_USER_ROUTE_LIST);
        builder.append("%0D%0A");
        builder.append(NetworkPackets.SEND_DEVICE_DEFINITIONS);
        builder.append("%0D%0A");
        builder.append(NetworkPackets.SEND_GROUP_DEFINITIONS);
        if (mClient.mapClient != null) {
            VelbevexHttpRequest request = new VelbevexHttpRequest(mClient, builder.toString());
            mClient.mapClient.addHttpRequest(request);
        }
        Log.d("Velbevex","requestDefinitions");
    }

    /**
     * The alias is URL-encoded, so a comma or '&' in it cannot break the pkt fields. Passing the
     * listener makes the request call onStarted right away in its constructor, but only when
     * mapClient is set.
     */
    public void requestRoute(String alias, VelbevexHttpRequestListener observer) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        builder.append(mClient.defaults.getServerAddress());
        builder.append(":");
        builder.append(mClient.defaults.getServerPort());
        builder.append("/velbevex?");
        builder.append("sid=");
        builder.append(ApiData.sessionId);

        builder.append("&");
        builder.append("app=");
        builder.append("android");

        builder.append("&");
        builder.append("pkt=");
        builder.append(NetworkPackets.SEND_USER_ROUTE_ITEMS);
        builder.append(",");
        builder.append(URLEncoder.encode(alias, "utf-8"));
        if (mClient.mapClient != null) {
            VelbevexHttpRequest request = new VelbevexHttpRequest(mClient, builder.toString(), observer);
            mClient.mapClient.addHttpRequest(request);
        }
    }

    /**
     * Fields are code, node, the date formatted by ApiData.yyDateFormat, and pktType, none
     * URL-encoded. &ld=1 follows the pkt value.
     */
    public void requestPacketFromDb(String node, Date date, String pktType,
                                    VelbevexHttpRequestListener observer) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        builder.append(mClient.defaults.getServerAddress());
        builder.append(":");
        builder.append(mClient.defaults.getServerPort());
        builder.append("/velbevex?");
        builder.append("sid=");
        builder.append(ApiData.sessionId);

        builder.append("&");
        builder.append("app=");
        builder.append("android");

        builder.append("&");
        builder.append("pkt=");
        builder.append(NetworkPackets.SEND_PACKET_FROM_DB);
        builder.append(",");
        builder.append(node);
        builder.append(",");
        builder.append(ApiData.yyDateFormat.dateToString(date));
        builder.append(",");
        builder.append(pktType);
        builder.append("&ld=1");
        if (mClient.mapClient != null) {
            VelbevexHttpRequest request = new VelbevexHttpRequest(mClient, builder.toString(), observer);
            mClient.mapClient.addHttpRequest(request);
        }
    }


    /**
     * This and requestDeviceHistory queue request objects that build their own URLs, so no URL is
     * built here.
     */
    public void requestCurrentLocation(Device device) {
        if (mClient.mapClient != null) {
            CurrentLocationRequest request = new CurrentLocationRequest(mClient, device);
            mClient.mapClient.addHttpRequest(request);
        }
    }

    public void requestDeviceHistory(Device device, Date dateStart, Date dateEnd,
                                     OnHistoryDataListener owner) {
        if (mClient.mapClient != null) {
            DeviceHistoryRequest request = new DeviceHistoryRequest(mClient, device, owner, dateStart, dateEnd);
            mClient.mapClient.addHttpRequest(request);
        }
    }

    /**
     * Returns only the path and query, without address and port, because openHttpSocket takes
     * those separately. The pkt value joins four entries with CR/LF, two of them literal strings
     * rather than NetworkPackets constants.
     */
    public String createOnlineRequestUrl() {
        return new StringBuilder("/velbevex?sid=").append(ApiData.sessionId)
                .append("&lid=").append(mClient.localId)
                .append("&app=").append("android")
                .append("&pkt=").append(NetworkPackets.SEND_LAST_CANBUS_VALUES)
                .append("%0D%0A")
                .append(NetworkPackets.SEND_LAST_TEMPERATURE_VALUES)
                .append("%0D%0A")
                .append("U550,1")
                .append("%0D%0A")
                .append("ONLN")
                .append("&ld=1")
                .toString();
    }

    public void requestAddPoi(String poiName, String poiCode, String image, String centerX, String centerY,
                              String radius) throws UnsupportedEncodingException {
        // Each argument is URL-encoded, so a ',', '&', space or CR/LF in it stays inside its field.
        StringBuilder builder = new StringBuilder();
        builder.append(mClient.defaults.getServerAddress());
        builder.append(":");
        builder.append(mClient.defaults.getServerPort());
        builder.append("/velbevex?");
        builder.append("sid=");
        builder.append(ApiData.sessionId);

        builder.append("&");
        builder.append("app=");
        builder.append("android");

        builder.append("&");
        builder.append("pkt=");
        builder.append(NetworkPackets.SEND_ADD_POI);
        builder.append(",");
        builder.append(URLEncoder.encode(poiName, "UTF-8"));
        builder.append(",");
        builder.append(URLEncoder.encode(poiCode, "UTF-8"));
        builder.append(",");
        builder.append(URLEncoder.encode(image, "UTF-8"));
        builder.append(",");
        builder.append(URLEncoder.encode(centerX, "UTF-8"));
        builder.append(",");
        builder.append(URLEncoder.encode(centerY, "UTF-8"));
        builder.append(",");
        builder.append(URLEncoder.encode(radius, "UTF-8"));
        // The trailing comma and empty string leave an empty last field, e.g.
        // pkt=code,name,code2,img,x,y,r, followed by &ld=1.
        builder.append(",");
        builder.append("");
        builder.append("&ld=1");
        if (mClient.mapClient != null) {
            VelbevexHttpRequest request = new VelbevexHttpRequest(mClient, builder.toString());
            mClient.mapClient.addHttpRequest(request);
        }
    }

    public void requestUserRights() throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        builder.append(mClient.defaults.getServerAddress());
        builder.append(":");
        builder.append(mClient.defaults.getServerPort());
        builder.append("/velbevex?");
        builder.append("sid=");
        builder.append(ApiData.sessionId);

        builder.append("&");
        builder.append("app=");
        builder.append("android");

        builder.append("&");
        builder.append("pkt=");
        builder.append(NetworkPackets.SEND_GET_USER_RIGHTS);

        builder.append("&ld=1");
        if (mClient.mapClient != null) {
            VelbevexHttpRequest request = new VelbevexHttpRequest(mClient, builder.toString());
            mClient.mapClient.addHttpRequest(request);
        }
    }

    public void requestPoiList() throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        builder.append(mClient.defaults.getServerAddress());
        builder.append(":");
        builder.append(mClient.defaults.getServerPort());
        builder.append("/velbevex?");
        builder.append("sid=");
        builder.append(ApiData.sessionId);

        builder.append("&");
        builder.append("app=");
        builder.append("android");

        builder.append("&");
        builder.append("pkt=");
        builder.append(NetworkPackets.SEND_GET_POI_LIST);

        builder.append("&ld=1");
        if (mClient.mapClient != null) {
            VelbevexHttpRequest request = new VelbevexHttpRequest(mClient, builder.toString());
            mClient.mapClient.addHttpRequest(request);
        }
    }

    /**
     * Unlike the other requests, &ld=1 comes before pkt here. Coordinates use String.valueOf, so
     * very small values come out in exponent form such as 1.0E-4. For lon 13.4, lat 52.5 and
     * reference 7 the pkt value is code,13.4,52.5,eng,0,7,,,, with four empty trailing fields.
     */
    public void requestAddressOfLonLat(double lon, double lat, int reference)
            throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        builder.append(mClient.defaults.getServerAddress());
        builder.append(":");
        builder.append(mClient.defaults.getServerPort());
        builder.append("/velbevex?");
        builder.append("sid=");
        builder.append(ApiData.sessionId);

        builder.append("&");
        builder.append("lid=");
        builder.append(mClient.localId);

        builder.append("&");
        builder.append("app=");
        builder.append("android");
        builder.append("&ld=1");

        builder.append("&");
        builder.append("pkt=");
        builder.append(NetworkPackets.SEND_GET_ADDRESS);
        builder.append(",");
        builder.append(String.valueOf(lon));
        builder.append(",");
        builder.append(String.valueOf(lat));
        builder.append(",");
        builder.append("eng");
        builder.append(",");
        builder.append("0");
        builder.append(",");
        builder.append(String.valueOf(reference));
        builder.append(",");
        builder.append("");
        builder.append(",");
        builder.append("");
        builder.append(",");
        builder.append("");
        builder.append(",");
        builder.append("");
        if (mClient.mapClient != null) {
            VelbevexHttpRequest request = new VelbevexHttpRequest(mClient, builder.toString());
            mClient.mapClient.addHttpRequest(request);
        }
    }
}
