/*
 * Carries only the row type, which can be changed after construction through setItem_type.
 */
package com.renlario.maskmanager.bean;

/**
 * 购物车条目基类: item_type 0 商品(CarComItemBean), 1 赠品(CarGiftItemBean)。不是 JSON 实体。
 */
public class CarBaseItemBean {
	private int item_type;

	public CarBaseItemBean(int item_type) {
		this.item_type = item_type;
	}

	public int getItem_type() {
		return item_type;
	}

	public void setItem_type(int item_type) {
		this.item_type = item_type;
	}
}
