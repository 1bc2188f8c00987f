package com.renlario.maskmanager.bean;

import java.util.List;

/**
 * Material categories, each with its materials. A material's id, name and property are those of
 * WeatherBean.Materials; its pictures come in a nested Images object of the same shape.
 */
public class FriutsBean {
	private String status;
	private String reason;
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public static class Data {
		private String Title;
		/**
		 * Title names the category, and Fruits holds its materials. Either stays null if its key
		 * is missing.
		 */
		private List<Fruit> Fruits;

		public String getTitle() {
			return Title;
		}

		public List<Fruit> getFruits() {
			return Fruits;
		}
	}

	public static class Fruit extends WeatherBean.Materials {
		/**
		 * A nested object under the key "Images", parsed with the same field names as the material
		 * itself.
		 */
		private WeatherBean.Materials Images;

		public WeatherBean.Materials getImages() {
			return Images;
		}
	}
}
