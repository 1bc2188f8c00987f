package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils 2's answer of a request: the body.
 */
public class ResponseInfo<T> {

	/**
	 * This holds only the body, while xUtils also carries the status code and headers.
	 */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
