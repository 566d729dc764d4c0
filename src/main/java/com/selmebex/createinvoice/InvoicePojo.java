/*
 * Invoice entity in the invoices table, with an identity-generated id, one customer, a date-time,
 * total and paid amounts held as strings, and line items whose writes and deletes cascade. save,
 * update and delete forward to an InvoiceDao kept in a transient field, which only the InvoiceDao
 * constructor sets. With the no-argument constructor that field stays null, so those three calls
 * throw.
 */
package com.selmebex.createinvoice;

import com.CommonPojo;
import com.velverex.customer.CustomerPojo;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "invoices")
public class InvoicePojo implements CommonPojo, Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private  int invoiceId;
    @OneToOne
    CustomerPojo customer;
    private LocalDateTime invoiceDateTime;
    private String totalAmount;
    private String paidAmount; //Paid on that invoice
    @OneToMany(cascade = CascadeType.ALL)
    private List<TableDataPojo> tableData = new ArrayList<>();

    @Transient
    InvoiceDao invoiceDao;

    public InvoicePojo() {
    }

    public InvoicePojo(InvoiceDao invoiceDao) {
        this.invoiceDao = invoiceDao;
    }

    /**
     * Both delegate to customer, so they need it set first.
     */
    public String getCustomerName() {
        return customer.getCustomerName();
    }

    public String getCellNumber() {
        return customer.getCellNumber();
    }
    public int getInvoiceId() {
        return invoiceId;
    }

    public  void setInvoiceId(int invoiceId) {
        this.invoiceId = invoiceId;
    }

    public CustomerPojo getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerPojo customer) {
        this.customer = customer;
    }

    public LocalDateTime getInvoiceDateTime() {
        return invoiceDateTime;
    }

    public void setInvoiceDateTime(LocalDateTime invoiceDateTime) {
        this.invoiceDateTime = invoiceDateTime;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public List<TableDataPojo> getTableData() {
        return tableData;
    }

    public void setTableData(List<TableDataPojo> tableData) {
        this.tableData = tableData;
    }

    @Override
    public void save() {
        invoiceDao.addInvoice(this);
    }

    @Override
    public int update() {
        return invoiceDao.updateInvoice(this);
    }

    @Override
    public int delete() {
       return  invoiceDao.deleteInvoice(this);
    }

    @Override
    public List<? extends CommonPojo> getAllCommonPojo() {
    return null;
    }

    /**
     * An empty list means the invoice passed. A missing customer, a missing date and an empty line
     * list each add one message. tableData must not be null, because isEmpty is called on it.
     */
    @Override
    public List<String> validate() {
        List<String> errorMessage = new ArrayList<>();
        if(customer == null )
            errorMessage.add("Customer Details are Empty");
        if(invoiceDateTime == null )
            errorMessage.add(" Date is Empty");
        if(tableData.isEmpty())
            errorMessage.add(" Table is Empty");
        return errorMessage;
    }
}
