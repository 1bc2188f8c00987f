/*
 * Holds one list entry built on CarBaseItemBean: an id, a name, an image URL, a money value and a
 * count, all kept as strings, next to the item type that the superclass stores. Money and count
 * are never parsed here, so any arithmetic on them is left to the caller.
 */
package com.renlario.maskmanager.bean;

public class CarComItemBean extends CarBaseItemBean {
	private String com_id;
	private String com_Name;
	private String com_ImgUrl;
	private String com_Money;
	private String com_Num;

	public CarComItemBean(int item_type, String com_id, String com_Name, String com_ImgUrl, String com_Money,
			String com_Num) {
		// The item type is passed to the CarBaseItemBean constructor, and no other argument is
		// checked, so nulls are stored as given.
		super(item_type);
		this.com_id = com_id;
		this.com_Name = com_Name;
		this.com_ImgUrl = com_ImgUrl;
		this.com_Money = com_Money;
		this.com_Num = com_Num;
	}

	public String getCom_id() {
		return com_id;
	}

	public void setCom_id(String com_id) {
		this.com_id = com_id;
	}

	public String getCom_Name() {
		return com_Name;
	}

	public void setCom_Name(String com_Name) {
		this.com_Name = com_Name;
	}

	public String getCom_ImgUrl() {
		return com_ImgUrl;
	}

	public void setCom_ImgUrl(String com_ImgUrl) {
		this.com_ImgUrl = com_ImgUrl;
	}

	public String getCom_Money() {
		return com_Money;
	}

	public void setCom_Money(String com_Money) {
		this.com_Money = com_Money;
	}

	public String getCom_Num() {
		return com_Num;
	}

	public void setCom_Num(String com_Num) {
		this.com_Num = com_Num;
	}

	/**
	 * Only forwards to the superclass accessor, since this class keeps no type field of its own.
	 */
	public int getItemType() {
		return super.getItem_type();
	}

	public void setItemType(int itemType) {
		super.setItem_type(itemType);
	}

	@Override
	public String toString() {
		// Leaves out com_id and the item type, so two entries that differ only there print the
		// same.
		return "CarComItemBean [com_Name=" + com_Name + ", com_ImgUrl=" + com_ImgUrl + ", com_Money=" + com_Money
				+ ", com_Num=" + com_Num + "]";
	}
}
