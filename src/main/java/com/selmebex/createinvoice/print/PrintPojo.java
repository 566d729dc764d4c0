/*
 * Holds the name, quantity and price text of one printable invoice row. It has no persistence or
 * logic, and every value stays a string for display.
 */
package com.selmebex.createinvoice.print;

/**
 * One row of the printable invoice.
 */
public class PrintPojo {

	private String productName;
	private String quantity;
	private String productPrice;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}
}
