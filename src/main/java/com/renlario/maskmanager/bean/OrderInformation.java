/*
 * Holds one order as a flat record: ids, status, payment and logistics fields, times, a delivery
 * address split into province, city and district, amounts, and a list of OrderDetails lines. Its
 * fields match DingDanGoodsInfoBean.OrderInfoLists closely, but this is a top-level class, so it
 * can be created without an enclosing instance. It also adds OrderProductID and ProductID and has
 * no FavorableType.
 */
package com.renlario.maskmanager.bean;

import java.util.List;

public class OrderInformation {
	private String OrderInfoID;//:订单号ID,
	private String PassportID;//:用户ID,
	private String FranchiseeID;//:终端号ID,
	private String OrderTypeID;//:订单类型ID,
	/**
	 * Kept as a string, and no allowed values are enforced here.
	 */
	private String OrderStatus;
	private String PassportAddressID;//:收货地址ID,
	private String PayTypeID;//:支付方式ID,
	private String LogisticsNumber;//:物流号,
	private String LogisticsCompany;//:物流公司,
	/**
	 * AddTime and SystemTime are both strings, and no format is parsed or checked here.
	 */
	private String AddTime;//:下单时间,
	private String SystemTime;//:系统时间,
	/**
	 * The getter returns this same list and the setter stores the caller's list, so both sides
	 * share any later changes.
	 */
	private List<OrderDetails> OrderProductList;//:订单商品列表,
	/**
	 * OrderProductID and ProductID sit at order level next to the per-line list, and nothing here
	 * ties them to any entry of OrderProductList.
	 */
	private String OrderProductID;
	private String ProductID;
	private String Address;//:收货详细地址,
	private String TelePhone;//:收货人联系方式,
	private String ProvinceName;//:省,
	private String CityName;//:市,
	private String DistrictName;//:县或区,
	private String Consignee;//:收货人
	/**
	 * TotalProductAmount is stored as given rather than summed from the OrderDetails prices, so it
	 * can differ from the list when the two are set separately.
	 */
	private String TotalProductAmount;//:总计金额,
	/**
	 * Like the total, this is a plain string with no link to any other field.
	 */
	private String NeedRepayAmount;//:需还款额
	/**
	 * The SystemTime and Consignee accessors come first, out of field order, and the rest follow
	 * the field list.
	 */
	public String getSystemTime() {
		return SystemTime;
	}

	public void setSystemTime(String systemTime) {
		SystemTime = systemTime;
	}
	public String getConsignee() {
		return Consignee;
	}
	public void setConsignee(String consignee) {
		Consignee = consignee;
	}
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
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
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
