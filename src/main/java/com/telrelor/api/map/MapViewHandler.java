/*
 * Android Handler that forwards messages to a VelbevexBaseMap held only weakly, so queued messages
 * don't keep the map alive; after the map is collected, messages are dropped.
 */
package com.telrelor.api.map;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class MapViewHandler extends Handler {

	private final WeakReference<VelbevexBaseMap> mBaseMap;

	MapViewHandler(VelbevexBaseMap baseMap) {
		mBaseMap = new WeakReference<VelbevexBaseMap>(baseMap);
	}

	@Override
	public void handleMessage(Message msg) {
		VelbevexBaseMap baseMap = mBaseMap.get();
		if (baseMap != null) {
			baseMap.handleMessage(msg);
		}
	}
}
