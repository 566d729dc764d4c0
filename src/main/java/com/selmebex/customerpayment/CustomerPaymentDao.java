/*
 * Storage operations for customer payments: add one, update or delete one with a status code, list
 * an invoice's payments, and fetch one payment.
 */
package com.selmebex.customerpayment;

import com.selmebex.createinvoice.InvoicePojo;

import java.util.List;

public interface CustomerPaymentDao {
	public void addCustomerPayment(CustomerPaymentPojo customerPayment);

	public int updateCustomerPayment(CustomerPaymentPojo customerPayment);

	public int deleteCustomerPayment(CustomerPaymentPojo customerPayment);

	public List<CustomerPaymentPojo> getCustomerPayments(InvoicePojo invoicePojo);

	public CustomerPaymentPojo getCustomerPayment(CustomerPaymentPojo customerPayment);
}
