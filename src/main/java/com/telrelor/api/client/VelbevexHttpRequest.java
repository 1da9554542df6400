/*
 * A queued HTTP request with a fixed URL. Its response body is read as UTF-8, split into CR/LF
 * lines, and each line is dispatched, as on the online stream, to the packet processor for its
 * first field. An optional listener gets onStarted when the request object is built and onFinished
 * once the lines are handled or the status fails. With no listener, a failed status is reported to
 * the client's observers as a failed login.
 */
package com.telrelor.api.client;

import android.util.Log;

import com.telrelor.api.model.ApplicationFail;
import com.telrelor.api.network.HttpClient;
import com.telrelor.api.util.StringWork;
import com.telrelor.common.network.ByteBuffer;

import java.io.UnsupportedEncodingException;

public class VelbevexHttpRequest implements HttpClient.HttpRequest {

    private final VelbevexClient client;
    public final String url;
    private VelbevexHttpRequestListener listener = null;

    public VelbevexHttpRequest(VelbevexClient client, String url) throws UnsupportedEncodingException {
        super();
        this.client = client;
        this.url = url;
    }

    /**
     * onStarted fires here, when the request is built and before it is queued, not when it is
     * sent.
     */
    public VelbevexHttpRequest(VelbevexClient client, String url, VelbevexHttpRequestListener listener)
            throws UnsupportedEncodingException {
        this(client, url);
        this.listener = listener;
        invokeStarted();
    }

    @Override
    public void dataReceived(HttpClient http, int statusCode, ByteBuffer data) throws Exception {
        // Only status 0 counts as success; any other value skips parsing entirely.
        if (statusCode != 0) {
            invokeErrorListeners();
            return;
        }
        String response = null;
        try {
            response = data.getString("UTF-8");
        } catch (Exception e) {
            logException(e);
            return;
        }
        String[] lineParsed = StringWork.parseCRLF(response);
        for (int i = -1; ++i < lineParsed.length; ) {
            Log.d("Velbevex", lineParsed[i]);
            // This is the same split and "\v" unescape as VelbevexClientConnection.onReceive.
            String[] parsed = lineParsed[i].split(",", -1);
            for (int j = -1; ++j < parsed.length; ) {
                parsed[j] = parsed[j].replace("\\v", ",");
            }
            PacketProcessor processor = client.packetDefinitions.get(parsed[0]);
            if (processor == null) {
                Log.d("Velbevex", "Packet not found " + parsed[0]);
                continue;
            }
            // Processors are shared through packetDefinitions, so the listener is set for this
            // line only: the stream's later lines for the same code must not reach it.
            processor.setListener(listener);
            if (processor.isValid(parsed)) {
                processor.process(parsed);
            }
            processor.setListener(null);
        }
        // Reports success after all lines are handled, even when some had unknown codes or failed
        // isValid.
        invokeFinished();
    }

    private void logException(Exception e) {
        if (e == null || e.getMessage() == null) {
            Log.e("Velbevex", "NullPointerException Occured");
        } else {
            Log.e("Velbevex", e.getMessage());
        }
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    private void invokeStarted() {
        if (listener != null) {
            this.listener.onStarted();
        }
    }

    /**
     * With no listener, any HTTP failure reaches observers as a failed login with a
     * connection-failure code, whatever the request was for.
     */
    private void invokeErrorListeners() {
        if (listener == null) {
            ObserverData error = new ObserverData(ObserverData.LOGIN_RESPONSE, ObserverData.LOGIN_FAILED, ApplicationFail.APP_FAIL_CONN_FAILED);
            client.notifyListeners(error);
        } else {
            this.listener.onFinished(VelbevexHttpRequestListener.STATUS_CODE_FAIL, null);
        }
    }

    private void invokeFinished() {
        if (listener != null) {
            this.listener.onFinished(VelbevexHttpRequestListener.STATUS_CODE_SUCCESS, null);
        }
    }
}
