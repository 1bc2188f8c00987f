/*
 * Callback pair for a request's outcome; failure carries no detail.
 */
package com.renlario.maskmanager.utils;

public interface XutilsResquest {
	void onSuccess(String result);

	void onFailure();
}
