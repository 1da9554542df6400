/*
 * Announces a newly added point of interest to the app. The name in field 2 and the coordinates in
 * fields 5 and 6 are put into an Intent with action POI_ADDED under the KEY_* extras. The Intent
 * is broadcast through the application context, so receivers registered for that action get them.
 */
package com.telrelor.api.client.parser.poi;

import android.content.Intent;
import android.util.Log;

import com.telrelor.api.ApiData;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;

public class AddPoiPacketProcessor extends PacketProcessor {

    public static final String POI_ADDED = "com.velbevex.main.POI_ADDED";

    public static final String KEY_POI_NAME = "poiName";
    public static final String KEY_POI_LAT = "poiLat";
    public static final String KEY_POI_LON = "poiLon";

    public AddPoiPacketProcessor(VelbevexClient client) {
        super(client);
    }

    @Override
    public boolean isValid(String[] parsed) {

        // This log line is written on every validity check, including for packets that then fail
        // it.
        Log.d("VelbevexNew", "Bina Eklendi");

        return parsed.length >= 7;
    }

    @Override
    public void process(String[] parsed) throws Exception {
        Intent intent = new Intent(POI_ADDED);
        String poiName = parsed[2];

        // Latitude comes from field 6 and longitude from field 5, so longitude comes first in the
        // packet. Bad number text throws before anything is broadcast.
        double poiLat = Double.valueOf(parsed[6]);
        double poiLon = Double.valueOf(parsed[5]);

        intent.putExtra(KEY_POI_NAME, poiName);
        intent.putExtra(KEY_POI_LAT, poiLat);
        intent.putExtra(KEY_POI_LON, poiLon);
        ApiData.applicationContext.sendBroadcast(intent);
    }


}
