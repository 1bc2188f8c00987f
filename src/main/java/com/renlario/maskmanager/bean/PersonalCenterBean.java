package com.renlario.maskmanager.bean;

/**
 * Personal centre reply: the profile, its region names and ids, and the skin choices and result.
 * Keys the server leaves out stay null.
 */
public class PersonalCenterBean {
	private String status;
	private String reason;
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		/**
		 * Every field is text, ids and SkinAge included, so compare with equals rather than as
		 * numbers.
		 */
		private String RealName;
		private String MobileNumber;
		private String ProvinceName;
		private String CityName;
		private String CountyName;
		private String Address;
		/**
		 * The ids sit apart from the names. Both are filled from the same reply and can be null
		 * when left out.
		 */
		private String ProvinceID;
		private String CityID;
		private String CountyID;
		private String SkinCorrection;// 肤质校正
		private String SkinGoal;// 护肤目标
		private String SkinAnalysis;// 肤质分析
		/**
		 * Untested is the string "0". Compare it with "0".equals, not by parsing.
		 */
		private String SkinAge;// 肤龄, "0" 为未测

		public String getRealName() {
			return RealName;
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

		public String getSkinCorrection() {
			return SkinCorrection;
		}

		public String getSkinGoal() {
			return SkinGoal;
		}

		public String getSkinAnalysis() {
			return SkinAnalysis;
		}

		public String getSkinAge() {
			return SkinAge;
		}
	}
}
