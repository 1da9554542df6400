// Stand-in for the map SDK's int pair (icon sizes and offsets, display size).
package com.zennonix.util;

public class XYInteger {
	public int x;
	public int y;

	public XYInteger(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
