/*
 * Base for tile layers. It holds display settings, validates the layer name, and turns centered
 * tile coordinates into a URL through a format string. Subclasses supply composeTileUrl, and
 * createTile builds a Tile bound to this layer.
 */
package com.zennonix.map;

import com.zennonix.util.XYDouble;
import com.zennonix.util.XYFloat;
import com.zennonix.util.XYZ;

import java.util.Locale;

public abstract class MapLayer
{
	public static MapLayer selectedBaseLayer = null;
	
	public boolean visible = false;
	public boolean isBaseLayer = true;
	public int minZoomLevel = 0;
	public int maxZoomLevel = 0;
	public String name = "";
	public float tileImgSize = 1;
	public boolean doCache = false;
	
	float mainLayerDrawPercent = 0;
	XYZ centerXYZ = new XYZ(0, 0, -1);
	XYDouble centerXY = null;
	XYFloat centerDelta = new XYFloat(0, 0);
	float zoomLayerDrawPercent = 0;
	
	public MapLayer(
		String	name,
		float	tileImgSize
	)
	{
		// An empty name, or one with any character other than a letter, digit, underscore or
		// hyphen, throws RuntimeException.
		if (!name.matches("[0-9a-zA-Z_-]+"))
			throw new RuntimeException("MapLayer name need to match [0-9a-zA-Z_-]+");
			
		this.name = name;
		this.tileImgSize = tileImgSize;
	}

	public abstract String composeTileUrl(XYZ xyz);
	
	public String composeUrl(XYZ xyz, String configuration)
	{
		final int size = 1 << xyz.z;
		// wrap the centered tile coordinates into [0, size), y flipped
		int y = (-(xyz.y+1)+size/2) % size;
		// Java's % keeps the dividend's sign, so adding size maps negatives into range; at z 2, y
		// 3 gives -2, then 2.
		y = (y+size) %size;
		int x = (xyz.x+size/2) % size;
		x = (x+size) %size;
		return String.format(
			Locale.ENGLISH,
			configuration,
			x, y, xyz.z
		);
	}
	
	Tile createTile()
	{
		return new Tile(this);
	}

}
