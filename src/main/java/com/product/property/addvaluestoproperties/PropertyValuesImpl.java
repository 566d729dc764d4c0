/*
 * Hibernate data access for property values. Every method that touches the database opens its own
 * session from DBUtil and closes it in finally, and writes run in a transaction that is rolled
 * back on failure. A failed add is rethrown, a failed update or delete returns 1 instead of 0, and
 * the list read returns an empty list.
 */
package com.product.property.addvaluestoproperties;

import com.DBUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class PropertyValuesImpl implements PropertyValuesDao {

    @PostConstruct
    public void init() {
    }

    @Override
    public void addPropertyValue(PropertyValuesPojo propertyValue) {
        Session session = DBUtil.getSession();
        Transaction tx = session.beginTransaction();
        try {
            // save writes the generated id into propertyValue. A failure is rolled back and thrown
            // on to the caller.
            session.save(propertyValue);
            tx.commit();
        } catch (Exception e) {
            tx.rollback();
            System.out.println("Exception on add PropertyValue");
            throw e;
        } finally {
            session.close();
        }
        System.out.println("Value Added Successfully");
    }

    @Override
    public int updatePropertyValue(PropertyValuesPojo propertyValue) {
        // 0 means success; the catch sets 1 after rolling back.
        int errorCode = 0;
        Session session = DBUtil.getSession();
        Transaction tx = session.beginTransaction();
        try {
            session.getFlushMode();
            session.update(propertyValue);
            tx.commit();
        } catch (Exception e) {
            tx.rollback();
            System.out.println("Exception on update PropertyValue");
            errorCode = 1;
        } finally {
            session.close();
        }
        System.out.println("Value Updated Successfully");

        return errorCode;
    }

    @Override
    public int deletePropertyValue(PropertyValuesPojo propertyValue) {
        int errorCode = 0;
        Session session = DBUtil.getSession();
        Transaction tx = session.beginTransaction();
        try {

            // The object passed in is deleted as given, without loading the row first, so its id
            // picks the row.
            session.delete(propertyValue);
            tx.commit();
        } catch (Exception e) {
            tx.rollback();
            System.out.println("Exception on Delete PropertyValue");
            errorCode = 1;
        } finally {
            session.close();
        }
        return errorCode;
    }

    @Override
    public List<PropertyValuesPojo> getPropertyValues() {
        Session session = DBUtil.getSession();
        List<PropertyValuesPojo> allPropertyValues = new ArrayList<>();
        // HQL on the entity class that selects every value row in no set order.
        String hql = "FROM PropertyValuesPojo";
        try {
            allPropertyValues = session.createQuery(hql).list();
        } catch (Exception e) {
            System.out.println("Exception on get PropertyValues");
            // The finally block still closes the session before this empty list is returned.
            return allPropertyValues;
        } finally {
            session.close();
        }
        return allPropertyValues;
    }

    @Override
    public PropertyValuesPojo getPropertyValues(PropertyValuesPojo propertyValues) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
