/*
 * Holds a single reply that carries both the cart and the receiver: the total amount, the cart
 * rows and the receiver's address in UserData. UserData keeps region names and their ids side by
 * side, all as strings, together with the receiver's name, phone number and street address.
 */
package com.renlario.maskmanager.bean;

import java.util.List;

/**
 * 收货人地址和购物车 (mallcartandaddress.php?action=show) 的返回。
 * PassportAddressID 是整数文字, 没有地址时为 "0"。
 */
public class ShouHuoRenInfoBean {
	private String status;
	private String reason;
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		/**
		 * The total is text, so it must be parsed before any sum or comparison.
		 */
		private String TotalAmount;
		/**
		 * The cart rows reuse the row class of the shopping-cart reply instead of a class of their
		 * own.
		 */
		private List<ShoopingcarBean.MallCartList> MallCartList;
		private UserData UserData;

		public String getTotalAmount() {
			return TotalAmount;
		}

		public List<ShoopingcarBean.MallCartList> getMallCartList() {
			return MallCartList;
		}

		public UserData getUserData() {
			return UserData;
		}
	}

	public static class UserData {
		private String PassportAddressID;
		private String Name;
		private String MobileNumber;
		private String ProvinceName;
		private String CityName;
		private String CountyName;
		private String Address;
		private String ProvinceID;
		private String CityID;
		private String CountyID;

		public String getPassportAddressID() {
			return PassportAddressID;
		}

		public String getName() {
			return Name;
		}

		public String getMobileNumber() {
			return MobileNumber;
		}

		public String getProvinceName() {
			return ProvinceName;
		}

		public String getCityName() {
			return CityName;
		}

		public String getCountyName() {
			return CountyName;
		}

		public String getAddress() {
			return Address;
		}

		public String getProvinceID() {
			return ProvinceID;
		}

		public String getCityID() {
			return CityID;
		}

		public String getCountyID() {
			return CountyID;
		}
	}
}
