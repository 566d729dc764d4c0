/*
 * Persists the shop details record through Hibernate, taking a session from DBUtil on each call
 * and wrapping each operation in a transaction that is rolled back on any exception. Failures are
 * printed, not thrown, so callers learn of them only through the return value: 0 from update or
 * null from getDetails.
 */
package com.telsanor.shopdetails;

import com.DBUtil;

import javax.annotation.PostConstruct;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

public class ShopDetailsImpl implements ShopDetailsDao {
	
	@PostConstruct
	public void init()
	{
		
	}

	@Override
	public void addShopDetails(ShopDetailsPojo shopDetails) {
		
		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		try
		{
		    session.saveOrUpdate(shopDetails);
			tx.commit();
			System.out.println("shopDetails Added Successfully");
			}catch(Exception e)
				{tx.rollback();
				System.out.println(" exception on save shopDetails ");}
	}

	@Override
	public int updateShopDetails(ShopDetailsPojo shopDetails) {
		
		// Stays 0 unless the commit succeeds, so 1 means the row was written.
		int succStatus = 0;
		Session session = DBUtil.getSession();
		Transaction tx =  session.beginTransaction();
		
		try
		{ 
		session.update(shopDetails);
		tx.commit();
		succStatus = 1;
		}catch(Exception e)
		{tx.rollback();
		System.out.println(" exception on update shopDetails ");
			succStatus = 0;}
        finally{
           session.close();
		}
	   return succStatus;
	}

	@Override
	public ShopDetailsPojo getDetails() {
		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		// Always reads a fixed id of 1. uniqueResult yields null when no row matches, and null is
		// also returned after an exception.
		int id = 1;
		ShopDetailsPojo unitResult = null;
		try

		{
			Criteria criteria = session.createCriteria(ShopDetailsPojo.class);

			criteria.add(Restrictions.eq("id", id));

			unitResult = (ShopDetailsPojo) criteria.uniqueResult();

			tx.commit();
		} catch (Exception e) {
			tx.rollback();
			System.out.println(" exception on get shopDetails ");
		} finally {
			session.close();
		}

		return unitResult;
	}

	@Override
	public int deleteShopDetails(ShopDetailsPojo shopDetails) {
		return 0;
	}

	
	
	
	

}
