package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils 2's handle of a running request: cancel() keeps its callback from being called.
 */
public class HttpHandler<T> {

	private volatile boolean cancelled;

	public void cancel() {
		// This only marks the handle as cancelled; xUtils also aborts the running request.
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
