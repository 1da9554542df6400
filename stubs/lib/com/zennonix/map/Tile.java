// Stand-in for the map SDK's tile: a layer and the tile coordinate to fetch from it.
package com.zennonix.map;

import com.zennonix.util.XYZ;

public class Tile {
	public final MapLayer mapLayer;
	public XYZ xyz = new XYZ(0, 0, 0);

	public Tile(MapLayer mapLayer) {
		this.mapLayer = mapLayer;
	}
}
