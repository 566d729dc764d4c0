/*
 * Persistence operations for customers. In CustomerImpl, update and delete return 0 on success and
 * 1 on failure.
 */
package com.velverex.customer;

import java.util.List;

public interface CustomerDao {

    public void addCustomer (CustomerPojo customer);
    public int updateCustomer (CustomerPojo customer);
    public int deleteCustomer (CustomerPojo customer);
    public List<CustomerPojo> getCustomers ();
    public CustomerPojo getCustomer (CustomerPojo customer );
}
