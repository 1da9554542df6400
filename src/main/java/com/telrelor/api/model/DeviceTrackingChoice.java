package com.telrelor.api.model;

/**
 * Birimler üzerindeki takip isleminin hangi metrikler icin yapilacagini
 * belirtmek üzere tanimlanmistir.
 * 
 */

public enum DeviceTrackingChoice {

	TRACKING_CHOICE_NODE,
	TRACKING_CHOICE_PLATE,
	TRACKING_CHOICE_DRIVER,
	TRACKING_CHOICE_CREW

}
