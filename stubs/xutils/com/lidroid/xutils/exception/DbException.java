package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2's database error.
 */
public class DbException extends Exception {

	public DbException(Throwable throwable) {
		super(throwable);
	}
}
