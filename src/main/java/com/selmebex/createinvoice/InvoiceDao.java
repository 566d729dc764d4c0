/*
 * Contract for storing, changing, removing and looking up invoices, including a query by date
 * range, as InvoiceImpl implements it.
 */
package com.selmebex.createinvoice;

import java.time.LocalDateTime;
import java.util.List;

public interface InvoiceDao {
    public void addInvoice(InvoicePojo invoicePojo);
    public int  updateInvoice(InvoicePojo invoicePojo);
    public int deleteInvoice(InvoicePojo invoicePojo);
    public List<InvoicePojo> getinvoices(LocalDateTime fromDate, LocalDateTime toDate);
    public InvoicePojo getInvoice(InvoicePojo invoicePojo);
}
