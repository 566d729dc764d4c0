/*
 * JPA entity for a stock header in table Stock, holding a name, a date, a status, a vendor and an
 * ordered list of line items linked through the StockHasItems join table. Its CommonPojo
 * operations forward to a StockDao held in a transient field. That DAO must be supplied through
 * the constructor or setStockDao before save, update, delete or getAllCommonPojo is called, or
 * these methods throw NullPointerException.
 */
package com.inventory;

import com.CommonPojo;
import com.inventory.vendor.VendorPojo;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "Stock")
public class StockPojo  implements CommonPojo, Serializable
{

	/**
	 * The database assigns the id on insert; StockImpl.addStock reads it back to build the line
	 * item barcodes.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private int stockId;

	private String stockName;

	/**
	 * Compared by StockImpl's date-range query; StockCellProcessor parses it from the pattern
	 * dd-MM-yyyy HH:mm.
	 */
	private LocalDateTime dateTime;

	@ManyToOne
	private VendorPojo vendor;


	private String stockStatus;
	/**
	 * @return the stockDao
	 */
	public StockDao getStockDao()
	{
		return stockDao;
	}

	/**
	 * @param stockDao the stockDao to set
	 */
	public void setStockDao(StockDao stockDao)
	{
		this.stockDao = stockDao;
	}


	/**
	 * Cascading ALL lets a single save or delete of the stock also cover its line items, and EAGER
	 * loading keeps them readable after StockImpl closes its session.
	 */
	@OneToMany(cascade =
	{ CascadeType.ALL }, fetch = FetchType.EAGER)
	@JoinTable(name = "StockHasItems", joinColumns =
	@JoinColumn(name = "stockId", nullable = false, updatable = false),
	inverseJoinColumns =
	@JoinColumn(name = "stockLineItemId", nullable = false, updatable = false))
	private List<StockLineItemPojo> stockLineItem = new ArrayList<StockLineItemPojo>();

	/**
	 * Not persisted; it only routes the CommonPojo calls.
	 */
	@Transient
	StockDao stockDao;

	public StockPojo() { }

	public StockPojo(StockDao stockDao)
	{
		this.stockDao = stockDao;
	}

	public int getStockId()
	{
		return stockId;
	}

	public void setStockId(int stockId)
	{
		this.stockId = stockId;
	}

	public String getStockName()
	{
		return stockName;
	}

	public void setStockName(String stockName)
	{
		this.stockName = stockName;
	}

	public LocalDateTime getDateTime()
	{
		return dateTime;
	}

	public void setDateTime(LocalDateTime datetime)
	{
		this.dateTime = datetime;
	}

	public List<StockLineItemPojo> getStockLineItem()
	{
		return stockLineItem;
	}

	public void setStockLineItem(List<StockLineItemPojo> stockLineItem)
	{
		this.stockLineItem = stockLineItem;
	}

	public VendorPojo getVendor()
	{
		return vendor;
	}

	public void setVendor(VendorPojo vendor)
	{
		this.vendor = vendor;
	}

	public String getStockStatus() {
		return stockStatus;
	}

	public void setStockStatus(String stockStatus) {
		this.stockStatus = stockStatus;
	}

	@Override
	public void save()
	{
		stockDao.addStock(this);
	}

	@Override
	public int update()
	{
		return stockDao.updateStock(this);
	}

	@Override
	public int delete()
	{
		return stockDao.deleteStock(this);
	}

	@Override
	public List<? extends CommonPojo> getAllCommonPojo()
	{
		return stockDao.getstocks();
	}

	@Override
	public List<String> validate()
	{
		List<String> errorMessage = new ArrayList<String>();
		// An empty list means the stock passed validation; the vendor is the only field checked.
		if (vendor == null)
		{
			errorMessage.add("Vendor is Not Selected");
		}
		return errorMessage;
	}

	/**
	 * Both vendor helpers throw NullPointerException when no vendor is set.
	 */
	public String getVendorname()
	{
		return vendor.getVendorname();
	}

	public String getOrganization()
	{
		return vendor.getOrganization();
	}
}
