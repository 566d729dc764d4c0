/*
 * Contract for line item persistence; StockLineItemImpl returns 0 from update and delete on
 * success and 1 on failure.
 */
package com.inventory;

import java.util.List;

public interface StockLineItemDao {

	void addStockLineItem(StockLineItemPojo stockLineItem);

	int updateStockLineItem(StockLineItemPojo stockLineItem);

	int deleteStockLineItem(StockLineItemPojo stockLineItem);

	List<StockLineItemPojo> getstockLineItems();

}
