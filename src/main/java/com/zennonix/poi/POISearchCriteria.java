/*
 * Carries the inputs for a POI search as public fields with defaults, which are read when the
 * request is built; callers set only what differs from these defaults.
 */
package com.zennonix.poi;

import com.zennonix.location.Position;

public class POISearchCriteria {
	public Position centerPosition = null;
	public double radius = 5000.0;

	public String queryString = null;
	public int maximumResponses = 10;
	public String database = "search:deCarta:poi";
	public String rankCriteria = null;
	public String sortCriteria = null;
	public String sortDirection = "Ascending";
	public String queryType = "POIName";
	public boolean allowAggregates = false;

	public String routeId = null;
	public int duration = 0;
	public String corridorType = "distance";
	public int distance = 1000;

	public String queryTypeAdj = "CATEGORY";
	public String queryStringAdj = null;
}
