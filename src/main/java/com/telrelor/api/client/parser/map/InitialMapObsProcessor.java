/*
 * Reads the initial map view from a packet: longitude from field 1, latitude from field 2 and a
 * zoom distance in meters from field 3. It stores them in ApiData and then runs ClosestZoom.init.
 */
package com.telrelor.api.client.parser.map;

import com.telrelor.api.ApiData;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.map.util.ClosestZoom;
import com.telrelor.api.util.StringWork;

public class InitialMapObsProcessor extends PacketProcessor 
{
	private static final int VALUE_COUNT = 4;
	private static final int INDEX_LON = 1;
	private static final int INDEX_LAT = 2;
	private static final int INDEX_ZOOMMETERS = 3;

	public InitialMapObsProcessor(VelbevexClient client) 
	{
		super(client);
	}

	@Override
	public void process(String[] parsed) throws Exception 
	{	
		// The setter takes latitude first, so field 2 is passed before field 1.
		ApiData.setInitialMapScreen(Double.parseDouble(parsed[INDEX_LAT]), Double.parseDouble(parsed[INDEX_LON]));
		ApiData.setInitialMapScreenZoomMeters(Float.valueOf(parsed[INDEX_ZOOMMETERS]));
		
		ClosestZoom.init();
	}

	@Override
	public boolean isValid(String[] parsed) 
	{
		// Needs at least four fields and numeric coordinates; the zoom field is read by
		// Float.valueOf, which throws NumberFormatException on non-numeric text.
		return parsed.length >= VALUE_COUNT && StringWork.isDouble(parsed[INDEX_LON]) && StringWork.isDouble(parsed[INDEX_LAT]);
	}
}
