/*
 * Holds a county reply, where data lists one city's counties with their id and name as strings.
 * Status and reason are stored but have no getters.
 */
package com.renlario.maskmanager.bean;

import java.util.List;

/**
 * Counties of one city.
 */
public class AraeList {
	private String status;
	private String reason;
	private List<County> data;

	public List<County> getData() {
		return data;
	}

	public static class County {
		private String CountyID;
		private String CountyName;

		public String getCountyID() {
			return CountyID;
		}

		public String getCountyName() {
			return CountyName;
		}
	}
}
