/*
 * Holds a search response: status and reason strings plus a Data object with a product count and a
 * list of ProductList entries, each entry describing one product. The toString methods nest.
 * Printing the outer bean prints Data, which prints its list and so every ProductList. Counts,
 * prices and view counts are all Strings, and productCount is never checked against the list size.
 */
package com.renlario.maskmanager.bean;

import java.util.List;

public class SearchDataBean {

	private String status;

	private String reason;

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
	 * Output traced for status A, reason B and a Data with two items is SearchDataBean [status=A,
	 * reason=B, data=Data [productCount=2, productList=[ProductList [...], ProductList [...]]]].
	 * Unset fields print as null.
	 */
	@Override
	public String toString() {
		return "SearchDataBean [status=" + status + ", reason=" + reason + ", data=" + data + "]";
	}

	/**
	 * Each ProductList describes one product. It is non-static, so creating one requires an
	 * enclosing SearchDataBean.
	 */
	public class ProductList {
		private String ProductID;

		private String CategoryID;

		private String ProductName;

		private String MarketPriceAmount;

		private String AddTime;

		private String ProductStatus;

		private String ViewCount;

		public String getProductID() {
			return ProductID;
		}

		public void setProductID(String productID) {
			ProductID = productID;
		}

		public String getCategoryID() {
			return CategoryID;
		}

		public void setCategoryID(String categoryID) {
			CategoryID = categoryID;
		}

		public String getProductName() {
			return ProductName;
		}

		public void setProductName(String productName) {
			ProductName = productName;
		}

		public String getMarketPriceAmount() {
			return MarketPriceAmount;
		}

		public void setMarketPriceAmount(String marketPriceAmount) {
			MarketPriceAmount = marketPriceAmount;
		}

		public String getAddTime() {
			return AddTime;
		}

		public void setAddTime(String addTime) {
			AddTime = addTime;
		}

		public String getProductStatus() {
			return ProductStatus;
		}

		public void setProductStatus(String productStatus) {
			ProductStatus = productStatus;
		}

		public String getViewCount() {
			return ViewCount;
		}

		public void setViewCount(String viewCount) {
			ViewCount = viewCount;
		}

		/**
		 * These accessors read fields declared below them. Java resolves them regardless of where
		 * they are declared.
		 */
		public String getIsGift() {
			return IsGift;
		}

		public void setIsGift(String isGift) {
			IsGift = isGift;
		}

		public String getSourcePath() {
			return SourcePath;
		}

		public void setSourcePath(String sourcePath) {
			SourcePath = sourcePath;
		}

		public String getThumbPath() {
			return ThumbPath;
		}

		public void setThumbPath(String thumbPath) {
			ThumbPath = thumbPath;
		}

		private String IsGift;

		private String SourcePath;

		private String ThumbPath;

		/**
		 * Prints all ten fields in a fixed order, with null for any that were never set.
		 */
		@Override
		public String toString() {
			return "ProductList [ProductID=" + ProductID + ", CategoryID=" + CategoryID + ", ProductName=" + ProductName
					+ ", MarketPriceAmount=" + MarketPriceAmount + ", AddTime=" + AddTime + ", ProductStatus="
					+ ProductStatus + ", ViewCount=" + ViewCount + ", IsGift=" + IsGift + ", SourcePath=" + SourcePath
					+ ", ThumbPath=" + ThumbPath + "]";
		}

	}

	public class Data {
		/**
		 * The count is text supplied with the response. Nothing here ties it to
		 * productList.size(), so the two can disagree.
		 */
		private String productCount;

		private List<ProductList> productList;

		public String getProductCount() {
			return productCount;
		}

		public void setProductCount(String productCount) {
			this.productCount = productCount;
		}

		public List<ProductList> getProductList() {
			return productList;
		}

		public void setProductList(List<ProductList> productList) {
			this.productList = productList;
		}

		/**
		 * The list's toString adds the brackets and commas and calls each ProductList.toString. A
		 * null list prints as null.
		 */
		@Override
		public String toString() {
			return "Data [productCount=" + productCount + ", productList=" + productList + "]";
		}

	}
}
