/*
 * Holds one gift entry built on CarBaseItemBean: an id, a name, an image URL and a count as
 * strings, with the item type kept by the superclass. Unlike CarComItemBean it has no money field.
 */
package com.renlario.maskmanager.bean;

public class CarGiftItemBean extends CarBaseItemBean {
	private String gift_id;
	private String gift_Name;
	private String gift_ImgUrl;
	private String gift_Num;

	public CarGiftItemBean(int item_type, String gift_id, String gift_Name, String gift_ImgUrl, String gift_Num) {
		// The item type goes to the superclass constructor, and the other arguments are stored
		// unchecked.
		super(item_type);
		this.gift_id = gift_id;
		this.gift_Name = gift_Name;
		this.gift_ImgUrl = gift_ImgUrl;
		this.gift_Num = gift_Num;
	}

	public String getGift_id() {
		return gift_id;
	}

	public void setGift_id(String gift_id) {
		this.gift_id = gift_id;
	}

	public String getGift_Name() {
		return gift_Name;
	}

	public void setGift_Name(String gift_Name) {
		this.gift_Name = gift_Name;
	}

	public String getGift_ImgUrl() {
		return gift_ImgUrl;
	}

	public void setGift_ImgUrl(String gift_ImgUrl) {
		this.gift_ImgUrl = gift_ImgUrl;
	}

	public String getGift_Num() {
		return gift_Num;
	}

	public void setGift_Num(String gift_Num) {
		this.gift_Num = gift_Num;
	}

	public int getItemType() {
		return super.getItem_type();
	}

	public void setItemType(int itemType) {
		super.setItem_type(itemType);
	}

	@Override
	public String toString() {
		// Leaves out gift_id and the item type, so two entries that differ only there print the
		// same.
		return "CarGiftItemBean [gift_Name=" + gift_Name + ", gift_ImgUrl=" + gift_ImgUrl + ", gift_Num=" + gift_Num
				+ "]";
	}
}
