/*
 * Holds the six profile fields passed to the constructor. There are no getters or setters, so no
 * shown code reads or changes the fields once the object is built.
 */
package com.renlario.maskmanager.bean;

/**
 * The profile as typed on the edit screen.
 */
public class PersonalBean {
	private String name;
	private String phone;
	private String province;
	private String city;
	private String address;
	private String area;

	public PersonalBean(String name, String phone, String province, String city, String address,
			String area) {
		this.name = name;
		this.phone = phone;
		this.province = province;
		this.city = city;
		this.address = address;
		this.area = area;
	}
}
