package com.renlario.maskmanager.bean;

import java.util.Map;

/**
 * Option list reply (skin correction or skin goal): data maps each option key to its label, in
 * the server's order.
 */
public class CorrectBean {
	private String status;
	private String reason;
	/**
	 * Gson builds a declared Map as an insertion-ordered map, which is what keeps the server's
	 * order.
	 */
	private Map<String, String> data;

	public Map<String, String> getData() {
		return data;
	}
}
