// Stand-in for the map SDK's double pair; the app only uses it as a field type.
package com.zennonix.util;

public class XYDouble {
}
