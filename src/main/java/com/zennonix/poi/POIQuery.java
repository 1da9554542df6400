package com.zennonix.poi;

import com.zennonix.exception.APIException;
import com.zennonix.xml.WebServices;
import com.zennonix.xml.XMLProcessor;

import java.io.InputStream;
import java.util.ArrayList;

public class POIQuery{
	/**
	 * Method sends a POI search request built from the given criteria, processes the response
	 * and returns an ArrayList of found POIs.
	 * @param searchCriteria
	 * @return ArrayList<POI>
	 * @throws APIException
	 */
	public static ArrayList<POI> query(POISearchCriteria searchCriteria) throws APIException {
		// Holds whatever processPOI returns; any failure while building the request, posting it or
		// parsing the reply is rethrown as an APIException.
		ArrayList<POI> results = null;
		
		try{
			InputStream is = WebServices.postViaHttpConnection(XMLProcessor.poiRequest(searchCriteria));
			results = XMLProcessor.processPOI(is);
		} catch (Exception e){
			throw APIException.wrapToAPIException(e);
		}
		
		return results;
	}
	
}
