/*
 * Hands out each DAO interface's implementation from static getters that build a new object on
 * every call, so the factory keeps no state of its own.
 */
package com;

import com.selrorio.CategoryDao;
import com.selrorio.CategoryImpl;
import com.telsanor.shopdetails.ShopDetailsDao;
import com.telsanor.shopdetails.ShopDetailsImpl;
import com.syvotix.ExpenseDao;
import com.syvotix.ExpenseImpl;
import com.syvotix.addvendorpayment.VendorPaymentDao;
import com.syvotix.addvendorpayment.VendorPaymentImpl;
import com.inventory.StockDao;
import com.inventory.StockImpl;
import com.inventory.vendor.VendorDao;
import com.inventory.vendor.VendorImpl;
import com.selmebex.createinvoice.InvoiceDao;
import com.selmebex.createinvoice.InvoiceImpl;
import com.selmebex.customerpayment.CustomerPaymentDao;
import com.selmebex.customerpayment.CustomerPaymentImpl;
import com.product.ProductDao;
import com.product.ProductImpl;
import com.product.property.PropertyDao;
import com.product.property.PropertyImpl;
import com.product.property.addvaluestoproperties.PropertyValuesDao;
import com.product.property.addvaluestoproperties.PropertyValuesImpl;
import com.product.unit.UnitDao;
import com.product.unit.UnitImpl;
import com.velverex.adduser.UserDao;
import com.velverex.adduser.UserImpl;
import com.velverex.customer.CustomerDao;
import com.velverex.customer.CustomerImpl;

/**
 *         factory class to provide the implementation class of each interface
 */
public class DaoFactory
{
	/**
	 * Callers get a UserDao, not UserImpl, so only this line changes if the implementation class
	 * changes.
	 */
	public static UserDao getUserDao()
	{
		return new UserImpl();
	}

	public static CustomerDao getCustomerDao()
	{
		return new CustomerImpl();
	}

	public static VendorDao getVendorDao()
	{
		return new VendorImpl();
	}

	public static UnitDao getUnitDao()
	{
		return new UnitImpl();
	}

	/**
	 * Each call returns a fresh instance; two callers never share one CategoryImpl through this
	 * factory.
	 */
	public static CategoryDao getCategoryDao()
	{
		return new CategoryImpl();
	}

	public static ProductDao getProductDao()
	{
		return new ProductImpl();
	}

	public static ExpenseDao getExpenseDao()
	{
		return new ExpenseImpl();
	}

	public static ShopDetailsDao getShopDetailsDao()
	{
		return new ShopDetailsImpl();
	}

	/**
	 * Unlike the other getters this name starts with a lower-case s, and callers must spell it
	 * that way.
	 */
	public static StockDao getstockDao()
	{
		return new StockImpl();
	}

	public static InvoiceDao getInvoiceDao()
	{
		return new InvoiceImpl();
	}

	/**
	 * Same pattern as above: the declared return type is the interface, the body creates the
	 * implementation.
	 */
	public static PropertyDao getPropertyDao()
	{
		return new PropertyImpl();
	}

	public static PropertyValuesDao getPropertyValuesDao()
	{
		return new PropertyValuesImpl();
	}

	public static VendorPaymentDao getVendorPaymentDao()
	{
		return new VendorPaymentImpl();
	}
	
	/**
	 * A new getter for another module follows this same shape and needs the matching Dao and Impl
	 * imports.
	 */
	public static CustomerPaymentDao getCustomerPaymentDao()
	{
		return new CustomerPaymentImpl();
	}
}
