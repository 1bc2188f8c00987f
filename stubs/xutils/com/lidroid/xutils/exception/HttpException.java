package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2's request error: a failed connection or a non-2xx answer.
 */
public class HttpException extends Exception {

	public HttpException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
