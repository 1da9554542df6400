/*
 * Turns positions into addresses and addresses into geocode results. Each call builds an XML
 * request, posts it as UTF-8 bytes to the web service and parses the returned stream, using
 * XMLProcessor and WebServices for these three steps. Any exception along the way is rethrown
 * through APIException.wrapToAPIException. The one-argument geocode reads the free-form flag kept
 * in the field, while the static overload takes the flag as an argument.
 */
package com.zennonix.geocode;

import com.zennonix.exception.APIException;
import com.zennonix.location.Address;
import com.zennonix.location.Position;
import com.zennonix.xml.WebServices;
import com.zennonix.xml.XMLProcessor;

import java.io.InputStream;
import java.util.ArrayList;

public class Geocoder {
	
	/**
	 * Per-instance setting read only by the one-argument geocode. It stays false unless
	 * setReturnFreeFormAddress changes it.
	 */
	private boolean returnFreeFormAddress = false;
	
	public static Address reverseGeocode(Position srcPosition) throws APIException {
		try {
			String request = XMLProcessor.reverseGeocodeRequest(srcPosition);
			InputStream data = WebServices.postViaHttpConnection(request.getBytes("UTF-8"));
			return XMLProcessor.processReverseGeocode(data);
		} catch (Exception e) {
			// Catching Exception also routes the checked encoding exception from getBytes through
			// the same wrapper.
			throw APIException.wrapToAPIException(e);
		}
	}
	
	/**
	 * Sends Address to the web service for geocoding.
	 * @return GeocodeResponse indicates responses, not necessarily valid
	 */
	public ArrayList<GeocodeResponse> geocode(Address destAddress) throws APIException {
		try {
			String request = XMLProcessor.geocodeRequest(destAddress, returnFreeFormAddress);
			InputStream data = WebServices.postViaHttpConnection(request.getBytes("UTF-8"));
			return XMLProcessor.processGeocode(data, returnFreeFormAddress);
		} catch (Exception e) {
			throw APIException.wrapToAPIException(e);
		}
	}
	
	/**
	 * Same method as above, with the free form address flag passed explicitly
	 */
	public static ArrayList<GeocodeResponse> geocode(Address destAddress, boolean returnFormAddress) throws APIException {
		try {
			String request = XMLProcessor.geocodeRequest(destAddress, returnFormAddress);
			InputStream data = WebServices.postViaHttpConnection(request.getBytes("UTF-8"));
			return XMLProcessor.processGeocode(data, returnFormAddress);
		} catch (Exception e) {
			throw APIException.wrapToAPIException(e);
		}
	}

	public boolean isReturnFreeFormAddress() {
		return returnFreeFormAddress;
	}

	/** Show the free form address version of the address returned. */
	public void setReturnFreeFormAddress(boolean returnFreeFormAddress) {
		this.returnFreeFormAddress = returnFreeFormAddress;
	}
	
}
