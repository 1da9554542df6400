package com.telrelor.api.map.listener;

import com.zennonix.map.MapView;
import com.telrelor.api.model.Device;

/**
 * Callbacks raised by the map for route requests, errors, object selection, zoom changes and
 * device updates.
 */
public interface BaseMapListener
{
	public void onRouteRequested();
	
	public void onRouteRequestFinished(int totalDuration, Exception ex);
	
	public void onMapError(int messageClass, String content);

	public void onMapObjectSelected(boolean wasDragged, Object object);

	public void onZoomEnd(MapView view, int zoomLevel);

	public void onDeviceUpdated(Device updated);
}
