// Stand-in for the map SDK's float pair.
package com.zennonix.util;

public class XYFloat {
	public float x;
	public float y;

	public XYFloat(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
