/*
 * Holds the start-page reply. Only data can be read, and its five fields are plain strings, so the
 * date is not parsed here. toString prints all five fields.
 */
package com.renlario.maskmanager.bean;

/**
 * Start-page reply: the server's date and the four start images to download.
 */
public class DoenImgBean {
	private String status;
	private String reason;
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String Date;// 服务器日期 yyyy-MM-dd
		/**
		 * The four images are separate fields rather than a list, so a fifth image would need its
		 * own field and getter.
		 */
		private String Image0;
		private String Image1;
		private String Image2;
		private String Image3;

		public String getDate() {
			return Date;
		}

		public String getImage0() {
			return Image0;
		}

		public String getImage1() {
			return Image1;
		}

		public String getImage2() {
			return Image2;
		}

		public String getImage3() {
			return Image3;
		}

		@Override
		public String toString() {
			return "Data [Date=" + Date + ", Image0=" + Image0 + ", Image1=" + Image1
					+ ", Image2=" + Image2 + ", Image3=" + Image3 + "]";
		}
	}
}
