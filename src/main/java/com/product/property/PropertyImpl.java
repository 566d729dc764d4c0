/*
 * Hibernate data access for property rows. Every method opens its own session from DBUtil and
 * closes it in finally, so the entities it returns are detached. Writes run in a transaction that
 * is rolled back on failure. A failed add is rethrown, a failed update or delete returns 1 instead
 * of 0, and the reads return an empty list or null.
 */
package com.product.property;

import com.DBUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

public class PropertyImpl implements PropertyDao {
    
    @PostConstruct
    public void init(){
    }
    @Override
    public void addProperty(PropertyPojo property) {
         Session session = DBUtil.getSession();
        // A failure is rolled back and thrown on to the caller.
        Transaction tx = session.beginTransaction();
            try { 
                // save assigns the id from PROPERTY_ID_SEQ through the mapping on PropertyPojo.
                session.save(property);
                tx.commit();
            } catch (Exception e) {
                tx.rollback();
                System.out.println("Exception on add Property");
                throw e;
            }finally{
                session.close();
            }
            System.out.println("Proeprty Added Successfully");
    }

    @Override
    public int updateProperty(PropertyPojo property) {
        // 0 means success; the catch sets 1 after rolling back.
        int errorCode =0 ;
        Session session = DBUtil.getSession();
        Transaction tx = session.beginTransaction();
            try {               
                session.getFlushMode();
                session.update(property);
                tx.commit();
            } catch (Exception e){
                tx.rollback();
                System.out.println("Exception on Update Property");
                errorCode =1 ;
            }finally{
                session.close();
            }
            System.out.println("Property Updated Successfully");
            return errorCode;
    }

    @Override
    public int deleteProperty(PropertyPojo property) {
        int errorCode = 0 ;
        Session session = DBUtil.getSession();
        Transaction tx = session.beginTransaction();
        int id = property.getProperty_id();
        // The row is loaded by id inside the transaction, so the caller's object only needs its id
        // set.
        PropertyPojo propertyDel = session.get(PropertyPojo.class, id);
            try {
                session.delete(propertyDel);
                tx.commit(); 
            } catch (Exception e) {
                tx.rollback();
                System.out.println("Exception on Delete Property");
                errorCode = 1 ;
            }finally{
                session.close();
            }
            
            System.out.println("Property Deleted Syccessfully");
            return errorCode ;
    }

    @Override
    public List<PropertyPojo> getProperties() {   
        Session session = DBUtil.getSession();
        List<PropertyPojo> allProperties = new ArrayList<>();
        // HQL names the entity class, not the table, and selects every mapped row in no set order.
        String hql = "FROM PropertyPojo";
        try {
          allProperties = session.createQuery(hql).list();
        } catch (Exception e) {
            System.out.println("Exception on get Properties");
            // The finally block still closes the session before this empty list is returned.
            return allProperties ;
        }finally{
            session.close();
        }
        return allProperties;
    }

    @Override
    public PropertyPojo getProperty(PropertyPojo property) {
      Session session = DBUtil.getSession();
      Transaction tx = session.beginTransaction();
      PropertyPojo propertyResult = null;
      int id = property.getProperty_id();
       try {
           Criteria criteria = session.createCriteria(PropertyPojo.class);
           // Criteria uses the mapped field name property_id; uniqueResult gives null when no row
           // has that id.
           criteria.add(Restrictions.eq("property_id",id));
           propertyResult = (PropertyPojo) criteria.uniqueResult();
           tx.commit();
       } catch (Exception e) {
           // A failure is rolled back and reaches the caller as a null result, the same as a
           // missing row.
           tx.rollback();
           System.out.println("Exception on get single Property");
       } finally {
           session.close();
       }
      return propertyResult;
    }
}
