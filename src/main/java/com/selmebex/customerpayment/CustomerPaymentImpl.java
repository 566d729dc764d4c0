package com.selmebex.customerpayment;

import com.DBUtil;
import com.selmebex.createinvoice.InvoicePojo;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

/**
 * Hibernate-backed payment storage. Each call opens its own session from DBUtil, and errors are
 * printed and turned into return codes, except addCustomerPayment, which rethrows them.
 */
public class CustomerPaymentImpl implements CustomerPaymentDao{

	@PostConstruct
	public void init() {

	}

	@Override
	public void addCustomerPayment(CustomerPaymentPojo customerPayment) {
		// The invoice update and the payment insert run in one session and transaction, so a
		// failed invoice update or an exception from save or commit rolls back both and is thrown
		// to the caller.
		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		try {
			// update the InvoicePojo
			if (updateInvoiceTablePayment(customerPayment, session, tx) != 0)
				throw new IllegalStateException("Invoice paid amount could not be updated");

			System.out.println("in impl customerPayment save method");
			session.save(customerPayment);
			tx.commit();
			System.out.println("CustomerPayment Saved Successfully");
		} catch (Exception e) {
			tx.rollback();
			System.out.println("Error occured while saving customerPayment");
			throw e;
		} finally {
			session.close();
		}

	}

	/**
	 * Adds the payment's amount to the invoice's running paid amount; both are held as numeric
	 * strings, so "150.0" plus "50" stores "200.0". Returns 1 if parsing or the update throws, and
	 * leaves the transaction to the caller.
	 */
	private int updateInvoiceTablePayment(CustomerPaymentPojo customerPayment, Session session, Transaction tx) {
		InvoicePojo invoice = customerPayment.getInvoice();
		int errorCode = 0;
		try
		{
			System.out.println("in update Payment from invoice table");
			double updatedPaidAmt = Double.parseDouble(invoice.getPaidAmount())
					+ Double.parseDouble(customerPayment.getPaidAmount());
			// Concatenation stores the double's toString form, so whole amounts gain ".0".
			invoice.setPaidAmount(updatedPaidAmt + "");
			session.update(invoice); 
		}catch (Exception e)
		{
			e.printStackTrace();
			System.out.println(" Update invoice exception");
			errorCode = 1;
		}
		System.out.println("invoice Updated Successfully");
		return errorCode;
	}

	@Override
	public int updateCustomerPayment(CustomerPaymentPojo customerPayment) {
		int errorCode = 0;
		Session session = DBUtil.getSession();
		try {
			Transaction tx = session.beginTransaction();
			// The invoice's running paid amount takes out the stored amount and adds the new one;
			// merge then writes the argument over the stored row.
			CustomerPaymentPojo stored = session.get(CustomerPaymentPojo.class, customerPayment.getCustomerPaymentId());
			InvoicePojo invoice = stored.getInvoice();
			invoice.setPaidAmount((Double.parseDouble(invoice.getPaidAmount()) - Double.parseDouble(stored.getPaidAmount())
					+ Double.parseDouble(customerPayment.getPaidAmount())) + "");
			session.merge(customerPayment);
			tx.commit();
		} catch (Exception e)
		{
			System.out.println("Error occured while update customerPayment");
			errorCode = 1;
		}
		finally {
			session.close();
		}
		System.out.println("customerPayment Updated Successfully");
		return errorCode;
	}

	@Override
	public int deleteCustomerPayment(CustomerPaymentPojo customerPayment) {
		int errorCode = 0;
		Session session = DBUtil.getSession();
		try {
			Transaction tx = session.beginTransaction();

			// The row is loaded by id, so only the id of the argument matters. Its amount comes off
			// the invoice's running paid amount.
			int id = customerPayment.getCustomerPaymentId();
			CustomerPaymentPojo customerPaymentDelete = session.get(CustomerPaymentPojo.class, id);
			InvoicePojo invoice = customerPaymentDelete.getInvoice();
			invoice.setPaidAmount((Double.parseDouble(invoice.getPaidAmount()) - Double.parseDouble(customerPaymentDelete.getPaidAmount())) + "");
			session.delete(customerPaymentDelete);
			tx.commit();
		} catch (Exception e) {
			System.out.println("Error occured while delete customerPayment");
			errorCode = 1;
		} finally {
			session.close();
		}
		System.out.println("customerPayment Deleted Syccessfully");
		return errorCode;
	}

	@Override
	public List<CustomerPaymentPojo> getCustomerPayments(InvoicePojo invoicePojo) {
		Session session = DBUtil.getSession();

		List<CustomerPaymentPojo> customerAllPayments= new ArrayList<>();
		
		Transaction tx = session.beginTransaction();
		try {

			// Matches on the invoice association, which Hibernate compares by the invoice's
			// identifier. An empty list comes back when nothing matches or the query throws.
			Criteria criteria = session.createCriteria(CustomerPaymentPojo.class);
			criteria.add(Restrictions.eq("invoice", invoicePojo));

			customerAllPayments = criteria.list();
			
			tx.commit();
		} catch (Exception e) {
			tx.rollback();
			System.out.println("Error occured while get customerPayment");
		} finally {
			session.close();
		}
		
		return customerAllPayments;
	}

	@Override
	public CustomerPaymentPojo getCustomerPayment(CustomerPaymentPojo customerPaymentPojo) {
		Session session = DBUtil.getSession();

		CustomerPaymentPojo customerPayment = null;
		try {
			Transaction tx = session.beginTransaction();
			int id = customerPaymentPojo.getInvoiceId();

			Criteria criteria = session.createCriteria(CustomerPaymentPojo.class);
			criteria.add(Restrictions.eq("invoice.invoiceId", id));

			// uniqueResult throws when more than one row matches; that exception is caught, so
			// null is returned.
			customerPayment = (CustomerPaymentPojo) criteria.uniqueResult();
			tx.commit();
		} catch (Exception e) {
			System.out.println("Error occured while get customerPayment");
		} finally {
			session.close();
		}
		return customerPayment;
	}

}
