/*
 * Hibernate implementation of CustomerDao. Each method takes a session from DBUtil, begins a
 * transaction, runs one operation and commits. It rolls back on any exception and closes the
 * session in finally. Failures surface differently: addCustomer rethrows, update and delete return
 * 1 instead of 0, getCustomers returns an empty list, and the single lookups return null.
 */
package com.velverex.customer;

import com.DBUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

public class CustomerImpl implements CustomerDao {

	@PostConstruct
	public void init()
	{
	}

   /* Method to CREATE an customer in the database */
   @Override
   public void addCustomer(CustomerPojo customer) {
	   Session session = DBUtil.getSession();
      Transaction tx = session.beginTransaction();
      try {
         // save inserts the row and returns the identity the database assigned, unboxed here to
         // match the int id.
         int customerID = (Integer) session.save(customer); 
         System.out.println(" saved customer id = "+customerID);
         tx.commit();
         System.out.println("Customer Added Successfully");
         
      } catch (Exception e) {
         tx.rollback();
         System.out.println(" exception on save customer ");
         // Rethrown after the rollback so the caller sees the failure; the finally block still
         // closes the session.
         throw e;
      } finally {
         session.close(); 
      }
   }
   
   /* Method to UPDATE a customer */
   @Override
   public int updateCustomer(CustomerPojo customer) {
	   // Stays 0 unless the catch sets it to 1.
	   int errorCode = 0;
	   Session session = DBUtil.getSession();
      Transaction tx = session.beginTransaction();
      try {
    	  // update writes every field of the detached object to the row with its id. A missing row
    	  // makes the flush at commit fail, and control lands in the catch.
    	  session.update(customer);
    	  tx.commit();
    	  System.out.println("Customer Updated Successfully");
      } catch (Exception e) {
         tx.rollback();
         System.out.println(" exception on update customer ");
         errorCode = 1;
         // The finally block still runs, closing the session before 1 is returned.
         return errorCode;
      } finally {
         session.close(); 
      }
      return errorCode;
   }
   
   /* Method to DELETE a customer from the records */
   @Override
   public int deleteCustomer(CustomerPojo customer) {
	   Session session = DBUtil.getSession();
      Transaction tx = session.beginTransaction();
      final int id = customer.getId();
      try {
         // get returns null for an unknown id, so the next line throws and the transaction is
         // rolled back. The method returns 0 when the delete commits and 1 when it fails.
         CustomerPojo customerDel = 
                    session.get(CustomerPojo.class, id); 
         // The linked address is removed through its own delete before the customer row.
         customerDel.getAddress().delete();
         session.delete(customerDel);
         tx.commit();
         System.out.println("Customer Deleted Syccessfully");
      } catch (Exception e) {
         tx.rollback();
         System.out.println(" exception on delete customer ");
         return 1;
         
      } finally {
         session.close(); 
      }
      return 0;
   }

   /* Method to READ all the customers */
   @Override
   public List<CustomerPojo> getCustomers( ){
	   Session session = DBUtil.getSession();
      Transaction tx = session.beginTransaction();
      // Starts empty, so a failed query returns an empty list rather than null.
      List <CustomerPojo> allCustomers = new ArrayList<CustomerPojo>();
      try{
    	  // The HQL names the entity class, not the customers table.
    	  allCustomers = session.createQuery("FROM CustomerPojo").list(); 
	      tx.commit();
	    
      }catch (Exception e) {
          tx.rollback();
          System.out.println(" exception on list customer ");
          return allCustomers;
       } finally {
          session.close(); 
       }
      return allCustomers;
   }
   
   @Override
   public CustomerPojo getCustomer(CustomerPojo customer){
	   	Session session = DBUtil.getSession();
	   	Transaction tx = session.beginTransaction();
	    final int id = customer.getId();
	    // null when no row matches or the query throws.
	    CustomerPojo custResult = null;
	      try{
	    	  Criteria criteria = session.createCriteria(CustomerPojo.class);
		      criteria.add(Restrictions.eq("id", id));
		      // uniqueResult gives null when no row matches.
		      custResult = (CustomerPojo) criteria.uniqueResult();
		      tx.commit();
		    
	      }catch (Exception e) {
	          tx.rollback();
	          System.out.println(" exception on single customer ");
	          return null;
	       } finally {
	          session.close(); 
	       }
	      return custResult;
	   
   }
   /**
    * Looks up one customer by exact cell number, using the same session and transaction pattern.
    */
   public CustomerPojo getCustomerByCellNumber(String cellNumber){
	   	Session session = DBUtil.getSession();
	   	Transaction tx = session.beginTransaction();
	    // No match, a failure or a duplicate cell number returns null.
	    CustomerPojo custResult = null;
	      try{
	    	  Criteria criteria = session.createCriteria(CustomerPojo.class);
		      // Exact match, so "555 000 100" does not find a customer stored as "555000100".
		      criteria.add(Restrictions.eq("cellNumber", cellNumber));
		      custResult = (CustomerPojo) criteria.uniqueResult();
		      tx.commit();
		    
	      }catch (Exception e) {
	          tx.rollback();
	          System.out.println(" exception on single customer ");
	          return null;
	       } finally {
	          session.close(); 
	       }
	      return custResult;
	   
   }
   /**
    * Same lookup by exact name. A name shared by more than one customer fails and returns null.
    */
   public CustomerPojo getCustomer(String customerName){
	   	Session session = DBUtil.getSession();
	   	Transaction tx = session.beginTransaction();
	    CustomerPojo custResult = null;
	      try{
	    	  Criteria criteria = session.createCriteria(CustomerPojo.class);
		      // Matches only the full stored name, not part of it.
		      criteria.add(Restrictions.eq("customerName", customerName));
		      custResult = (CustomerPojo) criteria.uniqueResult();
		      tx.commit();
		    
	      }catch (Exception e) {
	          tx.rollback();
	          System.out.println(" exception on single customer ");
	          return null;
	       } finally {
	          session.close(); 
	       }
	      return custResult;
	   
   }
}
