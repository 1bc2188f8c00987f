package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's error of a fix: 0 means no error.
 */
public class AMapLocException extends Exception {

	private int errorCode;

	public AMapLocException(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
