/*
 * Pairs an int id with a macip string through plain getters and setters that apply no checks.
 */
package com.renlario.maskmanager.bean;

public class MacIp {
	private int id;
	private String macip;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMacip() {
		return macip;
	}

	public void setMacip(String macip) {
		this.macip = macip;
	}
}
