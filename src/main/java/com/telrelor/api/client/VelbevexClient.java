/*
 * Central client object that owns the server settings, the HTTP request queue in mapClient, the
 * online connection and the string-keyed tables of packet processors, alarm processors and history
 * data types. Construction sets all of these up and at once queues the first config request, using
 * either credentials or a stored session id. Public request methods delegate to
 * VelbevexClientRequesters, which reads this object's public fields to build URLs. Results reach
 * the app as Observable notifications through notifyListeners, which the connection and request
 * classes call.
 */
package com.telrelor.api.client;

import android.content.Context;
import android.util.Log;

import com.telrelor.api.ApiData;
import com.telrelor.api.ApiDefaults;
import com.telrelor.api.model.Device;
import com.telrelor.api.network.HttpClient;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Observable;
import java.util.UUID;

public final class VelbevexClient extends Observable {

    public GroupParser groupParser = null;
    public ApiDefaults defaults = null;
    public HttpClient mapClient = null;
    public Hashtable<String, String> historyDataTypes = null;
    /**
     * Keyed by a packet code taken from a received line. Filled once in the constructor and shared
     * by every HTTP request and the online connection.
     */
    public Hashtable<String, PacketProcessor> packetDefinitions = null;
    public Hashtable<String, AlarmProcessor> alarmDefinitions = null;
    public boolean deviceDefinitionsValid = false;
    public boolean definitionTimeStampsParsed = false;
    /**
     * Random UUID sent as lid on several requests; a new one is made on each initDefaults.
     */
    public String localId = null;
    private Context mContext = null;
    private VelbevexClientRequesters mRequesters = null;
    private VelbevexClientConnection onlineConnection = null;

    /**
     * The order matters. defaults must be set before VelbevexClientConnection is built, because its
     * constructor reads defaults.getKeepAlive(). initDefaults must run before the first request,
     * because every requester quietly does nothing while mapClient is null. The packet definitions
     * are filled before any request is queued, so responses can be dispatched.
     */
    public VelbevexClient(ApiDefaults defaults, Context context) throws Exception {
        super();
        this.defaults = defaults;
        mRequesters = new VelbevexClientRequesters(this);
        onlineConnection = new VelbevexClientConnection(this);
        mContext = context;
        initDefaults();
        createPacketDefinitions();
        createHistoryDataTypes();
        createAlarmDefinitions();
        requestInitialPackets();
    }

    /**
     * With no stored session id it logs in with credentials. Otherwise the stored id is first
     * copied into ApiData, so later requests that read ApiData.sessionId use it.
     */
    private void requestInitialPackets() throws Exception {
        if (defaults.isSessionIdEmpty()) {
            mRequesters.requestConfig();
        } else {
            ApiData.sessionId = defaults.getSessionId();
            mRequesters.requestConfigWithSessionId();
        }
    }

    private void createPacketDefinitions() {
        packetDefinitions = new Hashtable<>();
        VelbevexClientDefinitions.addPacketDefinitions(packetDefinitions, this);
    }

    private void createHistoryDataTypes() {
        historyDataTypes = new Hashtable<>();
        VelbevexClientDefinitions.addHistoryDataTypes(historyDataTypes, mContext);
    }

    private void createAlarmDefinitions() {
        alarmDefinitions = new Hashtable<>();
        VelbevexClientDefinitions.addAlarmDefinitions(alarmDefinitions, mContext);
    }

    /**
     * Always takes the credential login path, even when defaults hold a session id. The old
     * connections are closed before initDefaults replaces mapClient and localId. The packet, alarm
     * and history tables are kept as they are.
     */
    public void reconnect() throws Exception {
        close();
        initDefaults();
        mRequesters.requestConfig();
    }

    /**
     * Closes both transports but keeps the references, so a request made after close and before
     * initDefaults is still passed to the closed mapClient.
     */
    public void close() {
        if (onlineConnection != null) {
            onlineConnection.close();
        }
        if (mapClient != null) {
            mapClient.close();
        }
    }

    public void requestDefinitions() throws Exception {
        mRequesters.requestDefinitions();
    }

    public void requestPacketFromDb(String node, Date date,
                                    String pktType, VelbevexHttpRequestListener observer) throws UnsupportedEncodingException {
        mRequesters.requestPacketFromDb(node, date, pktType, observer);
    }

    public void requestRoute(String alias, VelbevexHttpRequestListener observer) throws UnsupportedEncodingException {
        mRequesters.requestRoute(alias, observer);
    }

    public void requestDeviceHistory(Device device, Date startDate, Date endDate, OnHistoryDataListener owner) {
        mRequesters.requestDeviceHistory(device, startDate, endDate, owner);
    }

    public void requestCurrentLocation(Device device) {
        mRequesters.requestCurrentLocation(device);
    }

    public String createOnlineRequestUrl() {
        return mRequesters.createOnlineRequestUrl();
    }

    /**
     * Observable.notifyObservers does nothing unless setChanged ran first, so both steps are
     * needed. A null notification is dropped.
     */
    public void notifyListeners(Object notification) {
        if (notification != null) {
            super.setChanged();
            super.notifyObservers(notification);
        }
    }

    public void requestAddPoi(String poiName, String poiCode, String image, String centerX, String centerY,
                              String radius) throws UnsupportedEncodingException {
        mRequesters.requestAddPoi(poiName, poiCode, image, centerX, centerY, radius);
    }

    public void requestUserRights() throws UnsupportedEncodingException {
        mRequesters.requestUserRights();
    }

    public void requestAddressOfLonLat(double lon, double lat, int reference) throws UnsupportedEncodingException {
        mRequesters.requestAddressOfLonLat(lon, lat, reference);
    }

    public void requestPoiList() throws UnsupportedEncodingException {
        mRequesters.requestPoiList();
    }

    /**
     * createOnlineRequestUrl embeds ApiData.sessionId as it is at this call. Any exception from
     * opening the socket is only logged, not thrown to the caller.
     */
    public void requestPositionsAndOnlineConn() {
        try {
            onlineConnection.openHttpSocket(defaults.getServerAddress(), defaults.getServerPort(), createOnlineRequestUrl());
        } catch (Exception ex) {
            Log.e("Velbevex", ex.getMessage());
        }
    }

    /**
     * Each call makes a new random localId, HttpClient and GroupParser, and clears
     * deviceDefinitionsValid. definitionTimeStampsParsed is not reset here.
     */
    private void initDefaults() {
        this.localId = UUID.randomUUID().toString();
        this.mapClient = new HttpClient();
        this.groupParser = new GroupParser();
        this.deviceDefinitionsValid = false;
    }

}
