/*
 * Read-only view of a set of MapObjects: its size and an Enumeration over them.
 */
package com.telrelor.api.map;

import java.util.Enumeration;

public interface MapObjectGroup {

	int getCount();

	Enumeration<MapObject> enumerate();
}
