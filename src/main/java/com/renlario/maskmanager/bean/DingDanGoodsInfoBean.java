/*
 * Wraps a reply made of a status string, a reason string and a Data object. Data holds one
 * OrderInfoLists record and a list of PayType entries. OrderInfoLists keeps the order's ids,
 * status, logistics, times, address parts, amounts and a list of ShangPinInFoBean entries. Every
 * scalar is a String, and no method checks or converts anything, so the bean only carries what was
 * set or mapped into it.
 */
package com.renlario.maskmanager.bean;

import java.util.List;

public class DingDanGoodsInfoBean {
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
	 * Data and OrderInfoLists are inner classes, not static ones, so plain Java code can only
	 * create them through an existing DingDanGoodsInfoBean instance, as in outer.new Data().
	 */
	public class Data{
		/**
		 * Despite the plural type name, this field holds one record, not a list.
		 */
		private OrderInfoLists OrderInfoList;
		/**
		 * The getter hands back this same list, so changes a caller makes to it show up in the
		 * bean.
		 */
		private List<PayType> PayTypeIDList;
		public OrderInfoLists getOrderInfoList() {
			return OrderInfoList;
		}
		public void setOrderInfoList(OrderInfoLists orderInfoList) {
			OrderInfoList = orderInfoList;
		}
		public List<PayType> getPayTypeIDList() {
			return PayTypeIDList;
		}
		public void setPayTypeIDList(List<PayType> payTypeIDList) {
			PayTypeIDList = payTypeIDList;
		}
	}

	/**
	 * Holds one order record whose amounts and times are strings, so comparing or summing them
	 * needs the caller to parse them first.
	 */
	public class OrderInfoLists{
		private String OrderInfoID;// "订单号ID",
		private String PassportID;// "用户ID",
		private String FranchiseeID;// "终端号ID",
		private String OrderTypeID;// "订单类型ID",
		/**
		 * Kept as a string, and no set of allowed values is enforced here.
		 */
		private String OrderStatus;
		private String PassportAddressID;// "收货地址ID",
		private String PayTypeID;// "支付方式ID",
		private String FavorableType;// "优惠方式",
		private String LogisticsNumber;// "物流号",
		private String LogisticsCompany;// "物流公司",
		/**
		 * AddTime and SystemTime are separate fields, and this class neither parses nor compares
		 * them.
		 */
		private String AddTime;// "下单时间",
		private String SystemTime;// "系统时间",
		/**
		 * Holds ShangPinInFoBean items, whereas OrderInformation uses OrderDetails for its product
		 * list.
		 */
		private List<ShangPinInFoBean> OrderProductList;// 订单商品列表
		private String Address;// "收货详细地址",
		private String TelePhone;// "收货人联系方式",
		private String ProvinceName;// "省",
		private String CityName;// "市",
		private String DistrictName;// "县或区",
		/**
		 * Sits with the address and phone fields and, like them, is stored unchecked.
		 */
		private String Consignee;
		/**
		 * TotalProductAmount and NeedRepayAmount are plain stored strings, and neither is derived
		 * from OrderProductList.
		 */
		private String TotalProductAmount;// 商品总额
		private String NeedRepayAmount;// 需要还款额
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
		public String getFavorableType() {
			return FavorableType;
		}
		public void setFavorableType(String favorableType) {
			FavorableType = favorableType;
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
		public List<ShangPinInFoBean> getOrderProductList() {
			return OrderProductList;
		}
		/**
		 * Stores the given list itself, not a copy.
		 */
		public void setOrderProductList(
				List<ShangPinInFoBean> orderProductList) {
			OrderProductList = orderProductList;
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
	}
}
