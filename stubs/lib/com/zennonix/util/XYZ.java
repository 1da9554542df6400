// Stand-in for the map SDK's tile coordinate (x, y on a grid centred on 0, zoom z).
package com.zennonix.util;

public class XYZ {
	public int x;
	public int y;
	public int z;

	public XYZ(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
