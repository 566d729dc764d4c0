/*
 * Runs the Create Invoice screen end to end through the InvoiceRobot steps. It finds a customer by
 * id, name or cell number, adds lines by combo boxes and by barcode, removes a line, takes payment
 * and saves. It then reads the invoice, its payment and the lowered stock back through the DAOs.
 * Quantities and prices follow from the InvoiceData lines Polo 10 x 100, Tee 5 x 50 and Sneaker 3
 * x 300. One test resets the database and saves straight through InvoiceData without opening any
 * screen.
 */
package com.selmebex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.DaoFactory;
import com.TestSupport;
import com.inventory.StockLineItemPojo;
import com.selmebex.createinvoice.InvoiceImpl;
import com.selmebex.createinvoice.InvoicePojo;
import com.selmebex.customerpayment.CustomerPaymentPojo;
import com.velverex.customer.CustomerPojo;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import javafx.scene.input.KeyCode;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.framework.junit5.ApplicationExtension;

@ExtendWith(ApplicationExtension.class)
class CreateInvoiceTest extends InvoiceRobot
{
	@Test
	void invoiceIsBuiltSavedAndLowersStock() throws Exception
	{
		TestSupport.openDashboard(this);
		CustomerPojo ravi = InvoiceData.customer("Ravi Kumar", "9123456780");
		Map<String, StockLineItemPojo> stock = InvoiceData.stock();
		// Pins the barcode stored for the first seeded line; the scan below types a barcode read
		// from the same map.
		assertEquals("101010010000", stock.get("Polo").getBarcode());
		TestSupport.openMenu(this, "Invoice", "Create Invoice", "#barcode");

		// Saving with neither a customer nor any line is refused.
		clickOn("Save and Print");
		assertEquals("Customer Or Invoice Data Not Available", text("#errorMessage"));

		findCustomer("#customerIdtextField", "" + ravi.getId(), "" + ravi.getId());
		assertEquals("12 Park Street", text("#addressLine1"));
		// Clearing between lookups shows that each of the three search fields finds the customer
		// on its own; the empty address afterwards shows that the clear empties the details.
		clickOn("#customerDetailsClear");
		findCustomer("#customerName", "Ravi", "Ravi Kumar");
		clickOn("#customerDetailsClear");
		assertEquals("", text("#addressLine1"));
		findCustomer("#cellNumberField", "91234", "9123456780");
		assertEquals("Pune", text("#locality"));
		// A customer alone, with no lines, is still refused.
		clickOn("Save and Print");
		assertEquals("Customer Or Invoice Data Not Available", text("#errorMessage"));

		// Polo by the combos: 12 is above the 10 available, 2 with 10 % off gives 180
		choose("#selectVendor", "Acme Traders");
		choose("#categoryCombo", "Shirts");
		choose("#productCombo", "Polo");
		choose("#selectSpec", "Size : M");
		assertEquals("10.0", text("#availableQuantity"));
		assertEquals("100", text("#mrp"));
		type("#quantity", "12");
		assertEquals("Quantity is more than available", text("#errorMessage"));
		assertTrue(lookup("#addProductToTable").query().isDisabled());
		type("#quantity", "2");
		type("#discount", "10");
		choose("#discountType", "%");
		// 2 x 100 = 200, less 10 % gives 180.
		assertEquals("180.0", text("#totalProductPrice"));
		clickOn("#addProductToTable");

		// Tee from the same category, flat 5 off
		choose("#selectVendor", "Acme Traders");
		choose("#categoryCombo", "Shirts");
		choose("#productCombo", "Tee");
		choose("#selectSpec", "Size : L");
		type("#quantity", "1");
		type("#discount", "5");
		choose("#discountType", "Flat");
		// 1 x 50 = 50, less a flat 5 gives 45.
		assertEquals("45.0", text("#totalProductPrice"));
		clickOn("#addProductToTable");

		// Sneaker scanned twice: the second scan sees one less available; that line is removed
		String sneaker = stock.get("Sneaker").getBarcode();
		for (String available : new String[] { "3.0", "2.0" })
		{
			type("#barcode", sneaker);
			type(KeyCode.ENTER);
			// The expected count drops from 3.0 to 2.0 because the first sneaker row already holds
			// one of the three, although nothing is saved yet.
			assertEquals(available, text("#availableQuantity"));
			type("#quantity", "1");
			// Enter in the quantity field adds the line without a click on the add button.
			type(KeyCode.ENTER);
		}
		assertEquals(4, rows("#table"));
		// 180 + 45 + 300 + 300 = 825. Removing row index 3, the second sneaker, leaves 525.
		assertEquals("825.0", text("#total"));
		clickRow("#table", 3);
		clickOn("#removeButton");
		assertEquals(3, rows("#table"));
		assertEquals("525.0", text("#total"));

		// With 600 taken against 525, the paid amount is capped at the total and 75 is returned.
		type("#amountTaken", "600");
		assertEquals("525.0", text("#paid"));
		assertEquals("75.0", text("#returnAmount"));

		clickOn("Save and Print");
		TestSupport.waitUntil(10, () -> lookup("#printTable").tryQuery().isPresent());
		assertEquals(3, rows("#printTable"));
		assertEquals("Id: " + ravi.getId() + " Ravi Kumar", text("#customerNameLabel"));
		assertEquals("Total : 525.0/-", text("#totalLabel"));
		assertEquals("Corner Shop", text("#shopNameLabel"));
		// The print window is hidden on the FX thread through interact. The test then waits for
		// the saved message and the emptied form.
		clickOn("#printButton");
		Window print = lookup("#printTable").query().getScene().getWindow();
		interact(print::hide);
		TestSupport.waitUntil(10, () -> "Invoice saved successfully...".equals(text("#errorMessage")));
		assertEquals(0, rows("#table"));
		assertEquals("", text("#customerName"));

		// Invoices are read for all of today, from midnight to the next midnight.
		List<InvoicePojo> invoices = DaoFactory.getInvoiceDao().getinvoices(
				LocalDate.now().atStartOfDay(), LocalDate.now().plusDays(1).atStartOfDay());
		assertEquals(1, invoices.size());
		InvoicePojo invoice = invoices.get(0);
		assertEquals("525.0", invoice.getTotalAmount());
		assertEquals("525.0", invoice.getPaidAmount());
		assertEquals(ravi.getId(), invoice.getCustomer().getId());
		assertEquals(List.of("Polo(Size : M)", "Tee(Size : L)", "Sneaker(Size : M)"),
				invoice.getTableData().stream().map(l -> l.getProductName()).toList());
		Map<String, StockLineItemPojo> after = InvoiceData.stockLines();
		// Polo is 10 - 2 = 8, Tee is 5 - 1 = 4 and Sneaker is 3 - 1 = 2; the removed row lowers
		// nothing.
		assertEquals(8.0, after.get("Polo").getQuantity());
		assertEquals(4.0, after.get("Tee").getQuantity());
		assertEquals(2.0, after.get("Sneaker").getQuantity());
		// The save also stores one customer payment for the paid amount.
		List<CustomerPaymentPojo> payments = DaoFactory.getCustomerPaymentDao().getCustomerPayments(invoice);
		assertEquals(1, payments.size());
		assertEquals("525.0", payments.get(0).getPaidAmount());

		// a second invoice on the same visit: the stock the first left, Flat chosen again, a part payment
		findCustomer("#customerIdtextField", "" + ravi.getId(), "" + ravi.getId());
		choose("#selectVendor", "Acme Traders");
		choose("#categoryCombo", "Shirts");
		choose("#productCombo", "Polo");
		choose("#selectSpec", "Size : M");
		// The screen offers the 8 that the first save left, not the seeded 10.
		assertEquals("8.0", text("#availableQuantity"));
		type("#quantity", "1");
		type("#discount", "10");
		choose("#discountType", "Flat");
		// 1 x 100 less a flat 10 gives 90. Only 40 is then taken, a part payment.
		assertEquals("90.0", text("#totalProductPrice"));
		clickOn("#addProductToTable");
		type("#amountTaken", "40");
		clickOn("Save and Print");
		TestSupport.waitUntil(10, () -> lookup("#printTable").tryQuery().isPresent());
		interact(lookup("#printTable").query().getScene().getWindow()::hide);
		TestSupport.waitUntil(10, () -> "Invoice saved successfully...".equals(text("#errorMessage")));
		invoices = DaoFactory.getInvoiceDao().getinvoices(
				LocalDate.now().atStartOfDay(), LocalDate.now().plusDays(1).atStartOfDay());
		assertEquals(2, invoices.size());
		// Each invoice has exactly one payment, equal to its own paid amount, whether paid in full
		// or in part.
		for (InvoicePojo each : invoices)
		{
			payments = DaoFactory.getCustomerPaymentDao().getCustomerPayments(each);
			assertEquals(List.of(each.getPaidAmount()), payments.stream().map(p -> p.getPaidAmount()).toList());
		}
	}

