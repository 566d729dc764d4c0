/*
 * Runs each CustomerDao operation once against the database through CustomerImpl. It reads
 * customer 5, adds a customer, deletes customer 5, renames customer 1 and prints every remaining
 * customer. The steps run in that order, so the final list reflects the insert, the delete and the
 * update.
 */
package com.velverex.customer;

import java.util.List;

public class CustomerDaoPatternDemo {

   public static void main(String[] args) {
      CustomerDao customerDao = new CustomerImpl();
      // Retrive One Customer
      System.out.println("retrive One Single Crecord++++++++++++++++++++++++++");
      
      // The DAO argument can be null because calls go through customerDao, not through the pojo.
      CustomerPojo custquery = new CustomerPojo(null);
      custquery.setId(5);
      
      // getCustomer returns null when no row has id 5 or when the query fails.
      CustomerPojo singleCust = customerDao.getCustomer(custquery);
      System.out.println("----------------");
      System.out.println("Customer id :" + singleCust.getId());
      System.out.println("Customer Fname:" + singleCust.getCustomerName());
      System.out.println("Cell no :" + singleCust.getCellNumber());
      System.out.println("Email :" + singleCust.getEmailId());
      System.out.println("Parent Id :" + singleCust.getStatus());
      System.out.println("*******************");
      
      // Add Record 
      System.out.println("Add A Record++++++++++++++++++++++++");
      
      CustomerPojo custNew = new CustomerPojo(null);
      custNew.setCustomerName("samplecustomer");
      custNew.setCellNumber("555000100");
      custNew.setEmailId("sample@mail.example");
      custNew.setStatus("Active");
      // addCustomer rethrows after rolling back, so a failed insert stops the remaining steps.
      customerDao.addCustomer(custNew);
      
    //Delete  Record
      System.out.println("Delete A Record +++++++++++++++++++++++++++++");
      
      CustomerPojo custDel = new CustomerPojo(null);
      custDel.setId(5);
      // The returned code, 1 when id 5 is missing, is not checked.
      customerDao.deleteCustomer(custDel);
      

      // Update Record
      System.out.println("Update Record ++++++++++++++++++++++++++++++");
     
      CustomerPojo custUpdate = new CustomerPojo(null);
      custUpdate.setId(1);
      custUpdate.setCellNumber("333333333");
      custUpdate.setCustomerName("Name Changed");
      // Hibernate writes every mapped field, so fields left unset here, such as emailId, are
      // written as null.
      customerDao.updateCustomer(custUpdate);
      
      // retrive List of Customers
      List<CustomerPojo> listOfCustomers = customerDao.getCustomers();
      System.out.println("List All Records++++++++++++++++++++++++");
      for (CustomerPojo cust : listOfCustomers){
    	  	System.out.println("----------------");
	        System.out.println("Cust id :" + cust.getId());
	        System.out.println("name :" + cust.getCustomerName());
	        System.out.println("Cell number :" + cust.getCellNumber());
	        System.out.println("Status :" + cust.getStatus());
	        System.out.println("*******************");
      }
   }
}
