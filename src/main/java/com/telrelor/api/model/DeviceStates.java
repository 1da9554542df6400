package com.telrelor.api.model;

/**
 * Temel olarak cihazin alabilecegi durumlari tanimlamaktadir.
 * 
 */

public enum DeviceStates {

	/**
	 * Sistem tarafindan "Tanimlanmamis" durum
	 */
	Undefined,

	/**
	 * Sistem tarafindan "Hareketli" durum
	 */
	Moving,

	/**
	 * Sistem tarafindan "Durmus" durum
	 */
	Stopped,

	/**
	 * Sistem tarafindan "Iletisimde sorun bulunan" durum
	 */
	CommError,

	/**
	 * Sistem tarafindan "Birim eksik" olarak nitelendirilen durum
	 */
	Missing,

	/**
	 * Sistem tarafindan "GPS hata durumu"
	 */
	GpsError

}
