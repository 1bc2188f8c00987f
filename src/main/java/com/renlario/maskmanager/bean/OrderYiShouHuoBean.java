/*
 * Holds one parsed response: a status string, a reason string and a list of order records of the
 * inner Data class. This Data carries the widest set of order fields of the three order beans,
 * including FavorableType and OrderTypeName. Every value, amounts and times included, is a String
 * that stays null until set. No method validates or converts anything.
 */
package com.renlario.maskmanager.bean;

import java.util.List;

public class OrderYiShouHuoBean {
	private String status;

	private String reason;

	/**
	 * Null until setData is called; the setter keeps the given list itself, so callers share it
	 * with the bean.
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
	 * Non-static inner class. An instance needs an enclosing OrderYiShouHuoBean, created as
	 * outer.new Data(), because its implicit constructor takes that outer instance.
	 */
	public class Data {
		/**
		 * Capitalised field names differ from the accessor property names. Bean introspection sees
		 * orderInfoID here, while field-based access sees OrderInfoID.
		 */
		private String OrderInfoID;
		private String PassportID;

		private String FranchiseeID;

		private String OrderTypeID;

		private String OrderStatus;

		private String PayTypeID;

		private String FavorableType;

		private String PassportAddressID;

		private String LogisticsNumber;

		private String LogisticsCompany;

		private String AddTime;

		private String SystemTime;

		private String PayTypeName;

		/**
		 * OrderTypeName appears only in this order bean, next to OrderTypeID. The other two order
		 * beans carry just the identifier.
		 */
		private String OrderTypeName;

		private String TelePhone;

		private String ProvinceName;

		private String CityName;

		private String DistrictName;

		/**
		 * The order's product lines. The list remains null until set, so check it before
		 * iterating.
		 */
		private List<OrderDetails> OrderProductList;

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

		public String getPayTypeID() {
			return PayTypeID;
		}

		public void setPayTypeID(String payTypeID) {
			PayTypeID = payTypeID;
		}

		public String getFavorableType() {
			return FavorableType;
		}

		public void setFavorableType(String favorableType) {
			FavorableType = favorableType;
		}

		public String getPassportAddressID() {
			return PassportAddressID;
		}

		public void setPassportAddressID(String passportAddressID) {
			PassportAddressID = passportAddressID;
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

		public String getPayTypeName() {
			return PayTypeName;
		}

		public void setPayTypeName(String payTypeName) {
			PayTypeName = payTypeName;
		}

		public String getOrderTypeName() {
			return OrderTypeName;
		}

		public void setOrderTypeName(String orderTypeName) {
			OrderTypeName = orderTypeName;
		}

		/**
		 * Accesses Address, which is declared at the end of the class. Field declaration order
		 * does not matter to these methods.
		 */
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

		public String getConsignee() {
			return Consignee;
		}

		public void setConsignee(String consignee) {
			Consignee = consignee;
		}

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

		/**
		 * Fields declared after the accessors that use them. Java resolves them regardless of
		 * position in the class body.
		 */
		private String Address;

		private String Consignee;

		/**
		 * Amounts are held as text and are not derived from OrderProductList. Parse them before
		 * adding or comparing, and expect failure on null or non-numeric values.
		 */
		private String TotalProductAmount;
		private String NeedRepayAmount;
	}
}
