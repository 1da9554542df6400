// Stand-in for the map SDK's postal address; the app only uses it as a type.
package com.zennonix.location;

import java.io.Serializable;

public class Address implements Serializable {
	private static final long serialVersionUID = 1L;
}
