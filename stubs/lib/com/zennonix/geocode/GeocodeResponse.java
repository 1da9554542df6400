// Stand-in for the map SDK's geocode result; the app only uses it as a type.
package com.zennonix.geocode;

public class GeocodeResponse {
}
