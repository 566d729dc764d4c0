package com.inventory;

import com.DBUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class StockLineItemImpl implements StockLineItemDao {

	/**
	 * This field is shared by all the methods; each one opens its own session into it and closes it
	 * when done.
	 */
	Session session;

	@PostConstruct
	public void init() {

	}

	@Override
	public void addStockLineItem(StockLineItemPojo stockLineItem) {

	}

	/**
	 * Only sets barcodeGeneratedFlag on the stored row; the other fields of the argument are
	 * ignored. Returns 0, or 1 when the update fails and is rolled back.
	 */
	@Override
	public int updateStockLineItem(StockLineItemPojo stockLineItem) {
		session = DBUtil.getSession();
		Transaction tx = null;
		try {
			StockLineItemPojo stockItem = session.get(StockLineItemPojo.class, stockLineItem.getStockLineItemId());

			if (stockItem != null) {

				tx = session.beginTransaction();
				
				stockItem.setBarcodeGeneratedFlag(true);
				
				session.update(stockItem);
				tx.commit();
			}
		} catch (Exception e) {
			if (tx != null && tx.isActive()) {
				tx.rollback();
			}
			System.out.println("Exception on update stockLineItem");
			return 1;
		} finally {
			session.close();
		}

		return 0;
	}

	@Override
	public int deleteStockLineItem(StockLineItemPojo stockLineItem) {
		// 0 when the delete committed, 1 when an exception was caught.
		int errorCode = 0;
		session = DBUtil.getSession();
		try {
			Transaction tx = session.beginTransaction();
			StockLineItemPojo stockItem = session.get(StockLineItemPojo.class, stockLineItem.getStockLineItemId());
			// The property values stay: the property and other lines still hold them.
			stockItem.getValues().clear();
			session.delete(stockItem);
			tx.commit();
		} catch (Exception e) {
			System.out.println("Exception on delete stockLineItem");
			errorCode = 1;
		} finally {
			session.close();
		}
		return errorCode;
	}

	@Override
	public List<StockLineItemPojo> getstockLineItems() {

		session = DBUtil.getSession();

		List<StockLineItemPojo> allStockItems = new ArrayList<StockLineItemPojo>();

		try {
			String hqlQuery = "FROM StockLineItemPojo";
			allStockItems = session.createQuery(hqlQuery).list();

		} catch (Exception e) {
			System.out.println("Exception on get stockLineItem");
		} finally {
			session.close();
		}

		return allStockItems;
	}

	public StockLineItemPojo getStockItem(String barcodeNumber) {

		session = DBUtil.getSession();
		StockLineItemPojo stockResult = null;

		try {
			System.out.println("barcode: " + barcodeNumber);

			Transaction tx = session.beginTransaction();
			
			// LIKE treats % and _ in the barcode as wildcards. With several matches, the last one
			// in the list is returned; with none, the result is null.
			Query query = session.createQuery("FROM StockLineItemPojo WHERE barcode LIKE :barcodeNum");
			query.setParameter("barcodeNum", barcodeNumber.trim());
			List<StockLineItemPojo> items = query.list();

			if(items != null){
				
				for(StockLineItemPojo itm : items)
				{
					System.out.println("in for loop stock items");
					stockResult = itm;
					System.out.println("returned barcode " +stockResult.getBarcode() );
				}
				
			}else{
				System.out.println("items equals null");
			}
			
			tx.commit();
			
		} catch (Exception e) {
			System.out.println("Exception on get stockLine Item");
		} finally {
			session.close();
		}
		return stockResult;
	}
	
	
	/**
	 * Subtracts each requested quantity from the stored one, for example stored 10 and requested 3
	 * leaves 7. A line with less stock than requested is left unchanged. All the lines commit in
	 * one transaction; on a failure it is rolled back and the exception is thrown on.
	 */
	public void updateStockLineItems(List<StockLineItemPojo> data) {
		
		session = DBUtil.getSession();
		Transaction tx = session.beginTransaction();
		try {
			StockLineItemPojo stockItem;
			int count =0;
			for (StockLineItemPojo td : data) {

				stockItem = session.get(StockLineItemPojo.class, td.getStockLineItemId());

				if (stockItem != null) {

					Double dbQty = stockItem.getQuantity();
					Double purchasedQty = td.getQuantity();

					if ((dbQty >= purchasedQty)) {
						stockItem.setQuantity(dbQty - purchasedQty);

						session.update(stockItem);

					}
				
					count++;
					// flush and clear the session in batches of 50
					if (count % 50 == 0) {
						session.flush();
						session.clear();
					}
				}
			}
			tx.commit();
		} catch (RuntimeException e) {
			if (tx.isActive()) {
				tx.rollback();
			}
			throw e;
		} finally {
			session.close();
		}
	}
}
