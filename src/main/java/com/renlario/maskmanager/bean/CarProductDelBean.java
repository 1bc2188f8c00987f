package com.renlario.maskmanager.bean;

/**
 * 删除购物车商品的返回: 只有 status 和 reason。
 */
public class CarProductDelBean {
	/**
	 * Gson fills both fields, but only status is exposed. reason is parsed and left unread.
	 */
	private String status;
	private String reason;

	public String getStatus() {
		return status;
	}
}
