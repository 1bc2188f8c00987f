/*
 * Holds the weather recommendation reply: a status and a list of items. Each item carries the
 * weather, the temperature, a weather picture and one product's id and picture path. Every value
 * is a string, the temperature included.
 */
package com.renlario.maskmanager.bean;

import java.util.List;

/**
 * 天气推荐商品 (getproduct.php?action=rand) 的返回: data[0] 是天气和适合它的商品。
 */
public class ProductWeatherBena {
	private String status;
	private String reason;
	private List<Item> data;

	public String getStatus() {
		return status;
	}

	public List<Item> getData() {
		return data;
	}

	public static class Item {
		private String Weather;
		private String Temperature;
		private String WeatherPic;
		private String SourcePath;
		private String ProductID;

		public String getWeather() {
			return Weather;
		}

		public String getTemperature() {
			return Temperature;
		}

		public String getWeatherPic() {
			return WeatherPic;
		}

		public String getSourcePath() {
			return SourcePath;
		}

		public String getProductID() {
			return ProductID;
		}
	}
}
