/*
 * Hibernate-backed UserDao: each method opens its own session from DBUtil, does its work in one
 * transaction, rolls back on any exception and closes the session in finally. Failure is reported
 * differently per method: addUser rethrows, updateUser and deleteUser return 1 instead of 0,
 * getUsers returns an empty list and getUser returns null.
 */
package com.velverex.adduser;

import com.DBUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

public class UserImpl implements UserDao {

	@PostConstruct
	public void init() {

	}

	@Override
	public void addUser(UserPojo user) {
		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		try {
			session.save(user);
			tx.commit();
			System.out.println("User Added Successfully");
		} catch (Exception e) {
			tx.rollback();
			System.out.println(" exception on save User ");
			// Rethrown after rollback so the caller sees the failure; finally still closes the
			// session.
			throw e;
		} finally {
			session.close();
		}
	}

	@Override
	public int updateUser(UserPojo user) {
		int errorCode = 0;
		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		try {
			session.update(user);
			tx.commit();
			System.out.println("User Updated Successfully");

		} catch (Exception e) {
			tx.rollback();
			System.out.println(" exception on update User");
			errorCode = 1;
		} finally {
			session.close();
		}

		return errorCode;
	}

	@Override
	public int deleteUser(UserPojo user) {
		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		try {
			int id = user.getUserId();
			// get returns null for an unknown id, which makes the next line throw, so the catch
			// rolls back and returns 1.
			UserPojo userDel = session.get(UserPojo.class, id);
			// The linked address is asked to delete itself before the user is removed, inside the
			// same transaction.
			userDel.getAddress().delete();
			session.delete(userDel);
			tx.commit();
			System.out.println("User Deleted Syccessfully");
		} catch (Exception e) {
			tx.rollback();
			System.out.println(" exception on delete User");
			return 1;
		} finally {
			session.close();
		}

		return 0;
	}

	@Override
	public List<UserPojo> getUsers() {
		Session session = DBUtil.getSession();
		// Starts empty so a failed query yields an empty list rather than null.
		List<UserPojo> allUsers = new ArrayList<UserPojo>();
		Transaction tx = session.beginTransaction();
		System.out.println(" beforer query to select users");
		try {
			allUsers = session.createQuery("FROM UserPojo").list();
			tx.commit();
			System.out.println("all users list is sent");
		} catch (Exception e) {
			tx.rollback();
			System.out.println("Exception occured...on User list");
		} finally {
			session.close();
		}
		return allUsers;
	}

	@Override
	public UserPojo getUser(UserPojo user) {
		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		UserPojo userResult = null;
		try {
			String userName = user.getDisplayName();
			String password = user.getPassword();
			Criteria criteria = session.createCriteria(UserPojo.class);
			criteria.add(Restrictions.eq("displayName", userName));
			criteria.add(Restrictions.eq("password", password));

			// Null when no user has both that display name and that password; more than one match
			// throws, is caught, and also yields null.
			userResult = (UserPojo) criteria.uniqueResult();

			tx.commit();
		} catch (Exception e) {
			tx.rollback();
			System.out.println("Exception occured...on single user");
		} finally {
			session.close();
		}
		return userResult;
	}
}
