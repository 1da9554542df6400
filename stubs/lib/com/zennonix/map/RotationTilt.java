// Stand-in for the map SDK's icon rotation/tilt setting; only kept, nothing is drawn.
package com.zennonix.map;

public class RotationTilt {
	public enum RotateReference { MAP, SCREEN }

	public enum TiltReference { SCREEN }

	RotateReference rotateReference;
	TiltReference tiltReference;

	public RotationTilt(RotateReference rotateReference, TiltReference tiltReference) {
		this.rotateReference = rotateReference;
		this.tiltReference = tiltReference;
	}
}
