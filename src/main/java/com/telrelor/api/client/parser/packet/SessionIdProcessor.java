/*
 * Stores the session id from field 1 in the shared ApiData.sessionId, replacing any earlier value.
 */
package com.telrelor.api.client.parser.packet;

import com.telrelor.api.ApiData;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;

public class SessionIdProcessor extends PacketProcessor {
	private static final int INDEX_SESSIONID = 1;

	public SessionIdProcessor(VelbevexClient client) {
		super(client);
	}

	@Override
	public void process(String[] parsed) throws Exception {
		ApiData.sessionId = parsed[INDEX_SESSIONID];
	}

	@Override
	public boolean isValid(String[] parsed) {
		// At least two fields are needed so that index 1 exists; extra fields are ignored.
		return parsed.length > INDEX_SESSIONID;
	}

}
