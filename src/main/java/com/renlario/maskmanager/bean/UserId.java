package com.renlario.maskmanager.bean;

/**
 * Code check reply. Result "1" logged in, "2" wrong code, "3" code expired; PassportID is text.
 */
public class UserId {
	private String status;
	private String reason;
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		/**
		 * Result is text. Compare it with "1", "2" or "3", not as a number.
		 */
		private String Result;
		private String PassportID;
		private String UserName;

		public String getResult() {
			return Result;
		}

		public String getPassportID() {
			return PassportID;
		}

		public String getUserName() {
			return UserName;
		}
	}
}
