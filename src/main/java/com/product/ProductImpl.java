/*
 * Stores, changes, removes and reads ProductPojo rows through Hibernate, opening a fresh session
 * from DBUtil in each method and closing it before returning. Add rethrows failures after a
 * rollback. Update and delete report failures by returning 1 instead of 0. The two read methods
 * log failures and fall back to an empty list or null.
 */
package com.product;

import com.DBUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

/**
 * this class implements ProductDao Interface
 */
public class ProductImpl implements ProductDao {

    public ProductImpl() {
    }

    @PostConstruct
    public void init() {

    }

    /**
     * this method save the product in database
     *
     * @param prod object of Product
     */
    @Override
    public void addProduct(ProductPojo prod) {
        Session session = DBUtil.getSession();
        Transaction tx = session.beginTransaction();
        try {
            session.save(prod);
            tx.commit();
            System.out.println("product Added Successfully");
        } catch (Exception e) {
            tx.rollback();
            System.out.println("excepiton in add product ");
            // The exception is still thrown after the rollback, so callers such as
            // ProductPojo.save see the failure; the finally block closes the session either way.
            throw e;
        } finally {
            session.close();
        }
    }

    /**
     * this method updates the product in database
     *
     * @param prod new object
     */
    @Override
    public int updateProduct(ProductPojo prod) {
        // 0 on success, 1 when an exception made the update roll back; nothing is thrown, so
        // callers must check this value.
        int errorCode = 0;
        Session session = DBUtil.getSession();
        Transaction tx = session.beginTransaction();
        session.getFlushMode();
        try {
            session.update(prod);
            tx.commit();
            System.out.println("product Updated Successfully");
        } catch (Exception e) {
            tx.rollback();
            System.out.println("exception on update product ");
            errorCode = 1;
        } finally {
            session.close();
        }
        return errorCode;
    }

    @Override
    public int deleteProduct(ProductPojo prod) {
        int errorCode = 0;
        Session session = DBUtil.getSession();
        Transaction tx = session.beginTransaction();
        int id = prod.getProduct_id();
        try {
            // The row is loaded by the id of the passed product and that managed instance is
            // deleted, so only the id field of the argument matters.
            ProductPojo productDel = session.get(ProductPojo.class, id);
            session.delete(productDel);
            tx.commit();
            System.out.println("Product Deleted Syccessfully");
        } catch (Exception e) {
            tx.rollback();
            System.out.println("exception in delete product ");
            errorCode = 1;
        } finally {
            session.close();
        }
        return errorCode;
    }

    /**
     * this method returns all products from database
     *
     * @return all products
     */
    @Override
    public List<ProductPojo> getProducts() {
        Session session = DBUtil.getSession();
        session.beginTransaction();
        // Stays the empty list when the query fails, so callers get an empty result rather than an
        // exception.
        List<ProductPojo> allproducts = new ArrayList<>();
        try {
            allproducts = session.createQuery("FROM ProductPojo").list();
        } catch (Exception e) {
            System.out.println("exception in get products ");
        }
        session.close();
        return allproducts;

    }

    /**
     * this method get data from database
     *
     * @param prod product holding the id to look up
     * @return the product found, or null
     */
    @Override
    public ProductPojo getProduct(ProductPojo prod) {
        Session session = DBUtil.getSession();
        Transaction tx = session.beginTransaction();
        int id = prod.getProduct_id();
        ProductPojo productResult = null;
        try {
            Criteria criteria = session.createCriteria(ProductPojo.class);
            // Matches on the mapped product_id property. uniqueResult gives null when no row has
            // that id, and that null is returned as is, as it is when the query throws.
            criteria.add(Restrictions.eq("product_id", id));
            productResult = (ProductPojo) criteria.uniqueResult();
            tx.commit();
        } catch (Exception e) {
            System.out.println("exception in get product ");
        } finally {
            session.close();
        }
        return productResult;

    }
}
