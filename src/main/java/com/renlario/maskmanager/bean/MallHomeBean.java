/*
 * Holds one Data object with three lists, of Binner, Hot and Sell entries. Hot and Sell carry the
 * same nine string fields: recommendation id, name, type, position, product id, image path, target
 * URL, status and add time. Binner keeps its own id, name and type, a thumbnail path and a full
 * image path, a target URL, a product id, a status and an add time. No method computes or checks
 * anything, and values come back exactly as they were set or mapped in.
 */
package com.renlario.maskmanager.bean;

import java.util.List;

public class MallHomeBean {
	/**
	 * The field is public as well as wrapped by getData and setData, so code can read or replace
	 * it directly.
	 */
	public Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Data, Hot, Sell and Binner are inner classes, not static ones, so plain Java code can only
	 * create them through an existing MallHomeBean instance, as in home.new Hot().
	 */
	public class Data {
		/**
		 * The field is named bannerList but holds Binner entries, and its getter and setter use
		 * the bannerList name.
		 */
		private List<Binner> bannerList;// 轮播
		private List<Hot> hotList;// 热点新奇
		private List<Sell> sellList;// 热销专区

		public List<Binner> getBannerList() {
			return bannerList;
		}

		public void setBannerList(List<Binner> bannerList) {
			this.bannerList = bannerList;
		}

		public List<Hot> getHotList() {
			return hotList;
		}

		public void setHotList(List<Hot> hotList) {
			this.hotList = hotList;
		}

		public List<Sell> getSellList() {
			return sellList;
		}

		public void setSellList(List<Sell> sellList) {
			this.sellList = sellList;
		}
	}

	/**
	 * Hot and Sell are separate types with the same fields, so a List<Hot> cannot be passed where
	 * a List<Sell> is expected, and a field added to one must be added to the other by hand.
	 */
	public class Hot {
		private String RecommendID;// 推荐位ID
		private String RecommendName;// 推荐位名称
		private String RecommendType;// 推荐位类型
		/**
		 * Position is a string, so ordering entries by it sorts as text, where "10" comes before
		 * "9", unless the caller parses it first.
		 */
		private String Position;
		private String ProductID;// 产品ID
		private String ImagePath;// 图片路径
		private String TargetUrl;// 目标地址
		private String RecommendStatus;// 推荐位状态
		private String AddTime;// 添加时间

		public String getProductID() {
			return ProductID;
		}

		public void setProductID(String productID) {
			ProductID = productID;
		}

		public String getPosition() {
			return Position;
		}

		public void setPosition(String position) {
			Position = position;
		}

		public String getRecommendID() {
			return RecommendID;
		}

		public void setRecommendID(String recommendID) {
			RecommendID = recommendID;
		}

		public String getRecommendName() {
			return RecommendName;
		}

		public void setRecommendName(String recommendName) {
			RecommendName = recommendName;
		}

		public String getRecommendType() {
			return RecommendType;
		}

		public void setRecommendType(String recommendType) {
			RecommendType = recommendType;
		}

		public String getImagePath() {
			return ImagePath;
		}

		public void setImagePath(String imagePath) {
			ImagePath = imagePath;
		}

		public String getTargetUrl() {
			return TargetUrl;
		}

		public void setTargetUrl(String targetUrl) {
			TargetUrl = targetUrl;
		}

		public String getRecommendStatus() {
			return RecommendStatus;
		}

		public void setRecommendStatus(String recommendStatus) {
			RecommendStatus = recommendStatus;
		}

		public String getAddTime() {
			return AddTime;
		}

		public void setAddTime(String addTime) {
			AddTime = addTime;
		}

	}

	public class Sell {
		private String RecommendID;// 推荐位ID
		private String RecommendName;// 推荐位名称
		private String RecommendType;// 推荐位类型
		/**
		 * Holds the same string position as in Hot, so it needs the same parsing when used for
		 * ordering.
		 */
		private String Position;
		private String ProductID;// 产品ID
		private String ImagePath;// 图片路径
		private String TargetUrl;// 目标地址
		private String RecommendStatus;// 推荐位状态
		private String AddTime;// 添加时间

		public String getProductID() {
			return ProductID;
		}

		public void setProductID(String productID) {
			ProductID = productID;
		}

		public String getPosition() {
			return Position;
		}

		public void setPosition(String position) {
			Position = position;
		}

		public String getRecommendID() {
			return RecommendID;
		}

		public void setRecommendID(String recommendID) {
			RecommendID = recommendID;
		}

		public String getRecommendName() {
			return RecommendName;
		}

		public void setRecommendName(String recommendName) {
			RecommendName = recommendName;
		}

		public String getRecommendType() {
			return RecommendType;
		}

		public void setRecommendType(String recommendType) {
			RecommendType = recommendType;
		}

		public String getImagePath() {
			return ImagePath;
		}

		public void setImagePath(String imagePath) {
			ImagePath = imagePath;
		}

		public String getTargetUrl() {
			return TargetUrl;
		}

		public void setTargetUrl(String targetUrl) {
			TargetUrl = targetUrl;
		}

		public String getRecommendStatus() {
			return RecommendStatus;
		}

		public void setRecommendStatus(String recommendStatus) {
			RecommendStatus = recommendStatus;
		}

		public String getAddTime() {
			return AddTime;
		}

		public void setAddTime(String addTime) {
			AddTime = addTime;
		}

	}

	/**
	 * Differs from Hot and Sell by keeping a thumbnail path and a full image path instead of a
	 * single ImagePath.
	 */
	public class Binner {
		private String BannerID;// 轮播ID
		private String BannerName;// 轮播名称
		private String BannerType;// 轮播类型
		private String ThumbPath;// 缩略图
		private String BannerPath;// 原图
		private String TargetUrl;// 导向地址
		/**
		 * ProductID appears in all three entry types, so a banner, a hot entry or a sell entry can
		 * each carry a product id.
		 */
		private String ProductID;// 产品ID
		private String BannerStatus;// 轮播状态
		private String AddTime;// 添加时间

		public String getBannerID() {
			return BannerID;
		}

		public void setBannerID(String bannerID) {
			BannerID = bannerID;
		}

		public String getBannerName() {
			return BannerName;
		}

		public void setBannerName(String bannerName) {
			BannerName = bannerName;
		}

		public String getBannerType() {
			return BannerType;
		}

		public void setBannerType(String bannerType) {
			BannerType = bannerType;
		}

		public String getThumbPath() {
			return ThumbPath;
		}

		public void setThumbPath(String thumbPath) {
			ThumbPath = thumbPath;
		}

		public String getBannerPath() {
			return BannerPath;
		}

		public void setBannerPath(String bannerPath) {
			BannerPath = bannerPath;
		}

		public String getTargetUrl() {
			return TargetUrl;
		}

		public void setTargetUrl(String targetUrl) {
			TargetUrl = targetUrl;
		}

		public String getProductID() {
			return ProductID;
		}

		public void setProductID(String productID) {
			ProductID = productID;
		}

		public String getBannerStatus() {
			return BannerStatus;
		}

		public void setBannerStatus(String bannerStatus) {
			BannerStatus = bannerStatus;
		}

		public String getAddTime() {
			return AddTime;
		}

		public void setAddTime(String addTime) {
			AddTime = addTime;
		}

	}
}
