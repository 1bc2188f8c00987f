/*
 * Holds a cart response: status and reason strings plus a Data object with a total amount and a
 * list of MallCartList items, one per product. TotalAmount arrives as a String and is not computed
 * from the items here. Some accessor names differ from their fields, which matters to any code
 * binding by property name.
 */
package com.renlario.maskmanager.bean;

import java.util.List;

public class ShoopingcarBean {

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

	/**
	 * Bean introspection sees this pair as property datas while the field is data. Field-based and
	 * accessor-based mapping therefore use different names.
	 */
	public Data getDatas() {
		return data;
	}

	public void setDatas(Data data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ShoopingcarBean [status=" + status + ", reason=" + reason + ", datas=" + data + "]";
	}

	/**
	 * Non-static, so a Data instance needs an enclosing ShoopingcarBean.
	 */
	public class Data {
		private String TotalAmount;

		private List<MallCartList> MallCartList;

		public String getTotalAmount() {
			return TotalAmount;
		}

		public void setTotalAmount(String totalAmount) {
			TotalAmount = totalAmount;
		}

		/**
		 * These accessors form property mallCars over the field MallCartList.
		 */
		public List<MallCartList> getMallCars() {
			return MallCartList;
		}

		public void setMallCars(List<MallCartList> mallCars) {
			this.MallCartList = mallCars;
		}

		/**
		 * Prints only the item list; TotalAmount does not appear in the output.
		 */
		@Override
		public String toString() {
			return "Data [MallCartList=" + MallCartList + "]";
		}

	}

	/**
	 * Static nested class, unlike Data, so items can be created as new
	 * ShoopingcarBean.MallCartList() without an outer instance.
	 */
	public static class MallCartList {
		private String ProductID;

		private String ProductName;

		private String MarketPriceAmount;

		private String ProductNumber;

		private String ThumbPath;

		public String getProductID() {
			return ProductID;
		}

		public void setProductID(String productID) {
			ProductID = productID;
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

		public String getProductNumber() {
			return ProductNumber;
		}

		public void setProductNumber(String productNumber) {
			ProductNumber = productNumber;
		}

		public String getThumbPath() {
			return ThumbPath;
		}

		public void setThumbPath(String thumbPath) {
			ThumbPath = thumbPath;
		}

		/**
		 * Labels its output MallCar and prints all five fields, with null for unset ones.
		 */
		@Override
		public String toString() {
			return "MallCar [ProductID=" + ProductID + ", ProductName=" + ProductName + ", MarketPriceAmount="
					+ MarketPriceAmount + ", ProductNumber=" + ProductNumber + ", ThumbPath=" + ThumbPath + "]";
		}

	}
}
