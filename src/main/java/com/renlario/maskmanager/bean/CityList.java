/*
 * Holds a city reply whose data gives each city's id and name as strings. Status and reason are
 * stored without getters.
 */
package com.renlario.maskmanager.bean;

import java.util.List;

/**
 * Cities of one province.
 */
public class CityList {
	private String status;
	private String reason;
	private List<City> data;

	public List<City> getData() {
		return data;
	}

	public static class City {
		private String CityID;
		private String CityName;

		public String getCityID() {
			return CityID;
		}

		public String getCityName() {
			return CityName;
		}
	}
}
