/*
 * Sets four global CONFIG switches: compass location -1, rotation off, tilt on and OpenGL drawing
 * on.
 */
package com.telrelor.api.map;

import com.zennonix.CONFIG;

public class MapConfig {

	public static void configure() {
		CONFIG.COMPASS_PLACE_LOCATION = -1;
		CONFIG.ENABLE_ROTATE = false;
		CONFIG.ENABLE_TILT = true;
		CONFIG.DRAW_BY_OPENGL = true;
	}
}
