/*
 * Starts a new route list by replacing RouteFactory.routes with an empty table. When the cached
 * definitions are stale, it also clears the cached route text so RouteDefItemProcessor rebuilds it
 * from scratch.
 */
package com.telrelor.api.client.parser.map;

import com.telrelor.api.ApiCache;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.data.RouteFactory;

import java.util.Hashtable;

public class RouteCountProcessor extends PacketProcessor 
{
	private static final int INDEX_ROUTECOUNT = 1;

	public RouteCountProcessor(VelbevexClient client) 
	{
		super(client);
	}

	@Override
	public void process(String[] parsed) throws Exception 
	{
		int routeCount = Integer.parseInt(parsed[INDEX_ROUTECOUNT]);
		// The count sets the initial capacity only when it lies between 0 and the field count,
		// since a negative capacity makes Hashtable throw; e.g. a count of 5 in a two-field packet
		// gets the default capacity.
		RouteFactory.routes = routeCount >= 0 && routeCount <= parsed.length
				? new Hashtable<>(routeCount)
				: new Hashtable<>();
		
		if(!mClient.deviceDefinitionsValid)
			ApiCache.instance.setRouteDefinitions(null);
	}

	@Override
	public boolean isValid(String[] parsed) 
	{
		return true;
	}
}
