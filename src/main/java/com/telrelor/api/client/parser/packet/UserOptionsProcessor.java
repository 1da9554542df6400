/*
 * Applies user options sent by the server. Field 1 selects the device tracking choice. Fields 4, 5
 * and 6 give the short error, long error and disappear durations in minutes, which are converted
 * to seconds and stored in ApiData. The remaining fields are not read.
 */
package com.telrelor.api.client.parser.packet;

import com.telrelor.api.ApiData;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.model.DeviceTrackingChoice;

public class UserOptionsProcessor extends PacketProcessor {
    private static final int INDEX_TRACKINGCHOICE = 1;
    // error times are in minutes
    private static final int INDEX_ERRORSHORT = 4;
    private static final int INDEX_ERRORLONG = 5;
    private static final int INDEX_DISAPPEARDURATION = 6;

    public UserOptionsProcessor(VelbevexClient client) {
        super(client);
    }

    @Override
    public void process(String[] parsed) throws Exception {
        setUserTrackingChoice(parsed[INDEX_TRACKINGCHOICE]);
        // Each minute value is multiplied by 60, so "15" is stored as 900. The settings are
        // applied in order: tracking choice, disappear, long, then short. A non-numeric field
        // throws at that point and leaves the earlier settings already changed.
        ApiData.setMapObjectDisappearDuration(Integer.valueOf(parsed[INDEX_DISAPPEARDURATION])
                * 60);
        ApiData.setMapObjectErrorLong(Integer.valueOf(parsed[INDEX_ERRORLONG])
                * 60);
        ApiData.setMapObjectErrorShort(Integer.valueOf(parsed[INDEX_ERRORSHORT])
                * 60);
    }

    @Override
    public boolean isValid(String[] parsed) {
        // Twelve fields are required even though no index above 6 is read.
        return parsed.length >= 12;
    }

    /**
     * Only exact, case-sensitive "N", "S" and "P" select node, driver and plate; "n" or an empty
     * string falls to the last branch.
     */
    private void setUserTrackingChoice(String tc) {
        if (tc.equals("N")) {
            ApiData.setMapObjectTrackingChoice(DeviceTrackingChoice.TRACKING_CHOICE_NODE);
        } else if (tc.equals("S")) {
            ApiData.setMapObjectTrackingChoice(DeviceTrackingChoice.TRACKING_CHOICE_DRIVER);
        } else if (tc.equals("P")) {
            ApiData.setMapObjectTrackingChoice(DeviceTrackingChoice.TRACKING_CHOICE_PLATE);
        } else { // anything else means crew
            ApiData.setMapObjectTrackingChoice(DeviceTrackingChoice.TRACKING_CHOICE_CREW);
        }
    }

}
