// Stand-in for the map SDK's static settings: the app writes the switches, the tile size is read.
package com.zennonix;

public class CONFIG {
	public static final int TILE_SIZE = 256;
	public static int COMPASS_PLACE_LOCATION;
	public static boolean ENABLE_ROTATE;
	public static boolean ENABLE_TILT;
	public static boolean DRAW_BY_OPENGL;
}
