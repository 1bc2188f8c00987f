package com.lidroid.xutils.http.client;

/**
 * Stand-in for xUtils 2's HTTP request type: only its method names.
 */
public class HttpRequest {

	public enum HttpMethod {
		/**
		 * Only POST exists here; xUtils also offers GET and other methods.
		 */
		POST
	}
}
