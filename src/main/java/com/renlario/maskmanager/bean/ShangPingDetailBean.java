/*
 * Holds the product detail reply. It gives the name, sales count and price as strings, plus two
 * image lists: focus images and detail images. Both lists use one Image class that holds a single
 * source path. Status and reason are stored without getters.
 */
package com.renlario.maskmanager.bean;

import java.util.List;

/**
 * 商品详情 (getproduct.php?action=detail) 的返回。SellNumber 是文字, 直接 setText。
 */
public class ShangPingDetailBean {
	private String status;
	private String reason;
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String ProductName;
		private String SellNumber;
		private String MarketPriceAmount;
		private List<Image> FocusImage;
		private List<Image> DetailImage;

		public String getProductName() {
			return ProductName;
		}

		public String getSellNumber() {
			return SellNumber;
		}

		public String getMarketPriceAmount() {
			return MarketPriceAmount;
		}

		public List<Image> getFocusImage() {
			return FocusImage;
		}

		public List<Image> getDetailImage() {
			return DetailImage;
		}
	}

	public static class Image {
		private String SourcePath;

		public String getSourcePath() {
			return SourcePath;
		}
	}
}
