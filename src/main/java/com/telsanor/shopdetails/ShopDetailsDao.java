/*
 * Defines the add, update, fetch and delete operations for the shop details record.
 */
package com.telsanor.shopdetails;

public interface ShopDetailsDao {
	

	void addShopDetails(ShopDetailsPojo shopDetails);

	int updateShopDetails(ShopDetailsPojo shopDetails);
	
	ShopDetailsPojo getDetails();

	int deleteShopDetails(ShopDetailsPojo shopDetails);

}
