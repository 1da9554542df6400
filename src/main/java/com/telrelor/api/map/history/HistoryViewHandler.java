/*
 * Handler for playback steps that passes each message to VelbevexHistoryMap.handleHistoryMessage.
 * It holds the map through a weak reference, so pending steps don't keep the map alive and are
 * dropped after it is collected.
 */
package com.telrelor.api.map.history;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class HistoryViewHandler extends Handler {

	private final WeakReference<VelbevexHistoryMap> mHistoryMap;

	HistoryViewHandler(VelbevexHistoryMap historyMap) {
		mHistoryMap = new WeakReference<VelbevexHistoryMap>(historyMap);
	}

	@Override
	public void handleMessage(Message msg) {
		VelbevexHistoryMap historyMap = mHistoryMap.get();
		if (historyMap != null) {
			historyMap.handleHistoryMessage(msg);
		}
	}
}
