/*
 * Persists one invoice line to the invoice_lines table as a plain JPA entity with getters and
 * setters and no behaviour of its own. The amounts are kept as text, as the invoice table shows
 * them, so any arithmetic on them needs parsing first.
 */
package com.selmebex.createinvoice;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One line of an invoice: the stock line item sold, its name with specification, and the amounts
 * as shown in the invoice table.
 */
@Entity
@Table(name = "invoice_lines")
public class TableDataPojo implements Serializable {

	/**
	 * Assigned by the database on insert; it stays 0 until the row is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	/**
	 * The sold stock line item is held as a plain number, not a mapped relation, so this entity
	 * neither loads nor checks that item.
	 */
	private int itemId;
	private String productName;
	/**
	 * Quantity, price, discount and amount are strings with no format rule here.
	 */
	private String quantity;
	private String mrp;
	private String discount;
	private String amount;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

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

	public String getMrp() {
		return mrp;
	}

	public void setMrp(String mrp) {
		this.mrp = mrp;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
