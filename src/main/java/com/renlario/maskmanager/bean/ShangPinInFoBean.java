/*
 * Flat record for one product line of an order: order and product identifiers, quantity, price,
 * name, image path and two time values, all Strings. Unlike the response beans, it has no status,
 * reason or nested class. It only stores and returns values.
 */
package com.renlario.maskmanager.bean;

public class ShangPinInFoBean {

	/**
	 * Quantity kept as text. Parse it before arithmetic; parsing fails on null or non-numeric
	 * values.
	 */
	private String ProductNumber;

	private String OrderProductID;

	private String OrderInfoID;

	private String ProductID;

	private String SourcePath;

	public String getSourcePath() {
		return SourcePath;
	}

	public void setSourcePath(String sourcePath) {
		SourcePath = sourcePath;
	}

	public String getOrderProductID() {
		return OrderProductID;
	}

	public void setOrderProductID(String orderProductID) {
		OrderProductID = orderProductID;
	}

	public String getOrderInfoID() {
		return OrderInfoID;
	}

	public void setOrderInfoID(String orderInfoID) {
		OrderInfoID = orderInfoID;
	}

	public String getProductID() {
		return ProductID;
	}

	public void setProductID(String productID) {
		ProductID = productID;
	}

	public String getProductNumber() {
		return ProductNumber;
	}

	public void setProductNumber(String productNumber) {
		ProductNumber = productNumber;
	}

	/**
	 * Reads fields declared at the end of the class. Declaration order does not affect these
	 * accessors.
	 */
	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public String getSystemTime() {
		return SystemTime;
	}

	public void setSystemTime(String systemTime) {
		SystemTime = systemTime;
	}

	public String getMarketPriceAmount() {
		return MarketPriceAmount;
	}

	public void setMarketPriceAmount(String marketPriceAmount) {
		MarketPriceAmount = marketPriceAmount;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	private String AddTime;

	private String SystemTime;

	private String MarketPriceAmount;

	private String ProductName;
}
