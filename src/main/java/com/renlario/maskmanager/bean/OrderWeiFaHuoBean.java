/*
 * Holds one parsed response: a status string, a reason string and a list of order records, each an
 * instance of the inner Data class. Every value is kept as a String, including identifiers,
 * amounts and times, so callers parse numbers and dates themselves and get null for anything never
 * set. Each Data record nests a list of OrderDetails for its products. The class only stores and
 * returns values; no method checks, converts or derives anything.
 */
package com.renlario.maskmanager.bean;

import java.util.List;

public class OrderWeiFaHuoBean {
	private String status;

	private String reason;

	/**
	 * Null until setData is called; the setter stores the caller's list itself, so later changes
	 * the caller makes to that list show through getData.
	 */
	private List<Data> data;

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

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	/**
	 * Not declared static, so every Data belongs to an enclosing OrderWeiFaHuoBean and is created
	 * as outer.new Data(). Its implicit constructor takes that outer instance, so it has no true
	 * no-argument constructor.
	 */
	public class Data {
		/**
		 * Fields keep capitalised names while the accessors follow bean naming. Binding that goes
		 * by fields sees OrderInfoID, and binding that goes by getters and setters sees
		 * orderInfoID.
		 */
		private String OrderInfoID;

		private String PassportID;

		private String FranchiseeID;

		private String OrderTypeID;

		private String OrderStatus;

		private String PassportAddressID;

		private String PayTypeID;

		private String LogisticsNumber;

		private String LogisticsCompany;

		private String Consignee;

		private String AddTime;

		private String SystemTime;

		/**
		 * Product lines of this order. The list stays null until set, so check it before
		 * iterating.
		 */
		private List<OrderDetails> OrderProductList;

		/**
		 * OrderProductID and ProductID sit on the order record here, besides the per-product list.
		 * OrderYiFaHuoBean.Data and OrderYiShouHuoBean.Data have neither field, so code shared by
		 * the three beans cannot rely on them.
		 */
		private String OrderProductID;
		public String getOrderInfoID() {
			return OrderInfoID;
		}

		public void setOrderInfoID(String orderInfoID) {
			OrderInfoID = orderInfoID;
		}

		public String getPassportID() {
			return PassportID;
		}

		public void setPassportID(String passportID) {
			PassportID = passportID;
		}

		public String getFranchiseeID() {
			return FranchiseeID;
		}

		public void setFranchiseeID(String franchiseeID) {
			FranchiseeID = franchiseeID;
		}

		public String getOrderTypeID() {
			return OrderTypeID;
		}

		public void setOrderTypeID(String orderTypeID) {
			OrderTypeID = orderTypeID;
		}

		public String getOrderStatus() {
			return OrderStatus;
		}

		public void setOrderStatus(String orderStatus) {
			OrderStatus = orderStatus;
		}

		public String getPassportAddressID() {
			return PassportAddressID;
		}

		public void setPassportAddressID(String passportAddressID) {
			PassportAddressID = passportAddressID;
		}

		public String getPayTypeID() {
			return PayTypeID;
		}

		public void setPayTypeID(String payTypeID) {
			PayTypeID = payTypeID;
		}

		public String getLogisticsNumber() {
			return LogisticsNumber;
		}

		public void setLogisticsNumber(String logisticsNumber) {
			LogisticsNumber = logisticsNumber;
		}

		public String getLogisticsCompany() {
			return LogisticsCompany;
		}

		public void setLogisticsCompany(String logisticsCompany) {
			LogisticsCompany = logisticsCompany;
		}

		public String getConsignee() {
			return Consignee;
		}

		public void setConsignee(String consignee) {
			Consignee = consignee;
		}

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

		public List<OrderDetails> getOrderProductList() {
			return OrderProductList;
		}

		public void setOrderProductList(List<OrderDetails> orderProductList) {
			OrderProductList = orderProductList;
		}

		public String getOrderProductID() {
			return OrderProductID;
		}

		public void setOrderProductID(String orderProductID) {
			OrderProductID = orderProductID;
		}

		/**
		 * Reads a field declared further down. Java resolves field names anywhere in the class
		 * body, so where these fields are declared does not affect the accessors.
		 */
		public String getProductID() {
			return ProductID;
		}

		public void setProductID(String productID) {
			ProductID = productID;
		}

		public String getAddress() {
			return Address;
		}

		public void setAddress(String address) {
			Address = address;
		}

		public String getTelePhone() {
			return TelePhone;
		}

		public void setTelePhone(String telePhone) {
			TelePhone = telePhone;
		}

		public String getProvinceName() {
			return ProvinceName;
		}

		public void setProvinceName(String provinceName) {
			ProvinceName = provinceName;
		}

		public String getCityName() {
			return CityName;
		}

		public void setCityName(String cityName) {
			CityName = cityName;
		}

		public String getDistrictName() {
			return DistrictName;
		}

		public void setDistrictName(String districtName) {
			DistrictName = districtName;
		}

		/**
		 * Amounts are Strings. Arithmetic needs parsing first, and parsing fails on null or
		 * non-numeric text.
		 */
		public String getTotalProductAmount() {
			return TotalProductAmount;
		}

		public void setTotalProductAmount(String totalProductAmount) {
			TotalProductAmount = totalProductAmount;
		}

		public String getNeedRepayAmount() {
			return NeedRepayAmount;
		}

		public void setNeedRepayAmount(String needRepayAmount) {
			NeedRepayAmount = needRepayAmount;
		}

		public String getPayTypeName() {
			return PayTypeName;
		}

		public void setPayTypeName(String payTypeName) {
			PayTypeName = payTypeName;
		}

		private String ProductID;

		private String Address;

		private String TelePhone;

		private String ProvinceName;

		private String CityName;

		private String DistrictName;

		
		private String TotalProductAmount;
		
		private String NeedRepayAmount;
		private String PayTypeName;

	}

}
