/*
 * Holds the mall navigation reply as a list of items with an id, a name and an image path.
 * MyGridAdapter shows the image and name of these items.
 */
package com.renlario.maskmanager.bean;

import java.util.List;

/**
 * 商城导航 (getnavigation.php?action=list) 的返回: 按标签顺序, 前三个是分类, 其余是属性。
 */
public class MallTopTiltleBean {
	private String status;
	private String reason;
	private List<Item> data;

	public List<Item> getData() {
		return data;
	}

	public static class Item {
		private String NavigationID;
		private String NavigationName;
		private String ImagePath;

		public String getNavigationID() {
			return NavigationID;
		}

		public String getNavigationName() {
			return NavigationName;
		}

		public String getImagePath() {
			return ImagePath;
		}
	}
}
