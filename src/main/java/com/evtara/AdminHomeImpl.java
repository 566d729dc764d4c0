/*
 * Counts invoices per calendar day for the admin dashboard. One query loads every invoice in the
 * date range. Each day in the range is then matched against those invoices in memory, which gives
 * a list of (date, count) entries.
 */
package com.evtara;

import com.DBUtil;
import com.selmebex.createinvoice.InvoicePojo;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.hibernate.Session;

public class AdminHomeImpl  {

	@PostConstruct
	public void init() {
	}

	/**
	 * Returns one (LocalDate, Integer) entry per day, from fromDate inclusive to toDate exclusive;
	 * a day with no invoices gets a count of 0.
	 */
	public List<AbstractMap.SimpleEntry> getRowCount(LocalDate fromDate, LocalDate toDate) {
		Session session = DBUtil.getSession();
		List<AbstractMap.SimpleEntry> allCounts = new ArrayList<>(5);
		try {
			List<InvoicePojo> invoices = session.createQuery(
					"from InvoicePojo WHERE invoiceDateTime BETWEEN :stDate AND :edDate ")
					.setParameter("stDate", fromDate.atTime(LocalTime.MIN))
					.setParameter("edDate", toDate.atTime(LocalTime.MAX))
					.list();

			// one entry per day, from fromDate up to (but excluding) toDate
			for (LocalDate date = fromDate ; date.isBefore(toDate ); date = date.plusDays(1))
			 {
				int count = 0;
				for (InvoicePojo inv : invoices) {
					// A match is made by comparing the invoice's ISO date text with the day's
					// text.
					if (inv.getInvoiceDateTime().format(DateTimeFormatter.ISO_DATE)
							.equals(date.toString())) {
						count = count +1;
					}
				}
				AbstractMap.SimpleEntry entry;
				entry = new AbstractMap.SimpleEntry(date, count);
				allCounts.add(entry);
			}
		} catch (Exception e) {
			System.out.println("Exception occured while admin home");
			return allCounts;
		} finally {
			session.close();
		}
		return allCounts;
	}

	

}
