package com.inventory.vendor;

import com.DBUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

/**
 * VendorImpl contains the implementation of VendorDao.
 *
 */
public class VendorImpl implements VendorDao {
	
	@PostConstruct
	public void init(){
	}
	
	/**
	 * To add vendor to database.
	 */
	@Override
	public void addVendor(VendorPojo vendor) {
		// Each method opens its own session and transaction and closes the session in finally. Any
		// exception rolls back.
		Session session = DBUtil.getSession(); 
		Transaction tx = session.beginTransaction();
		try{
			// The id comes from the vendor sequence and is also written into the entity.
			session.save(vendor);
			tx.commit();
			System.out.println("vendor Added Successfully");
		}
		catch (Exception e) { 
			// A failed save is rolled back and thrown on, so callers do not take it for a success.
			tx.rollback();  
			System.out.println(" exception on add Vendor "); 
			throw e;
		}finally {
			session.close();
		}
	}

	/**
	 * To update vendor in database.
	 */	
	@Override
	public int updateVendor(VendorPojo vendor) {
		Session session = DBUtil.getSession(); 
		Transaction tx = session.beginTransaction();
		try{
			session.update(vendor);
			tx.commit();
			System.out.println("vendor Updated Successfully");
		}
		catch (Exception e) {
			tx.rollback(); 
			System.out.println(" exception on update vendor ");
			return 1;
		}finally {
			session.close();
		}
		// 0 when the update commits, 1 when it is rolled back.
		return 0;
	}

	/**
	 * To remove vendor from database.
	 */
	@Override
	public int deleteVendor(VendorPojo vendor) {
		int errorCode=0;
		Session session = DBUtil.getSession(); 
		Transaction tx = session.beginTransaction();
		try{
			int id=vendor.getVendorId();
			// Loads the row by id so the instance deleted belongs to this session.
			VendorPojo vendorDel=session.get(VendorPojo.class, id);
			session.delete(vendorDel);
			tx.commit();
		}
		catch (Exception e) {
			tx.rollback();  
			System.out.println(" exception on delete vondor ");
			// 1 signals failure to the caller, and 0 means the delete committed.
			errorCode=1;
		}finally {
			session.close();
		}
		System.out.println("vendor Deleted Syccessfully");
		return errorCode;
	}
	
	/**
	 * To retrieve list of All vendors from database.
	 */
	@Override
	public List<VendorPojo> getAllVendors() {
		Session session = DBUtil.getSession(); 
		Transaction tx = session.beginTransaction();
		List<VendorPojo> allVendors = new ArrayList<>();
		try{
			allVendors =session.createQuery("FROM VendorPojo").list();
			tx.commit();
		}
		catch (Exception e) { 
			tx.rollback(); 
			System.out.println(" exception on vendor list ");
			// Returns an empty list on failure, never null.
			return allVendors;
		} finally {
			session.close();
		}
		return allVendors;
	}
	
	/**
	 * To retrieve list of Individual vendors from database.
	 */
	@Override
	public List<VendorPojo> getIndividualVendors() {
		Session session = DBUtil.getSession(); 
		Transaction tx = session.beginTransaction();
		List<VendorPojo> allVendors = new ArrayList<>();
		try{
			// Matches only the exact lowercase value 'individual' stored in vendorType.
			allVendors =  session.createQuery("FROM VendorPojo WHERE vendorType='individual'").list();
			tx.commit();
		}
		catch (Exception e) {
			tx.rollback();  
			System.out.println(" exception on vendor list ");
			return allVendors;
		}finally {
			session.close();
		}
		return allVendors;
	}
	
	/**
	 * To retrieve list of Organization Vendors from database.
	 */
	@Override
	public List<VendorPojo> getOrganizationVendors() {
		Session session = DBUtil.getSession(); 
		Transaction tx = session.beginTransaction();
		List<VendorPojo> allorg = new ArrayList<>();
		try {
			// Matches only the exact lowercase value 'organization' stored in vendorType.
			allorg =  session.createQuery("FROM VendorPojo WHERE vendorType='organization'").list();
			tx.commit();
		} catch (Exception e) { 
			tx.rollback(); 
			System.out.println(" exception on organization list ");
			return allorg;
		}finally {
			session.close();
		}
		return allorg;
	}
	
	/**
	 * To retrieve a single vendor by its id from database.
	 */
	@Override
	public VendorPojo getVendor(VendorPojo vendor) { 
		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		VendorPojo vendorResult = null;
		int id = vendor.getVendorId();
		try {
			Criteria criteria = session.createCriteria(VendorPojo.class);
			criteria.add(Restrictions.eq("vendorId", id));
			// vendorId is the primary key, so there is at most one row. Returns null if no row
			// matches.
			vendorResult = (VendorPojo) criteria.uniqueResult();
			tx.commit();
		} catch (Exception e) {
			tx.rollback();
			System.out.println(" exception on get single vendor ");
			return vendorResult;
		} finally {
			session.close();
		}
		return vendorResult;
	} 
}
