/*
 * Hibernate implementation of the category operations. Each method opens its own session from
 * DBUtil, starts a transaction, runs one save, update, delete or HQL query, commits, and closes
 * the session in finally. Errors are caught rather than thrown. A failed update or delete rolls
 * back and returns 1 instead of 0, a failed add is only rolled back and logged, and a failed read
 * rolls back and returns an empty list.
 */
package com.selrorio;

import com.DBUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class CategoryImpl implements CategoryDao {

	@PostConstruct
	public void init(){
	}

	@Override
	public void addCategory(CategoryPojo category) {
		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		try {
			session.save(category);
			tx.commit();
			System.out.println("Category Added Successfully");
		} catch (Exception e) {
			tx.rollback();
			System.out.println(" exception on save customer ");
			e.printStackTrace();
		} finally {
			session.close();
		}
	}

	@Override
	public int updateCategory(CategoryPojo category) {
		// 0 means the change was committed; it is set to 1 only when the update or the commit
		// throws.
		int errorCode = 0;
		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		try {
			session.update(category);
			tx.commit();
			System.out.println("Category Updated Successfully");
		} catch (Exception e) {
			tx.rollback();
			System.out.println(" exception on save customer ");
			e.printStackTrace();
			errorCode = 1;
		} finally {
			session.close();
		}
		return errorCode;
	}

	@Override
	public int deleteCategory(CategoryPojo category) {
		int errorCode = 0;
		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		// Only the id is used: the row is reloaded in this session and that managed instance is
		// deleted, so the passed object need not be attached to any session.
		int id = category.getCategoryId();
		try {
			CategoryPojo categoryDel = session.get(CategoryPojo.class,id);
			session.delete(categoryDel);
			tx.commit();
			System.out.println("Category Deleted Syccessfully");
		} catch (Exception e) {
			tx.rollback();
			System.out.println(" exception on save category ");
			e.printStackTrace();
			errorCode = 1;
		} finally {
			session.close();
		}
		return errorCode;
	}

	@Override
	public List<CategoryPojo> getProductCategories() {
		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		List<CategoryPojo> allCategories = new ArrayList<>();
		try {
			// The type filter is a literal in the HQL; on any error the initial empty list is
			// returned.
			allCategories = session.createQuery("FROM CategoryPojo WHERE type='product'").list();
			tx.commit();
		}  catch(Exception e) {
			tx.rollback();
			System.out.println(" exception on get product categories ");
			e.printStackTrace();
		} finally{
			session.close();
		}
		return allCategories;
}
	
	@Override
	public List<CategoryPojo> getExpenseCategories() {
		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		List<CategoryPojo> allCategories = new ArrayList<>();
		try {
			// Same pattern as getProductCategories, filtered on type 'expense'.
			allCategories = session.createQuery("FROM CategoryPojo WHERE type='expense'").list();
			tx.commit();
		}  catch(Exception e) {
			tx.rollback();
			System.out.println(" exception on save customer ");
			e.printStackTrace();
		} finally{
			session.close();
		}
		return allCategories;
}
	@Override
	public List<String> getExpenseCategoryNames() {
		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		List<String> allCategories = new ArrayList<>();
		try {
			// Selects only the categoryName column, so the list holds Strings rather than
			// CategoryPojo objects.
			allCategories = session.createQuery("SELECT categoryName FROM CategoryPojo WHERE type='expense'").list();
			tx.commit();
		}  catch(Exception e) {
			tx.rollback();
			System.out.println(" exception on save customer ");
			e.printStackTrace();
		} finally{
			session.close();
		}
		return allCategories;
	}

	@Override
	public List<String> getProductCategoryNames() {
		System.out.println(" in getproductcategorynames :");
		Session session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		List<String> allCategories = new ArrayList<>();
		try {
			// Product counterpart of getExpenseCategoryNames.
			allCategories = session.createQuery("SELECT categoryName FROM CategoryPojo WHERE type='product'").list();
			tx.commit();
		}  catch(Exception e) {
			tx.rollback();
			System.out.println(" exception on save customer ");
			e.printStackTrace();
		} finally{
			session.close();
		}
		return allCategories;
}

}
