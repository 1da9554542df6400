/*
 * Wraps a map-library Route that holds the geometry, bounding box and id, while the name and color
 * are kept here. setPoints sets the geometry and the bounding box together, so the two stay in
 * step.
 */
package com.telrelor.api.model;

import com.zennonix.location.BoundingBox;
import com.zennonix.location.Position;
import com.zennonix.route.Route;
import com.zennonix.util.Util;

import java.util.ArrayList;

public class ApiRoute
{
	private Route mapRouteInstance = null;

	private String routeName = null;

	/**
	 * 0 until set.
	 */
	private int routeColor = 0;

	public ApiRoute()
	{
		mapRouteInstance = new Route();
	}

	public void setRouteColor(int value)
	{
		routeColor = value;
	}

	public int getRouteColor()
	{
		return routeColor;
	}

	public void setPoints(ArrayList<Position> points)
	{
		mapRouteInstance.setRouteGeometry(points);
		// The box is recomputed from the same points.
		mapRouteInstance.setBoundingBox(Util.getBoundingBoxToFitPositions(points));
	}

	public ArrayList<Position> getPoints()
	{
		return mapRouteInstance.getRouteGeometry();
	}

	public BoundingBox getBoundingBox()
	{
		return mapRouteInstance.getBoundingBox();
	}

	public void setRouteId(String value)
	{
		mapRouteInstance.setRouteId(value);
	}

	public String getRouteId()
	{
		return mapRouteInstance.getRouteId();
	}

	public String getRouteName()
	{
		return routeName;
	}

	public void setRouteName(String routeName)
	{
		this.routeName = routeName;
	}

	public String toString()
	{
		// Null until setRouteName is called.
		return this.routeName;
	}
}