	@Test
	void rowPriceFollowsTheDiscountAndTheAvailableQuantity() throws Exception
	{
		TestSupport.openDashboard(this);
		InvoiceData.stock();
		TestSupport.openMenu(this, "Invoice", "Create Invoice", "#barcode");
		choose("#selectVendor", "Acme Traders");
		choose("#categoryCombo", "Shirts");
		choose("#productCombo", "Polo");
		choose("#selectSpec", "Size : M");

		// choosing a discount type does not let 12 of the 10 available in
		type("#quantity", "12");
		type("#discount", "10");
		choose("#discountType", "%");
		assertTrue(lookup("#addProductToTable").query().isDisabled());

		// quantity and discount edited after the type keep the discount applied
		type("#quantity", "2");
		// 2 x 100 with 10 % off gives 180; raising the discount to 20 gives 160.
		assertEquals("180.0", text("#totalProductPrice"));
		type("#discount", "20");
		assertEquals("160.0", text("#totalProductPrice"));
		clickOn("#addProductToTable");
		assertEquals("160.0", text("#total"));

		// Remove with no row selected removes nothing
		clickOn("#removeButton");
		assertEquals(1, rows("#table"));
	}

	@Test
	void aFailedSaveReachesTheCallerAndCountsAreRows() throws Exception
	{
		// The database is reset without opening any screen; these saves go straight through the
		// pojos.
		TestSupport.resetDatabase();
		StockLineItemPojo polo = InvoiceData.stock().get("Polo");
		CustomerPojo unsaved = new CustomerPojo();
		unsaved.setCustomerName("Ravi Kumar");
		// A customer that was never saved makes the invoice save throw. Polo stays at 10, so the
		// failed save lowered no stock.
		assertThrows(RuntimeException.class,
				() -> InvoiceData.invoice(unsaved, LocalDateTime.now(), polo, "2", "200.0", "200.0"));
		assertEquals(10.0, InvoiceData.stockLines().get("Polo").getQuantity());

		InvoiceData.invoice(InvoiceData.customer("Ravi Kumar", "9123456780"), LocalDateTime.now(), polo, "2",
				"200.0", "200.0");
		// getInvoiceCount returns Object arrays; the second column holds the count as a Long, 1
		// after the one good save.
		Object[] row = new InvoiceImpl().getInvoiceCount().get(0);
		assertEquals(1L, row[1]);
	}

	@Test
	void addNewCustomerOpensTheCustomerForm() throws Exception
	{
		TestSupport.openDashboard(this);
		InvoiceData.customer("Ravi Kumar", "9123456780");
		InvoiceData.customer("Ravi Kumar", "9123456781");
		TestSupport.openMenu(this, "Invoice", "Create Invoice", "#barcode");
		// a name two customers share finds no one, not an empty customer 0
		pickSuggestion("#customerName", "Ravi", "Ravi Kumar");
		TestSupport.waitUntil(10, () -> "No Customer Found with this Name".equals(text("#errorMessage")));
		// The customer id field stays empty.
		assertEquals("", text("#customerIdtextField"));
		clickOn("Add new customer");
		// Add new customer opens the customer form, recognised by its table.
		TestSupport.waitUntil(10, () -> lookup("#customerTable").tryQuery().isPresent());
	}
}
