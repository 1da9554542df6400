// Stand-in for the map SDK's marker icon. The offset is the image point placed on the position;
// without size and offset the image's own size is used, centred.
package com.zennonix.map;

import android.graphics.Bitmap;

import com.zennonix.util.XYInteger;

public class Icon {
	Bitmap image;
	XYInteger size;
	XYInteger offset;

	public Icon(Bitmap image) {
		this.image = image;
	}

	public Icon(Bitmap image, XYInteger size, XYInteger offset) {
		this.image = image;
		this.size = size;
		this.offset = offset;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public void setSize(XYInteger size) {
		this.size = size;
	}

	public void setOffset(XYInteger offset) {
		this.offset = offset;
	}
}
