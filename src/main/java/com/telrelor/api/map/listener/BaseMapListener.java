/*
 * Callbacks a map reports to its owner: route request start and finish, map errors, object
 * selection, zoom end and device updates.
 */
package com.telrelor.api.map.listener;

import com.zennonix.map.MapView;
import com.telrelor.api.model.Device;

public interface BaseMapListener
{
	public void onRouteRequested();
	
	public void onRouteRequestFinished(int statusCode, Exception ex);
	
	public void onMapError(int messageClass, String content);

	public void onMapObjectSelected(boolean selected, Object object);

	public void onZoomEnd(MapView view, int zoomLevel);

	public void onDeviceUpdated(Device updated);
}
