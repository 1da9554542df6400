/*
 * Callbacks that report whether location services are available, and when a location request
 * starts and when a fix arrives.
 */
package com.telrelor.api.map.listener;

public interface CurrentLocationListener
{
	public void onLocationServicesStatusChanged (boolean enabled);
	public void onLocationRequested();
	public void onLocationResponse();
}
