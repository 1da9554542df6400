/*
 * Adds each route definition to RouteFactory while a route table exists. While the cached
 * definitions are stale, it also puts the packet text in front of the cached route definitions so
 * a later startup can replay them.
 */
package com.telrelor.api.client.parser.map;

import com.telrelor.api.ApiCache;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.data.RouteFactory;

public class RouteDefItemProcessor extends PacketProcessor
{
	public RouteDefItemProcessor(VelbevexClient client) 
	{
		super(client);
	}

	@Override
	public void process(String[] parsed) throws Exception 
	{
		if(RouteFactory.routes != null)
			RouteFactory.addRoute(parsed);
		
		if(!mClient.deviceDefinitionsValid)
			storeRoutes(parsed);
	}

	@Override
	public boolean isValid(String[] parsed) 
	{
		return true;
	}
	
	private void storeRoutes(String[] parsed)
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append(parsed[0]);
		// Rebuilds the packet as comma-joined text; a comma inside a field becomes the two
		// characters backslash and v, so splitting on commas gives back the same field count.
		for(int iParsed = 0; ++iParsed < parsed.length;)
		{
			buffer.append(',');
			buffer.append(parsed[iParsed].replace(",", "\\v"));
		}
		// The new line goes in front of the older ones, joined by CRLF, so the cache lists packets
		// newest first.
		if(ApiCache.instance.getRouteDefinitions() != null)
		{
			buffer.append("\r\n");
			buffer.append(ApiCache.instance.getRouteDefinitions());
		}
		ApiCache.instance.setRouteDefinitions(buffer.toString());
	}
}
