/*
 * Plain holder of one purchase that the game fills and passes to PlatformSDK.pay; nothing here
 * checks the fields. The example sets id gem60, a name, a description, price 6 and an order id of
 * "G-" plus the current milliseconds, so each run's order differs.
 */
package com.bh.sdk;

/** The product being bought, filled in by the game; the price is in whole yuan. */
public class LTProduct {

	private String productId;
	private String productName;
	private String productDesc;
	private String orderId;
	private int price;

	public String getProductId() { return productId; }
	public void setProductId(String productId) { this.productId = productId; }
	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }
	public String getProductDesc() { return productDesc; }
	public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
	public String getOrderId() { return orderId; }
	public void setOrderId(String orderId) { this.orderId = orderId; }
	public int getPrice() { return price; }
	public void setPrice(int price) { this.price = price; }
}
