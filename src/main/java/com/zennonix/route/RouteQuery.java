/*
 * Builds a route request from the positions and preferences, posts it over HTTP, and parses the
 * response into a Route.
 */
package com.zennonix.route;

import com.zennonix.exception.APIException;
import com.zennonix.location.Position;
import com.zennonix.xml.WebServices;
import com.zennonix.xml.XMLProcessor;

import java.io.InputStream;
import java.util.ArrayList;

public class RouteQuery
{

	public RouteQuery()
	{
	}

	public static Route query(ArrayList<Position> positions, RoutePreference routePreference) throws APIException
	{
		Route route = null;
		try
		{
			InputStream is = WebServices.postViaHttpConnection(XMLProcessor.routeRequest(positions, routePreference));
			route = XMLProcessor.processRoute(is);
		}
		catch(Exception e)
		{
			// Any failure in building, sending or parsing reaches the caller as an APIException.
			throw APIException.wrapToAPIException(e);
		}
		return route;
	}
}
