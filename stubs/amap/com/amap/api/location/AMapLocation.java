package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK's fix: an android Location; its AMapLocException has error code 0.
 */
public class AMapLocation extends Location {

	private AMapLocException aMapException = new AMapLocException(0);

	public AMapLocation(Location location) {
		super(location);
	}

	public AMapLocException getAMapException() {
		return aMapException;
	}
}
