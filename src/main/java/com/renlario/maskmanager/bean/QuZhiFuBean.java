/*
 * Only data.OrderInfoID can be read here; status and reason have no getters.
 */
package com.renlario.maskmanager.bean;

/**
 * 去支付 (addorder.php?action=addorder) 的返回: 新订单号。
 */
public class QuZhiFuBean {
	private String status;
	private String reason;
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String OrderInfoID;

		public String getOrderInfoID() {
			return OrderInfoID;
		}
	}
}
