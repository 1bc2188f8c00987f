/*
 * Holds the product list reply. The products sit one level down, in data.productList, rather than
 * directly in data. Each product's price and gift flag are kept as strings, so the caller must do
 * any arithmetic or flag test.
 */
package com.renlario.maskmanager.bean;

import java.util.List;

/**
 * 分类页商品列表 (getproduct.php?action=list) 的返回, 与 SearchDataBean 同一接口。
 */
public class MallListBean {
	private String status;
	private String reason;
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<Product> productList;

		public List<Product> getProductList() {
			return productList;
		}
	}

	public static class Product {
		private String ProductID;
		private String ProductName;
		private String MarketPriceAmount;
		private String IsGift;
		private String SourcePath;

		public String getProductID() {
			return ProductID;
		}

		public String getProductName() {
			return ProductName;
		}

		public String getMarketPriceAmount() {
			return MarketPriceAmount;
		}

		public String getIsGift() {
			return IsGift;
		}

		public String getSourcePath() {
			return SourcePath;
		}
	}
}
