/*
 * Contract for storing, changing, removing and listing AddressPojo records.
 */
package com.velverex.address;

import java.util.List;

public interface AddressDao {
	void addAddress(AddressPojo address);
	int updateAddress(AddressPojo address);
	int deleteAddress(AddressPojo address);
	List<AddressPojo> getAddess();
	
}
