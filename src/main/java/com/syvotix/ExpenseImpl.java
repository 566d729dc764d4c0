/*
 * Implements ExpenseDao with Hibernate. Writes save, update or load-then-delete ExpensePojo
 * entities, and reads either all rows through HQL or one row through a Criteria restriction. The
 * reads do not raise errors: a failed read returns an empty list or null, so callers cannot tell a
 * failure from an empty result.
 */
package com.syvotix;

import com.DBUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

/**
 * Every method opens its own session and transaction from DBUtil, reads included, commits before
 * returning and closes the session in finally. A failed add is rolled back and rethrown; a failed
 * update or delete returns 1.
 */
public class ExpenseImpl implements ExpenseDao {

	@PostConstruct
	public void init() {
	//Beans Initialization
	}

	public ExpenseImpl() {
	}

	@Override
	public void addExpense(ExpensePojo expense) {
		Session session = DBUtil.getSession();
		// beginTransaction sits outside the try, so if it fails the exception reaches the caller
		// directly, with no rollback attempted.
		Transaction tx = session.beginTransaction();
		try {
			// Because the id strategy is IDENTITY, the database assigns expenseId on insert and
			// Hibernate writes it back into the passed object.
			session.save(expense);
			tx.commit();

			System.out.println("expense Added Successfully");

		} catch (Exception e) {
			tx.rollback();
			System.out.println("Exception on add Exception");
			// addExpense returns nothing, so rethrowing is the only way the caller of
			// ExpensePojo.save learns that the insert failed.
			throw e;
		} finally {
			session.close();
		}
	}

	@Override
	public int updateExpense(ExpensePojo expense) {

		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		try {

			// update reattaches the passed object by its expenseId, so that id must identify an
			// existing row.
			session.update(expense);
			tx.commit();
			System.out.println("expense Updated Successfully");
		} catch (Exception e) {
			tx.rollback();
			System.out.println("Exception on update expense");
			return 1;
		} finally {
			session.close();
		}
		return 0;
	}

	@Override
	public int deleteExpense(ExpensePojo expense) {
		int errorCode = 0;
		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		int id = expense.getExpenseId();
		try {

			// The row is loaded again by id, so only expenseId of the argument matters and its
			// other fields may be stale or empty.
			ExpensePojo expenseDel = session.get(ExpensePojo.class, id);
			session.delete(expenseDel);
			tx.commit();
			System.out.println("expense Deleted Syccessfully");
		} catch (Exception e) {
			tx.rollback();
			System.out.println("Exception on delete expense");
			errorCode = 1;
		} finally {
			session.close();
		}
		return errorCode;
	}

	@Override
	public List<ExpensePojo> getExpenses() {
		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		List<ExpensePojo> allExpenses = new ArrayList<>();
		try {

			// On failure the list stays the empty ArrayList created above.
			allExpenses = session.createQuery("FROM ExpensePojo").list();
			tx.commit();
		} catch (Exception e) {
			tx.rollback();
			System.out.println("Exception on get expenses");

		} finally {
			session.close();
		}
		return allExpenses;
	}

	@Override
	public ExpensePojo getExpense(ExpensePojo expense) {
		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		int id = expense.getExpenseId();
		ExpensePojo expenseResult = null;
		try {
			Criteria criteria = session.createCriteria(ExpensePojo.class);
			criteria.add(Restrictions.eq("id", id));
			// uniqueResult yields null when no row matches. When more than one row matches it
			// throws, and the catch below then leaves null as the result as well.
			expenseResult = (ExpensePojo) criteria.uniqueResult();
			tx.commit();
		} catch (Exception e) {
			tx.rollback();
			System.out.println("Exception on get expense");
		} finally {
			session.close();
		}
		return expenseResult;
	}


}
