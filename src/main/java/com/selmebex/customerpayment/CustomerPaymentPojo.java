/*
 * JPA entity for the CustomerPayment table, linking one paid amount and payment time to an invoice
 * and a customer. It also saves itself: save, update, delete and getAllCommonPojo forward to a
 * transient CustomerPaymentDao given to the one-argument constructor, while validate only gathers
 * input messages and never touches storage.
 */
package com.selmebex.customerpayment;

import com.CommonPojo;
import com.selmebex.createinvoice.InvoicePojo;
import com.velverex.customer.CustomerPojo;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "CustomerPayment")
public class CustomerPaymentPojo implements CommonPojo, Serializable {

	/**
	 * The database assigns this on insert; until then it stays 0, and the DAO's update and delete
	 * find the stored row by this id.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private int customerPaymentId;
	@ManyToOne
	@JoinColumn(name = "invoiceId")
	private InvoicePojo invoice;
	@ManyToOne
	@JoinColumn(name = "customerId")
	private CustomerPojo customer;
	private LocalDateTime paymentDateTime;
	/**
	 * Kept as text; the DAO parses it with Double.parseDouble to move the invoice's running paid
	 * amount up or down.
	 */
	private String paidAmount;
	
	/**
	 * Transient, so Hibernate neither maps nor stores the DAO; only the one-argument constructor
	 * sets it.
	 */
	@Transient
	CustomerPaymentDao  customerPaymentDao;
	

	/**
	 * Hibernate builds instances through this constructor, which leaves the DAO null, so save,
	 * update, delete and getAllCommonPojo need the other constructor.
	 */
	public CustomerPaymentPojo() {
		
	}

	public CustomerPaymentPojo(CustomerPaymentDao customerPaymentDao)  {
		this.customerPaymentDao=customerPaymentDao;
	}

	public int getCustomerPaymentId() {
		return customerPaymentId;
	}

	public void setCustomerPaymentId(int customerPaymentId) {
		this.customerPaymentId = customerPaymentId;
	}

	public InvoicePojo getInvoice() {
		return invoice;
	}

	public void setInvoice(InvoicePojo invoice) {
		this.invoice = invoice;
	}

	public CustomerPojo getCustomer() {
		return customer;
	}

	public void setCustomer(CustomerPojo customer) {
		this.customer = customer;
	}

	public LocalDateTime getPaymentDateTime() {
		return paymentDateTime;
	}

	public void setPaymentDateTime(LocalDateTime paymentDateTime) {
		this.paymentDateTime = paymentDateTime;
	}

	public String getPaidAmount() {
		return paidAmount;
	}

	public void setPaidAmount(String amount) {
		this.paidAmount = amount;
	}

	/**
	 * Writes through to the linked invoice, so an invoice must be set first.
	 */
	public void setInvoiceId(int invoiceId) {
		this.invoice.setInvoiceId(invoiceId);
	}

	/**
	 * The presenter's invoiceId table column reads this getter by name, and the DAO's single
	 * lookup matches on it.
	 */
	public int getInvoiceId() {
		return invoice.getInvoiceId();
	}

	public LocalDateTime getInvoiceDateTime() {
		return invoice.getInvoiceDateTime();
	}

	@Override
	public void save() {
		customerPaymentDao.addCustomerPayment(this);
		
	}

	@Override
	public int update() {
		return customerPaymentDao.updateCustomerPayment(this);
	}

	@Override
	public int delete() {
		return customerPaymentDao.deleteCustomerPayment(this);
	}

	/**
	 * Returns only the payments of this payment's invoice, not every payment.
	 */
	@Override
	public List<? extends CommonPojo> getAllCommonPojo() {
		return customerPaymentDao.getCustomerPayments(invoice);
	}

	/**
	 * Every failed check adds a message, so an empty list means the input passed.
	 */
	@Override
	public List<String> validate() {
		List<String> errorMessage = new ArrayList<String>();
		
		if (customer==null )
			errorMessage.add("Customer Details are Empty");
		if( invoice==null)
			errorMessage.add(" Invoice is not present");

		if (!numberPattern.matcher(paidAmount).matches())
			errorMessage.add("Pay Amount is not a number");

		return errorMessage;
	}
	
	
	

}
