package com.reports;

import static org.mockito.ArgumentMatchers.any;

import com.DaoFactory;
import com.TestSupport;
import com.inventory.StockPojo;
import com.inventory.vendor.VendorPojo;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.selmebex.createinvoice.InvoicePojo;
import com.selmebex.customerpayment.CustomerPaymentPojo;
import com.syvotix.ExpensePojo;
import com.syvotix.addvendorpayment.VendorPaymentPojo;
import com.velverex.customer.CustomerPojo;

import java.io.File;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.stream.Stream;

import javafx.stage.FileChooser;

import org.testfx.api.FxRobot;

/**
 * Seeds the rows other screens make, through the project's pojos and DAOs, and answers the
 * export's save dialog.
 */
public final class ReportFixtures
{
	private ReportFixtures()
	{
	}

	public static CustomerPojo customer(String name, String phone, String locality)
	{
		CustomerPojo customer = new CustomerPojo();
		customer.setCustomerName(name);
		customer.setCellNumber(phone);
		customer.setEmailId(name.replace(' ', '.').toLowerCase() + "@mail.in");
		customer.setAddressLine1("12 Lane");
		// no address line 2, as the CSV seed and the customer DAO demo store customers
		customer.setLocality(locality);
		customer.setPin("411001");
		DaoFactory.getCustomerDao().addCustomer(customer);
		return customer;
	}

	/** An invoice saved as Create Invoice saves it, which records its first payment. */
	public static InvoicePojo invoice(CustomerPojo customer, LocalDateTime at, String total, String paid)
	{
		InvoicePojo invoice = new InvoicePojo();
		invoice.setCustomer(customer);
		invoice.setInvoiceDateTime(at);
		invoice.setTotalAmount(total);
		invoice.setPaidAmount(paid);
		DaoFactory.getInvoiceDao().addInvoice(invoice);
		return invoice;
	}

	public static void customerPayment(InvoicePojo invoice, LocalDateTime at, String amount)
	{
		CustomerPaymentPojo payment = new CustomerPaymentPojo();
		payment.setInvoice(invoice);
		payment.setCustomer(invoice.getCustomer());
		payment.setPaymentDateTime(at);
		payment.setPaidAmount(amount);
		DaoFactory.getCustomerPaymentDao().addCustomerPayment(payment);
	}

	public static void vendorPayment(LocalDateTime at, String amount)
	{
		VendorPojo vendor = new VendorPojo();
		vendor.setVendorname("Metro Supplies");
		DaoFactory.getVendorDao().addVendor(vendor);
		StockPojo stock = new StockPojo();
		stock.setStockName("Rice lot");
		stock.setVendor(vendor);
		stock.setDateTime(at);
		DaoFactory.getstockDao().addStock(stock);
		VendorPaymentPojo payment = new VendorPaymentPojo();
		payment.setVendor(vendor);
		payment.setStock(stock);
		payment.setPaymentDate(at);
		payment.setPayAmount(amount);
		payment.setPaymentMethod("Cash");
		DaoFactory.getVendorPaymentDao().addVendorPayment(payment);
	}

	public static void expense(LocalDateTime at, String amount)
	{
		ExpensePojo expense = new ExpensePojo();
		expense.setExpenseDate(at);
		expense.setAmount(amount);
		expense.setPaymentMethod("Cash");
		DaoFactory.getExpenseDao().addExpense(expense);
	}

	/**
	 * Clicks the view's Export button while its save dialog answers with folder/name (Monocle
	 * cannot show the native dialog: it throws UnsupportedOperationException), and returns the
	 * text of the PDF written there.
	 */
	public static String exportAndReadPdf(FxRobot robot, Path folder, String name) throws Exception
	{
		TestSupport.fireWithChooser(robot, "#exportButton", FileChooser.class, c -> c.showSaveDialog(any()),
				folder.resolve(name).toFile());
		PdfReader reader = new PdfReader(written(folder, name).toString());
		try
		{
			return new PdfTextExtractor(reader).getTextFromPage(1);
		}
		finally
		{
			reader.close();
		}
	}

	/** The file the export wrote: the chosen path plus a timestamp and ".pdf". */
	private static File written(Path folder, String name)
	{
		return Stream.of(folder.toFile().listFiles())
				.filter(f -> f.getName().startsWith(name) && f.getName().endsWith(".pdf"))
				.findFirst().orElse(null);
	}
}
