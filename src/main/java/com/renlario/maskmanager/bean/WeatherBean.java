/*
 * Holds a weather reply as plain values: a status and reason string, then a nested Data with the
 * city's readings, which in turn holds one Materials with an id, a name, a type, a property and
 * image paths in four pixel sizes. Every field is a String or a nested bean with a getter and
 * setter. Nothing is checked or converted, so a value that was never set stays null.
 */
package com.renlario.maskmanager.bean;

public class WeatherBean {
	private String status;
	private String reason;
	/**
	 * Null until setData runs, so a chain such as getData().getCityName() only works when the
	 * reply carried a data part.
	 */
	private Data data;
	
	
	
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public Data getData() {
		return data;
	}
	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Static nested, so it can be created without an enclosing WeatherBean instance.
	 */
	public static class Data {
		private String CityName;
		
		/**
		 * Temperature, Pm25, Humidity and the other readings are all kept as text. Any arithmetic
		 * on them needs parsing first and must cope with null or non-numeric values.
		 */
		private String Temperature;
		private String Weather;
		private String WeatherPic;
		private String WindPower;
		private String Quality;
		private String Pm25;
		private String Humidity;
		private String UV;
		private Materials Material;
		
		
		
		
		
		
		
		
		
		public String getCityName() {
			return CityName;
		}
		/**
		 * Parameters are lower-case while fields start with a capital letter, so plain assignment
		 * reaches the field without this; the same holds for every setter below.
		 */
		public void setCityName(String cityName) {
			CityName = cityName;
		}
		
		public String getTemperature() {
			return Temperature;
		}
		public void setTemperature(String temperature) {
			Temperature = temperature;
		}
		public String getWeather() {
			return Weather;
		}
		public void setWeather(String weather) {
			Weather = weather;
		}
		public String getWeatherPic() {
			return WeatherPic;
		}
		public void setWeatherPic(String weatherPic) {
			WeatherPic = weatherPic;
		}
		public String getWindPower() {
			return WindPower;
		}
		public void setWindPower(String windPower) {
			WindPower = windPower;
		}
		public String getQuality() {
			return Quality;
		}
		public void setQuality(String quality) {
			Quality = quality;
		}
		public String getPm25() {
			return Pm25;
		}
		public void setPm25(String pm25) {
			Pm25 = pm25;
		}
		public String getHumidity() {
			return Humidity;
		}
		public void setHumidity(String humidity) {
			Humidity = humidity;
		}
		public String getUV() {
			return UV;
		}
		public void setUV(String uV) {
			UV = uV;
		}
		public Materials getMaterial() {
			return Material;
		}
		public void setMaterial(Materials material) {
			Material = material;
		}
		
		
	}
	
	/**
	 * Materials sits beside Data rather than inside it; Data reaches it through its Material
	 * field.
	 */
	public static class Materials {
		private String MaterialID;
		private String MaterialName;
		/**
		 * Four image paths, each named for a width by height in pixels, for example 864X448 for
		 * the widest.
		 */
		private String ImagePath_864X448; 
		private String ImagePath_742X400; 
		private String ImagePath_340X340; 
		private String ImagePath_320X236; 
		private String Property; 
		private String TypeID; 
		
		
		
		
		
		
		public String getMaterialID() {
			return MaterialID;
		}
		public void setMaterialID(String materialID) {
			MaterialID = materialID;
		}
		public String getMaterialName() {
			return MaterialName;
		}
		public void setMaterialName(String materialName) {
			MaterialName = materialName;
		}
		public String getImagePath_864X448() {
			return ImagePath_864X448;
		}
		public void setImagePath_864X448(String imagePath_864X448) {
			ImagePath_864X448 = imagePath_864X448;
		}
		public String getImagePath_742X400() {
			return ImagePath_742X400;
		}
		public void setImagePath_742X400(String imagePath_742X400) {
			ImagePath_742X400 = imagePath_742X400;
		}
		public String getImagePath_340X340() {
			return ImagePath_340X340;
		}
		public void setImagePath_340X340(String imagePath_340X340) {
			ImagePath_340X340 = imagePath_340X340;
		}
		public String getImagePath_320X236() {
			return ImagePath_320X236;
		}
		public void setImagePath_320X236(String imagePath_320X236) {
			ImagePath_320X236 = imagePath_320X236;
		}
		public String getProperty() {
			return Property;
		}
		public void setProperty(String property) {
			Property = property;
		}
		public String getTypeID() {
			return TypeID;
		}
		public void setTypeID(String typeID) {
			TypeID = typeID;
		}
		
		
		
	}

}
