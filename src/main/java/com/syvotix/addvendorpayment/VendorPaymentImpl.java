package com.syvotix.addvendorpayment;

import com.DBUtil;
import com.inventory.StockLineItemPojo;
import com.inventory.StockPojo;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

/**
 * Each method opens a DBUtil session with its own transaction and closes the session in finally.
 * Failures are rolled back and printed. A failed add or stock payments query is rethrown; the
 * other methods give callers an empty list, null or the status code 1.
 */
public class VendorPaymentImpl implements VendorPaymentDao {

	@PostConstruct
	public void init() {

	}

	@Override
	public void addVendorPayment(VendorPaymentPojo vendorPayment) {

		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		try {
			// Runs in the same transaction as the insert. Errors of the stock update are caught
			// inside, so they do not stop the payment from saving.
			updateStockStatus(vendorPayment, session);
			session.save(vendorPayment);
			tx.commit();
			System.out.println("Vendor Payment Added Successfully");
		} catch (Exception e) {
			tx.rollback();
			System.out.println("Exception on add VendorPayment");
			throw e;
		} finally {
			session.close();
		}
		
	}

	private void updateStockStatus(VendorPaymentPojo vendorPayment, Session session) {
		StockPojo stock=vendorPayment.getStock();
		// Set once the payments already saved for the stock and this one cover its line totals.
		double pending = -Double.parseDouble(vendorPayment.getPayAmount());
		for (StockLineItemPojo line : stock.getStockLineItem()) pending += Double.parseDouble(line.getTotalPrice());
		for (VendorPaymentPojo paid : getStockPayments(stock)) pending -= Double.parseDouble(paid.getPayAmount());
		if (pending <= 0) {
			stock.setStockStatus("paid");
		}
		try{
		session.update(stock);
		}catch(Exception e){
			System.out.println("Exception on update stock status");
		}
		System.out.println("stock status Updated Successfully");
	}

	@Override
	public int updateVendorPayment(VendorPaymentPojo vendorPayment) {

		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		try {
			session.update(vendorPayment);
			tx.commit();
			System.out.println("expense Updated Successfully");
		} catch (Exception e) {
			tx.rollback();
			System.out.println("Exception on update VendorPayment");
			return 1;
		} finally {
			session.close();
		}
		
		// 0 on success, 1 when the update fails.
		return 0;

	}

	@Override
	public int deleteVendorPayment(VendorPaymentPojo vendorPayment) {
		// 0 on success, 1 when the delete fails.
		int errorCode = 0;
		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		int id = vendorPayment.getPaymentId();
		try {
			// Loaded by id, so only paymentId needs to be set on the argument.
			VendorPaymentPojo paymentDel = session.get(VendorPaymentPojo.class, id);
			session.delete(paymentDel);
			tx.commit();
			System.out.println("expense Deleted Syccessfully");
		} catch (Exception e) {
			tx.rollback();
			System.out.println("Exception on delete VendorPayment");
			errorCode = 1;
		} finally {
			session.close();
		}
		
		return errorCode;
	}

	@Override
	public VendorPaymentPojo getVendorPayment(VendorPaymentPojo vendorPayment) {

		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		int id = vendorPayment.getPaymentId();
		VendorPaymentPojo paymentResult = null;
		try {

			Criteria criteria = session.createCriteria(VendorPaymentPojo.class);
			criteria.add(Restrictions.eq("paymentId", id));
			paymentResult = (VendorPaymentPojo) criteria.uniqueResult();
			tx.commit();
		} catch (Exception e) {
			tx.rollback();
			System.out.println("Exception on get VendorPayment");
		} finally {
			session.close();
		}
		return paymentResult;
	}
	

	@Override
	public List<VendorPaymentPojo> getStockPayments(StockPojo stockPojo){
		List<VendorPaymentPojo> payments=new ArrayList<>();
		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		try {
			// HQL compares the stock association with the given entity by its identifier.
			String qString="FROM VendorPaymentPojo WHERE stock=:stockPojo";
			Query query=session.createQuery(qString);
			query.setParameter("stockPojo", stockPojo);
			// A failed query is rethrown, so pending is never computed as if nothing had been paid.
			payments=query.list();
			tx.commit();
		} catch (Exception e) {
			tx.rollback();
			System.out.println("Exception on get stock payments ");
			throw e;
		} finally {
			session.close();
		}
		return payments;
	}

	@Override
	public List<VendorPaymentPojo> getAllVendorPayments() {

		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		List<VendorPaymentPojo> allVendorPayments = new ArrayList<>();
		try {
			allVendorPayments = session.createQuery("FROM VendorPaymentPojo").list();
			tx.commit();
		} catch (Exception e) {
			tx.rollback();
			System.out.println("Exception on get all VendorPayments");
		} finally {
			session.close();
		}
		return allVendorPayments;
	}

}
