/*
 * Finds the highest map zoom level whose screen width, in meters, still exceeds a requested width
 * at a given latitude. A static block fills per-zoom tables of tile counts and the longitude span
 * of one tile. getClosestZoom turns the pixel width into a longitude span through
 * CONFIG.TILE_SIZE. getHorizontalDistance then measures that span along the latitude by adding up
 * great-circle pieces from getDistance.
 */
package com.telrelor.api.map.util;

import com.zennonix.CONFIG;

public class ClosestZoom
{
	private static final int MAX_ZOOM_COUNT = 21;
	private static final int[] m_nMaxTile = new int[MAX_ZOOM_COUNT];
	private static final double[] m_dTileLonX = new double[MAX_ZOOM_COUNT];

	/**
	 * Degrees per radian.
	 */
	private static final double C = 57.2957795;

	/**
	 * Each piece is under 90 degrees of longitude, which keeps the cosine in getDistance positive
	 * and its atan in the right quadrant.
	 */
	private static final double LONX_INCREMENT = 89.9;

	/**
	 * The body is empty; calling it only forces the static tables to be built.
	 */
	public static void init()
	{}

	// tile count and tile width in longitude for each zoom level
	static
	{
		for (int zoom = 0; zoom < MAX_ZOOM_COUNT; zoom++)
		{
			// For example, 2^20 is 1,048,576 tiles at zoom 20, which fits in an int.
			m_nMaxTile[zoom] = (int)Math.pow(2D, zoom);
			// For example, zoom 3 has 8 tiles of 45 degrees each.
			m_dTileLonX[zoom] = 360.0/(double)m_nMaxTile[zoom]; // longitude per tile
		}
	}

	public static int getClosestZoom(int nScreenZoomMeterX, double dRefLatY, int nWidthPixel)
	{
		// A non-positive width gives -1.
		if (nWidthPixel <= 0)
			return -1;

		// closest zoom
		int nClosestZoom = 0;
		double dZoomDiff = 0;
		// A starting value larger than any real difference.
		double dLastDiff = 2000000000;
		// Widths halve with each zoom, so each positive difference is smaller than the last one
		// and the last width above the target wins. For example, if zoom 10 spans 1200 m and zoom
		// 11 spans 600 m, a request of 1000 returns 10. If no zoom is wide enough, 0 is returned.
		for (int zoom = 0; zoom < MAX_ZOOM_COUNT; zoom++)
		{
			double dZoomLonX = nWidthPixel * (m_dTileLonX[zoom]/CONFIG.TILE_SIZE);
			double dZoomInMeters = getHorizontalDistance(dRefLatY, 0, dZoomLonX);

			dZoomDiff = dZoomInMeters - nScreenZoomMeterX;
			if(dZoomDiff > 0)
			{
				if (dZoomDiff < dLastDiff)
				{
					nClosestZoom = zoom;
					dLastDiff = dZoomDiff;
				}
				else
				{
					return nClosestZoom;
				}
			}
		}

		return nClosestZoom;
	}

	static double getHorizontalDistance(double dRefLatY, double dStartLonX, double dEndLonX)
	{
		double dDistance = 0;
		if (dStartLonX == dEndLonX)
		{
			// Equal longitudes give 0.
			return dDistance;
		}
		else if (dStartLonX > dEndLonX)
		{
			// Swaps the ends so the loop always runs upward.
			double dTemp = dEndLonX;
			dEndLonX = dStartLonX;
			dStartLonX = dTemp;
		}

		double dTempStart = dStartLonX;
		do
		{
			double dTempEnd = dTempStart + LONX_INCREMENT;
			if (dTempEnd > dEndLonX)
			{
				// The last piece is cut off at the end longitude.
				dTempEnd = dEndLonX;
			}

			dDistance += getDistance(dRefLatY, dTempStart, dRefLatY, dTempEnd);

			dTempStart += LONX_INCREMENT;
		}while(dTempStart < dEndLonX);

		return dDistance;
	}

	static double getDistance(double lt1,double ng1,double lt2, double ng2)
	{
		double T;

		lt1 = lt1/C;
		lt2 = lt2/C;
		T = (ng2 - ng1)/C;

		// Spherical law of cosines: st is the cosine of the central angle.
		double st = Math.sin(lt1)*Math.sin(lt2) + Math.cos(lt1)*Math.cos(lt2)*Math.cos(T);

		// The same point, or rounding to st of 1 or more, gives 0 and avoids the square root of a
		// negative number.
		if ( st >= 1) {
			return 0;
		}
		else
		{
			// Mean Earth radius.
			double r = 6371.393 * 1000; // in meter
			// atan(sin/cos) is the central angle, multiplied by the radius.
			double result = r * (Math.atan((Math.sqrt(1 - st*st))/st));

			if (result < 0)
				result *= -1;

			return result;
		}
	}
}
