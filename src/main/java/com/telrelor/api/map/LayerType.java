/*
 * Three layer type constants, xyz, quadKey and bbox, with no behaviour.
 */
package com.telrelor.api.map;

public enum LayerType {
	xyz, quadKey, bbox
}
