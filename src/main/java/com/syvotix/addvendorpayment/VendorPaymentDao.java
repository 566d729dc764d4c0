/*
 * Persistence contract for vendor payments: add, update, delete, fetch one, fetch every payment,
 * or fetch those tied to one stock. Update and delete return an int status.
 */
package com.syvotix.addvendorpayment;

import com.inventory.StockPojo;

import java.util.List;

public interface VendorPaymentDao {

	public void addVendorPayment(VendorPaymentPojo vendorPayment);

	public int updateVendorPayment(VendorPaymentPojo vendorPayment);

	public int deleteVendorPayment(VendorPaymentPojo vendorPayment);

	public VendorPaymentPojo getVendorPayment(VendorPaymentPojo vendorPayment);

	public List<VendorPaymentPojo> getAllVendorPayments();

	public List<VendorPaymentPojo> getStockPayments(StockPojo stockPojo);

}
