/*
 * Stores invoices with Hibernate, taking a session from DBUtil in each public method and closing
 * it in a finally block, so no session outlives a call. Saving an invoice also lowers stock
 * quantities and records a customer payment in the same transaction, so the three writes commit or
 * roll back together. updateInvoice and deleteInvoice report failure as return code 1 instead of
 * throwing. getinvoices, getInvoices and getInvoice return an empty list or null when they fail.
 */
package com.selmebex.createinvoice;

import com.DBUtil;
import com.inventory.StockLineItemPojo;
import com.selmebex.customerpayment.CustomerPaymentPojo;
import com.velverex.customer.CustomerPojo;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class InvoiceImpl implements InvoiceDao {
    public InvoiceImpl() {
    }

    @PostConstruct
    public void init() {
    }

    @Override
    public void addInvoice(InvoicePojo invoice) {
        Session session = DBUtil.getSession();
        Transaction tx = session.beginTransaction();
        try {
            // Stock is adjusted and the payment saved before the invoice itself; all of it stays
            // uncommitted until commit, so an exception at any step rolls back every write.
            updateStockLineItem(invoice, session);
            updateCustomerPayment(invoice, session);
            session.save(invoice);
            tx.commit();
            System.out.println("invoice Saved Successfully");
        } catch (Exception e) {
            tx.rollback();
            System.out.println("Error occured");
            // The caller must not take a rolled back invoice for a saved one.
            throw e;
        } finally {
            session.close();
        }
    }

    /**
     * Update stock Items with Quantity
     */
    private void updateStockLineItem(InvoicePojo invoice,Session session){
        // Walks the invoice lines in order and looks each one up as a stock row keyed by the
        // line's item id.
        List<TableDataPojo> tableData = invoice.getTableData();
        int count = 0;
        for (TableDataPojo td : tableData) {
            // Lines whose item id has no stock row are skipped and not counted.
            StockLineItemPojo stockItem = session.get(StockLineItemPojo.class, td.getItemId());
            if (stockItem != null) {
                Double dbQty = stockItem.getQuantity();
                Double purchasedQty = Double.valueOf(td.getQuantity());
                // Stock is lowered only when it covers the purchase: with 10 in stock, a quantity
                // of 3 leaves 7, while 12 leaves the row at 10 and the invoice is still saved.
                if (dbQty >= purchasedQty) {
                    stockItem.setQuantity((dbQty - purchasedQty));
                    session.update(stockItem);
                }
                count++;
                // Every 50th found item pushes pending updates to the database and empties the
                // session cache; the invoice has not been saved yet at that point.
                if (count % 50 == 0) {
                    //flush a batch of updates and release memory:
                    session.flush();
                    session.clear();
                }
            }
        }
    }

    /**
     * Records the amount paid with this invoice as a payment dated at the invoice time and linked
     * to both the invoice and its customer; it is saved in the caller's session and transaction.
     */
    private void updateCustomerPayment(InvoicePojo invoice,Session session){
        CustomerPaymentPojo custPayment = new CustomerPaymentPojo();
        custPayment.setInvoice(invoice);
        custPayment.setCustomer(invoice.getCustomer());
        custPayment.setPaymentDateTime(invoice.getInvoiceDateTime());
        custPayment.setPaidAmount(invoice.getPaidAmount());
        session.save(custPayment);
    }

    @Override
    public int updateInvoice(InvoicePojo invoice) {
        // 0 means the update committed, 1 means an exception was caught; the session is closed
        // either way.
        int errorCode = 0;
        Session session = DBUtil.getSession();
        try {
            Transaction tx = session.beginTransaction();
            session.update(invoice);
            tx.commit();
        } catch (Exception e) {
            System.out.println(" Update invoice exception");
            errorCode = 1;
        } finally {
            session.close();
        }
        System.out.println("invoice Updated Successfully");
        return errorCode;
    }

    @Override
    public int deleteInvoice(InvoicePojo invoice) {
        int errorCode = 0;
        Session session = DBUtil.getSession();
        try {
            Transaction tx = session.beginTransaction();
            int id = invoice.getInvoiceId();
            // The invoice is reloaded by id in this session so the delete acts on a persistent
            // instance; with CascadeType.ALL on tableData, its lines are removed with it.
            InvoicePojo invoiceDel = session.get(InvoicePojo.class, id);
            session.delete(invoiceDel);
            tx.commit();
        } catch (Exception e) {
            System.out.println("exception on delete invoice");
            errorCode = 1;
        } finally {
            session.close();
        }
        System.out.println("Invoice Deleted Syccessfully");
        return errorCode;
    }

    @Override
    public List<InvoicePojo> getinvoices(LocalDateTime fromDate, LocalDateTime toDate) {
        Session session = DBUtil.getSession();
        // This empty list is returned as is if the query throws.
        List<InvoicePojo> allInvoices = new ArrayList<>();
        try {
            Transaction tx = session.beginTransaction();
            Criteria criteria = session.createCriteria(InvoicePojo.class);
            // Restrictions.between maps to SQL BETWEEN, so invoices dated exactly at fromDate or
            // toDate are included.
            criteria.add(Restrictions.between("invoiceDateTime", fromDate, toDate));
            allInvoices = (List<InvoicePojo>) criteria.list();
            // The lines are loaded lazily, and the details dialog reads them after the session is
            // closed.
            allInvoices.forEach(invoice -> Hibernate.initialize(invoice.getTableData()));
            tx.commit();
        } catch (Exception e) {
            System.out.println("exception on get invoices");
        } finally {
            session.close();
        }
        return allInvoices;
    }

    @Override
    public InvoicePojo getInvoice(InvoicePojo invoice) {
        Session session = DBUtil.getSession();
        InvoicePojo invoiceResult = null;
        try {
            Transaction tx = session.beginTransaction();
            // Only the argument's id is read; the result is null when no row has that id or the
            // query throws.
            int id = invoice.getInvoiceId();
            Criteria criteria = session.createCriteria(InvoicePojo.class);
            criteria.add(Restrictions.eq("invoiceId", id));
            invoiceResult = (InvoicePojo) criteria.uniqueResult();
            tx.commit();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            session.close();
        }
        return invoiceResult;
    }

    public List<InvoicePojo> getInvoices(CustomerPojo customer) {
        Session session = DBUtil.getSession();
        List<InvoicePojo> allInvoices = new ArrayList<>();
        try {
            Transaction tx = session.beginTransaction();
            Criteria criteria = session.createCriteria(InvoicePojo.class);
            // Matches on the customer association by its key; the lines are not initialized here,
            // unlike in getinvoices.
            criteria.add(Restrictions.eq("customer", customer));
            allInvoices = (List<InvoicePojo>) criteria.list();
            tx.commit();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            session.close();
        }
        return allInvoices;
    }

    public List<Object[]> getInvoiceCount() {
        Session session = DBUtil.getSession();
        // Groups on the exact invoiceDateTime, so every distinct timestamp forms its own group;
        // each row is an array of the date-time and its count (a Long).
        ProjectionList projectionList = Projections.projectionList()
                .add(Projections.groupProperty("invoiceDateTime"))
                .add(Projections.rowCount());
        // No transaction is opened and no exception is caught here, unlike in the other queries;
        // finally still closes the session once the list has been built.
        try {
            Criteria criteria = session.createCriteria(InvoicePojo.class);
            criteria.setProjection(projectionList);
            // Two invoices at 10:00 and one at 11:00, for example, give two rows: [10:00, 2] and
            // [11:00, 1].
            List<Object[]> results = criteria.list();
            System.out.print(results.size());
            return results;
        } finally {
            session.close();
        }
    }

    /**
     * Runs getInvoiceCount once outside the UI, which prints only the number of groups.
     */
    public static void main(String... args) {
        InvoiceImpl inv = new InvoiceImpl();
        inv.getInvoiceCount();
    }
}
