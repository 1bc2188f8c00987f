package com.renlario.maskmanager.bean;

/**
 * One slice of the skin result pie: its label and value.
 */
public class PieValueBean {
	private String name;
	/**
	 * Set once in the constructor, with no setter.
	 */
	private int value;

	public PieValueBean(String name, int value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}
}
