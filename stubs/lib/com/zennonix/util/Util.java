// Stand-in for the map SDK's helpers: tile URLs, fitting boxes and Web-Mercator scale.
package com.zennonix.util;

import com.zennonix.location.BoundingBox;
import com.zennonix.location.Position;
import com.zennonix.map.Tile;

import java.util.ArrayList;

public class Util {
	/** Equator length in metres (2 * PI * 6378137). */
	private static final double EARTH_CIRCUMFERENCE = 40075016.686;

	public static String composeUrl(Tile tile) {
		return tile.mapLayer.composeTileUrl(tile.xyz);
	}

	/** The smallest box holding every position; an empty list gives an empty box. */
	public static BoundingBox getBoundingBoxToFitPositions(ArrayList<Position> positions) {
		if (positions.isEmpty())
			return new BoundingBox();
		double minLat = 90, minLon = 180, maxLat = -90, maxLon = -180;
		for (Position p : positions) {
			minLat = Math.min(minLat, p.getLat());
			maxLat = Math.max(maxLat, p.getLat());
			minLon = Math.min(minLon, p.getLon());
			maxLon = Math.max(maxLon, p.getLon());
		}
		return new BoundingBox(new Position(minLat, minLon), new Position(maxLat, maxLon));
	}

	/** Ground metres covered by one pixel at the given zoom and latitude (degrees). */
	public static double metersPerPixelAtZoom(int tileSize, int zoom, double lat) {
		return EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(lat)) / (tileSize * Math.pow(2, zoom));
	}
}
