/*
 * Holds the guess-you-like reply as a list of items, each giving a product's id, name and picture
 * path as strings. Both classes override toString to print every field, including status and
 * reason, which have no getters.
 */
package com.renlario.maskmanager.bean;

import java.util.List;

/**
 * 猜你喜欢 (getproduct.php?action=need) 的返回。
 */
public class GuessLikeBean {
	private String status;
	private String reason;
	private List<Item> data;

	public List<Item> getData() {
		return data;
	}

	@Override
	public String toString() {
		return "GuessLikeBean [status=" + status + ", reason=" + reason + ", data=" + data + "]";
	}

	public static class Item {
		private String ProductID;
		private String ProductName;
		private String SourcePath;

		public String getProductID() {
			return ProductID;
		}

		public String getProductName() {
			return ProductName;
		}

		public String getSourcePath() {
			return SourcePath;
		}

		@Override
		public String toString() {
			return "Item [ProductID=" + ProductID + ", ProductName=" + ProductName + ", SourcePath=" + SourcePath + "]";
		}
	}
}
