/*
 * Holds history points in the order added and hands them to map code as MapObjects through an
 * enumeration that indexes the shared vector.
 */
package com.telrelor.api.data;

import com.telrelor.api.map.MapObject;
import com.telrelor.api.map.MapObjectGroup;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

public class HistoryDataGroup implements MapObjectGroup {
	public final Vector<HistoryData> historyDataList = new Vector<HistoryData>();

	public void addHistoryData(HistoryData historyData) {
		historyDataList.addElement(historyData);
	}

	@Override
	public Enumeration<MapObject> enumerate() {
		return new HistoryDataEnumeration();
	}

	@Override
	public int getCount() {
		return historyDataList.size();
	}

	/**
	 * Reads the vector's size at each call, so points added while enumerating are still reached.
	 */
	public class HistoryDataEnumeration implements Enumeration<MapObject> {
		private int currentIndex = 0;

		@Override
		public boolean hasMoreElements() {
			return currentIndex < historyDataList.size();
		}

		@Override
		public MapObject nextElement() {
			// Past the last point this throws NoSuchElementException, as the Enumeration contract
			// expects.
			if (currentIndex == historyDataList.size())
				throw new NoSuchElementException();
			return historyDataList.elementAt(currentIndex++);
		}
	}
}
