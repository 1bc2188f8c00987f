package com.renlario.maskmanager.bean;

/**
 * A reply that carries only status ("success" or "failed") and reason.
 */
public class SmsBean {
	private String status;
	private String reason;

	/**
	 * "success" or "failed". On failure, reason holds the message to show.
	 */
	public String getStatus() {
		return status;
	}

	public String getReason() {
		return reason;
	}
}
