/*
 * Passes each route geometry packet unchanged to RouteFactory.addRouteGeometry, and isValid
 * accepts every packet.
 */
package com.telrelor.api.client.parser.map;

import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.data.RouteFactory;

public class RouteItemProcessor extends PacketProcessor
{
	public RouteItemProcessor(VelbevexClient client) 
	{
		super(client);
	}

	@Override
	public void process(String[] parsed) throws Exception 
	{
		RouteFactory.addRouteGeometry(parsed);
	}

	@Override
	public boolean isValid(String[] parsed) 
	{
		return true;
	}
}
