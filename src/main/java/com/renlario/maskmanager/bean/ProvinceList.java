/*
 * Holds the province reply as a list of provinces with their ids and names. Callers read it
 * through getList, since this class has no data field.
 */
package com.renlario.maskmanager.bean;

import java.util.List;

/**
 * Province reply. The provinces come under "list", not "data".
 */
public class ProvinceList {
	private String status;
	private String reason;
	private List<Province> list;

	public List<Province> getList() {
		return list;
	}

	public static class Province {
		private String ProvinceID;
		private String ProvinceName;

		public String getProvinceID() {
			return ProvinceID;
		}

		public String getProvinceName() {
			return ProvinceName;
		}
	}
}
