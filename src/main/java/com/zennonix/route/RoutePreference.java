/*
 * Collects the options sent with a route request, such as route style, distance unit, what to
 * return and how much to simplify the geometry. A static table is built once at class load and
 * maps each zoom level from 0 to 20 to whole meters per pixel at the equator. The generalization
 * level defaults to the zoom-13 entry, and setGeneralizationLevel rescales a chosen entry for
 * latitude.
 */
package com.zennonix.route;

import com.zennonix.CONFIG;
import com.zennonix.location.BoundingBox;
import com.zennonix.location.Position;
import com.zennonix.util.LogWrapper;
import com.zennonix.util.Util;

public class RoutePreference {
	
	/**
	 * Mile
	 */
	public static final String UNIT_MI = "MI";

	/**
	 * Kilometer
	 */
	public static final String UNIT_KM = "KM";

	/**
	 * Yard
	 */
	public static final String UNIT_YD = "YD";

	/**
	 * Foot
	 */
	public static final String UNIT_FT = "FT";

	/**
	 * Meter
	 */
	public static final String UNIT_M = "M";

	/**
	 * Decimeter
	 */
	public static final String UNIT_DM = "DM";
	
	/**
	 * Indexed by zoom level, so valid zooms are 0 through 20.
	 */
	private static int metersPerPix[] = new int[21];
	static{
		// meters per pixel at the equator for each zoom level
		for(int i = 0; i < metersPerPix.length; i++)
		{
			// Each value is rounded to an int before it is stored, so later scaling starts from
			// the rounded figure.
			metersPerPix[i] = (int)Math.round(Util.metersPerPixelAtZoom(CONFIG.TILE_SIZE, i, 0));
			LogWrapper.i("RoutePreference", "metersPerPix " + i + ":" + metersPerPix[i]);
		}
	}
	private boolean provideRouteHandle = true;
	/**
	 * The default covers nearly the whole globe, stopping 0.1 degree short of ±90 and ±180.
	 */
	private BoundingBox clippingBox = new BoundingBox(new Position(-89.9, -179.9), new Position(89.9, 179.9));
	private String expectedStartTime;
	private int generalizationLevel = metersPerPix[13];
	private boolean optimized=false;
	private boolean returnGeometry=true;
	private boolean returnInstructions=true;
	private boolean returnRouteIdOnly=false;
	private String routeQueryType="RTXT";
	private String rules;
	private String style = "Fastest";
	private String distanceType = UNIT_MI;
	
	
	public RoutePreference(){}
	public boolean isReturnRouteIdOnly() {
		return returnRouteIdOnly;
	}
	public boolean isProvideRouteHandle() {
		return provideRouteHandle;
	}
	
	public void setProvideRouteHandle(boolean provideRouteHandle) {
		this.provideRouteHandle = provideRouteHandle;
	}
	
	public void setReturnRouteIdOnly(boolean returnRouteIdOnly) {
		this.returnRouteIdOnly = returnRouteIdOnly;
	}
	public BoundingBox getClippingBox() {
		return clippingBox;
	}
	public void setClippingBox(BoundingBox clippingBox) {
		this.clippingBox = clippingBox;
	}
	public String getExpectedStartTime() {
		return expectedStartTime;
	}
	public void setExpectedStartTime(String expectedStartTime) {
		this.expectedStartTime = expectedStartTime;
	}
	public int getGeneralizationLevel() {
		return generalizationLevel;
	}
	/**
	 * Scales the table entry by the cosine of lat in degrees, since a pixel covers fewer meters
	 * away from the equator. For example, an entry of 20 at lat 60 gives round(20 * 0.5) = 10. A
	 * zoomLevel outside 0 to 20 throws ArrayIndexOutOfBoundsException, and north and south
	 * latitudes of the same size give the same result.
	 */
	public void setGeneralizationLevel(int zoomLevel, double lat)
	{
		
		this.generalizationLevel = (int)Math.round(metersPerPix[zoomLevel]*Math.cos(lat*Math.PI/180));
		
	}
	public boolean isOptimized() {
		return optimized;
	}
	public void setOptimized(boolean optimized) {
		this.optimized = optimized;
	}
	public boolean isReturnGeometry() {
		return returnGeometry;
	}
	public void setReturnGeometry(boolean returnGeometry) {
		this.returnGeometry = returnGeometry;
	}
	public boolean isReturnInstructions() {
		return returnInstructions;
	}
	public void setReturnInstructions(boolean returnInstructions) {
		this.returnInstructions = returnInstructions;
	}
	public String getRouteQueryType() {
		return routeQueryType;
	}
	public void setRouteQueryType(String routeQueryType) {
		this.routeQueryType = routeQueryType;
	}
	public String getRules() {
		return rules;
	}
	public void setRules(String rules) {
		this.rules = rules;
	}
	public String getStyle() {
		return style;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public String getDistanceType() {
		return distanceType;
	}
	public void setDistanceType(String distanceType) {
		this.distanceType = distanceType;
	}
}
