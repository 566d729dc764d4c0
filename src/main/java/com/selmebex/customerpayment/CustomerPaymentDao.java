package com.selmebex.customerpayment;

import com.selmebex.createinvoice.InvoicePojo;

import java.util.List;

/**
 * Storage for customer payments; in CustomerPaymentImpl the int-returning calls give 0 on success
 * and 1 on failure.
 */
public interface CustomerPaymentDao {
	public void addCustomerPayment(CustomerPaymentPojo paymentHistoryPojo);

	public int updateCustomerPayment(CustomerPaymentPojo paymentHistoryPojo);

	public int deleteCustomerPayment(CustomerPaymentPojo paymentHistoryPojo);

	public List<CustomerPaymentPojo> getCustomerPayments(InvoicePojo invoicePojo);

	public CustomerPaymentPojo getCustomerPayment(CustomerPaymentPojo paymentHistoryPojo);
}
