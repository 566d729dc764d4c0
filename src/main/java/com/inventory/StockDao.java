/*
 * Contract for storing, changing, removing and reading stock records; StockImpl implements it, and
 * StockPojo passes its CommonPojo calls to it.
 */
package com.inventory;

import java.time.LocalDateTime;
import java.util.List;

public interface StockDao
{

	public void addStock(StockPojo oStockPojo);

	public int updateStock(StockPojo oStockPojo);

	public int deleteStock(StockPojo oStockPojo);

	public List<StockPojo> getstocks();

	public StockPojo getStock(StockPojo oStockPojo);

	public List<StockPojo> getstocks(LocalDateTime fromDate, LocalDateTime toDate);
}
