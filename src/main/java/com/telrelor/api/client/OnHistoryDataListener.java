/*
 * Receives the outcome of a history request: parsed records or an error string.
 */
package com.telrelor.api.client;

import com.telrelor.api.data.HistoryData;

import java.util.Vector;

public interface OnHistoryDataListener {
	void onError(String error);

	void onHistoryDataReceived(Vector<HistoryData> dataList);
	
	void onMapObjectMoved(HistoryData pos, int time);
}
