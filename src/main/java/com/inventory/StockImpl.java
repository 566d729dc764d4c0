/*
 * Persists StockPojo records through Hibernate sessions taken from DBUtil. Every method opens its
 * own session and closes it in a finally block, so no entity returned here is attached to an open
 * session. Writes run in a transaction that is rolled back if it is still active when an exception
 * is caught. addStock saves the stock with its cascaded line items and then, in the same
 * transaction, rewrites each line item's barcode using its generated id. addStock rethrows on
 * failure, updateStock and deleteStock return 1, and the reads return an empty list or null.
 */
package com.inventory;

import com.DBUtil;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

public class StockImpl implements StockDao
{

	@PostConstruct
	public void init()
	{

	}

	/**
	 * This service is to create number of entries in back end using hibernet
	 * configuration
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void addStock(StockPojo oStockPojo)
	{
		Session session = DBUtil.getSession();

		try
		{
			Transaction tx = session.beginTransaction();

			// StockPojo uses an IDENTITY id, so save inserts the row at once and returns the key
			// the database assigned; the cascade also stores the line items, which gives them
			// their sequence ids.
			int stockId = (Integer) session.save(oStockPojo);

			System.out.println("Stock Saved with ID: "+stockId);

			// Runs before the commit and in the same session, so the barcode changes are written
			// in the same transaction as the insert; updateBarcode catches its own failures and
			// returns false instead of throwing.
			updateBarcode(stockId, session);

			tx.commit();
		}
		catch (Exception e){
			if (session.getTransaction().isActive())
			{
				session.getTransaction().rollback();
			}
			System.out.println("Exception on add stock");
			// Rethrown after the rollback so that callers see the failure; the success message
			// below prints only when the commit went through.
			throw e;
		}
		finally
		{
			session.close();

		}
		System.out.println("stock Added Successfully");

	}

	/**
	 * Appends the generated line item id to the barcode of every line item
	 * of the given stock.
	 */
	private Boolean updateBarcode(int id, Session session){

		StockPojo stockResult = null;
		String barCode;
		try
		{
			Criteria criteria = session.createCriteria(StockPojo.class);
			criteria.add(Restrictions.eq("stockId", id));
			stockResult = (StockPojo) criteria.uniqueResult();

			for(StockLineItemPojo item : stockResult.getStockLineItem()){
				barCode =item.getBarcode();

				// Example: a barcode of "AB12 " on line item 10005 becomes "AB1210005". A null
				// barcode or a missing stock throws here, and the catch turns that into a false
				// result.
				barCode = barCode.trim()+item.getStockLineItemId();
				item.setBarcode(barCode);

			}

			session.update(stockResult);
		}
		catch (Exception e)
		{
			System.out.println("Exception on update stock");
			return false;
		}
		System.out.println("Barcode Number Created Successfully");
		return true;
	}

	/**
	 * This service is to update number of entries in back end using hibernet
	 * configuration
	 */
	@SuppressWarnings("deprecation")
	@Override
	public int updateStock(StockPojo oStockPojo)
	{
		// 0 on success, 1 when any step threw and the transaction was rolled back.
		int errorCode = 0;
		Session session = DBUtil.getSession();

		try
		{
			Transaction tx = session.beginTransaction();
			session.update(oStockPojo);
			tx.commit();
		}
		catch (Exception e)
		{
			if (session.getTransaction().isActive())
			{
				session.getTransaction().rollback();
			}
			System.out.println("Exception on update stock");
			errorCode=1;
		}
		finally
		{
			session.close();
		}
		System.out.println("stock Updated Successfully");
		return errorCode;
	}

	/**
	 * This service is to delete number of entries in back end using hibernet
	 * configuration
	 */
	@SuppressWarnings("deprecation")
	@Override
	public int deleteStock(StockPojo oStockPojo)
	{
		int errorCode = 0;
		Session session = DBUtil.getSession();

		try
		{
			Transaction tx = session.beginTransaction();
			int id = oStockPojo.getStockId();
			// Only the id of the argument is used; the row is loaded again in this session before
			// it is deleted.
			StockPojo stockDel = session.get(StockPojo.class, id);
			session.delete(stockDel);
			tx.commit();
		}
		catch (Exception e){
			if (session.getTransaction().isActive())
			{
				session.getTransaction().rollback();
			}
			System.out.println("Exception on delete stock");
			errorCode = 1;
		}
		finally
		{
			session.close();
		}
		System.out.println("stock Deleted Syccessfully");
		return errorCode;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StockPojo> getstocks(LocalDateTime fromDate, LocalDateTime toDate)
	{
		List<StockPojo> list = new ArrayList<>();
		Session session = DBUtil.getSession();
		try
		{
			// BETWEEN includes both bounds, so a stock stamped exactly at fromDate or toDate is
			// returned.
			String hqlQuery = "FROM StockPojo WHERE dateTime BETWEEN :fromDate AND :toDate";

			list = session.createQuery(hqlQuery)
					.setParameter("fromDate", fromDate)
					.setParameter("toDate", toDate)
					.list();

		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Exception on get stocks");
		}
		finally
		{
			session.close();
		}
		return list;
	}

	/**
	 * This service is to get (single) number of entries in back end using
	 * hibernet configuration
	 */
	@SuppressWarnings({ "deprecation" })
	@Override
	public StockPojo getStock(StockPojo oStockPojo)
	{
		Session session = DBUtil.getSession();
		StockPojo stockResult = null;
		try
		{
			Transaction tx = session.beginTransaction();
			// Only stockId is read from the argument; the result is null when no row matches or
			// the query fails.
			int id = oStockPojo.getStockId();
			Criteria criteria = session.createCriteria(StockPojo.class);
			criteria.add(Restrictions.eq("stockId", id));
			stockResult = (StockPojo) criteria.uniqueResult();

			tx.commit();
		}
		catch (Exception e)
		{
			System.out.println("Exception on get stock");
		}
		finally
		{
			session.close();
		}

		return stockResult;
	}

	/**
	 * This service is to get number of entries in back end using hibernet
	 * configuration
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StockPojo> getstocks()
	{
		Session session = DBUtil.getSession();
		List<StockPojo> allStocks = new ArrayList<StockPojo>();
		try
		{
			String hqlQuery = "FROM StockPojo";
			// Returns every stock; if the query fails, the empty list created above is returned.
			allStocks = session.createQuery(hqlQuery).list();

		}
		catch (Exception e)
		{
			System.out.println("Exception on get stocks 2nd");
		}
		finally
		{
			session.close();
		}

		return allStocks;
	}

}
