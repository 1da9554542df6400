/*
 * Handles a login reply whose field 1 is "OK" or "NOK". Success is silent. A rejection maps the
 * error code in field 2 to an ApplicationFail reason, wraps it in ObserverData and sends it to the
 * client's listeners. Any other value in field 1 is ignored.
 */
package com.telrelor.api.client.parser.packet;

import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.ObserverData;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.model.ApplicationFail;

public class LoginResponseProcessor extends PacketProcessor {

    public LoginResponseProcessor(VelbevexClient client) {
        super(client);
    }

    @Override
    public void process(String[] parsed) throws Exception {
        if (parsed[1].equals("OK")) {
            // nothing to do on success
        } else if (parsed[1].equals("NOK")) {
            // The code is read through extractString rather than parsed[2], since a NOK packet
            // with only two fields still passes isValid.
            mClient.notifyListeners(getNokResponse(extractString(parsed, 2)));
        }

    }

    @Override
    public boolean isValid(String[] parsed) {
        // Two fields are enough because field 1 alone decides OK or NOK.
        return parsed.length >= 2;
    }

    /**
     * Codes "2", "5" and "6" map to invalid user, expired and no demo authorization. Any other
     * code becomes an unknown server error. Every result uses the same first two ObserverData
     * arguments, 0 and 2. Matching is exact string equality, so "02" is unknown.
     */
    private ObserverData getNokResponse(String errorCode) {
        ObserverData returnData;
        if (errorCode.equals("2")) {
            returnData = new ObserverData(0, 2,
                    ApplicationFail.APP_FAIL_USER_INVALID);
        } else if (errorCode.equals("5")) {
            returnData = new ObserverData(0, 2,
                    ApplicationFail.APP_FAIL_EXPIRED);
        } else if (errorCode.equals("6")) {
            returnData = new ObserverData(0, 2,
                    ApplicationFail.APP_FAIL_NO_AUTH_FOR_DEMO);
        } else {
            returnData = new ObserverData(0, 2,
                    ApplicationFail.APP_FAIL_UNKNOWN_SERVER_ERROR);
        }
        return returnData;
    }

}
