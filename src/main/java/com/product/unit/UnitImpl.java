/*
 * Hibernate implementation of UnitDao in which every method opens its own session and transaction.
 * Each commits on success, rolls back on any exception and closes the session in finally. Failures
 * surface differently: addUnit rethrows, update and delete return 1 instead of 0, getUnits returns
 * an empty list and getUnit returns null.
 */
package com.product.unit;

import com.DBUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

public class UnitImpl implements UnitDao {
	
	@PostConstruct
	public void init()
	{
	}

	@Override
	public void addUnit(UnitPojo unit) {
		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		try {
			session.save(unit);
			tx.commit();
			System.out.println("Unit Added Successfully");
		} catch (Exception e) {
			tx.rollback();
			System.out.println(" exception on save Unit ");
			// Rethrown after the rollback so callers see the failed save; the finally block still
			// closes the session.
			throw e;
		} finally {
			session.close();
		}

	}

	@Override
	public int updateUnit(UnitPojo unit) {
		int errorCode = 0;
		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		try {
			session.update(unit);
			tx.commit();
			System.out.println("Unit Updated Successfully");
		} catch (Exception e) {
			tx.rollback();
			System.out.println(" exception on Update Unit ");
			errorCode = 1;
		} finally {
			session.close();
		}
		return errorCode;
	}

	@Override
	public int deleteUnit(UnitPojo unit) {
		int errorCode = 0;

		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		int id = unit.getId();
		try {

			// Loads the managed row by id first, so only the argument's id matters for the delete.
			UnitPojo unitDel = session.get(UnitPojo.class, id);
			session.delete(unitDel);
			tx.commit();
			System.out.println("Unit Deleted Syccessfully");
		} catch (Exception e) {

			tx.rollback();
			System.out.println(" exception Delete Unit ");
			errorCode = 1;

		} finally {
			session.close();

		}
		return errorCode;
	}

	@Override
	public List<UnitPojo> getUnits() {

		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();

		List<UnitPojo> allUnits = new ArrayList<UnitPojo>();

		try {
			// HQL names the entity class, not the Unit table.
			allUnits = session.createQuery("FROM UnitPojo").list();
			tx.commit();
		} catch (Exception e) {
			tx.rollback();
			System.out.println(" exception get Units ");

		} finally {
			session.close();
		}
		return allUnits;
	}

	@Override
	public UnitPojo getUnit( UnitPojo unit) {
		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		int id=unit.getId();
		Criteria criteria=null;
		UnitPojo unitResult=null;
		try {
			criteria=session.createCriteria(UnitPojo.class);
			criteria.add(Restrictions.eq("id", id));
			// uniqueResult gives null when no row has this id.
			unitResult=(UnitPojo)criteria.uniqueResult();
			tx.commit();
		} catch (Exception e) {
			tx.rollback();
			System.out.println(" exception on save ");
			e.printStackTrace();
		} finally {
			session.close();
		}
		return unitResult;
	}

}
