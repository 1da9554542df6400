/*
 * Declares eleven icon kinds as plain enum constants, with no fields or methods.
 */
package com.telrelor.api.map;

public enum IconTypes {
	Triangle,
	Helicopter,
	Square,
	Hexagon,
	Circle,
	Star,
	Honeycomb,
	U,
	Triangle2,
	AU,
	Default
}
