package com.renlario.maskmanager.bean;

/**
 * A material's detail: the fields of WeatherBean.Materials plus its taboo text.
 */
public class MianMoInfoBean {
	private String status;
	private String reason;
	private Data data;

	public Data getData() {
		return data;
	}

	/**
	 * Inherits the Materials fields, so one reply fills both the shared keys and Taboo.
	 */
	public static class Data extends WeatherBean.Materials {
		private String Taboo;// 禁忌

		public String getTaboo() {
			return Taboo;
		}
	}
}
