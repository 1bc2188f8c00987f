/*
 * Holds one product line of an order, with its count, total price and name all kept as strings,
 * and OrderInformation keeps a list of these.
 */
package com.renlario.maskmanager.bean;

public class OrderDetails {
private String ProductNumber;//: 商品数量
private String MarketPriceAmount;//: 商品总价
private String ProductName;//: 商品名称
public String getProductNumber() {
	return ProductNumber;
}
public void setProductNumber(String productNumber) {
	ProductNumber = productNumber;
}
public String getMarketPriceAmount() {
	return MarketPriceAmount;
}
public void setMarketPriceAmount(String marketPriceAmount) {
	MarketPriceAmount = marketPriceAmount;
}
public String getProductName() {
	return ProductName;
}
public void setProductName(String productName) {
	ProductName = productName;
}

}
