package com.inventory.vendor;

import java.util.List;

/**
 * VendorDao contains all Vendor DAO methods as part of DAO pattern.
 */
public interface VendorDao {
	public void addVendor(VendorPojo vendor);
	/**
	 * VendorImpl returns 0 on success and 1 on failure.
	 */
	public int updateVendor(VendorPojo vendor);
	/**
	 * VendorImpl returns 0 on success and 1 on failure.
	 */
	public int deleteVendor(VendorPojo vendor);
	public List<VendorPojo> getIndividualVendors();
	/**
	 * Only the vendor id of the argument is used.
	 */
	public VendorPojo getVendor(VendorPojo vendor);
	public List<VendorPojo> getOrganizationVendors();
	public List<VendorPojo> getAllVendors();
}
