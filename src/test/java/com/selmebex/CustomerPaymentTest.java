/*
 * Tests the Customer Payment screen and its DAO against an invoice with a total of 500 and 200
 * paid at save. That save leaves one stored payment of 200.0. Each test sets the invoice field
 * before pickInvoice or payments reads it. pickInvoice is called again after every change before
 * the pending amount is checked.
 */
package com.selmebex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.DaoFactory;
import com.TestSupport;
import com.selmebex.createinvoice.InvoicePojo;
import com.selmebex.customerpayment.CustomerPaymentPojo;
import com.velverex.customer.CustomerPojo;

import java.time.LocalDateTime;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Labeled;
import javafx.scene.input.KeyCode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.framework.junit5.ApplicationExtension;

@ExtendWith(ApplicationExtension.class)
class CustomerPaymentTest extends InvoiceRobot
{
	private InvoicePojo invoice;

	private List<String> payments()
	{
		// The amounts stay strings as stored, so a typed "100" reads back as "100", while the
		// payment made at invoice time reads "200.0".
		return DaoFactory.getCustomerPaymentDao().getCustomerPayments(invoice).stream()
				.map(CustomerPaymentPojo::getPaidAmount).toList();
	}

	/** Finds the customer and picks its invoice; returns once the payments are listed. */
	private void pickInvoice(int payments) throws Exception
	{
		findCustomer("#cellNumberField", "91234", "9123456780");
		clickOn("#invoiceIdCombo");
		// The combo popup must be open before its cells can be found. The wanted cell is the one
		// whose text starts with the invoice id and an underscore.
		clickOn(lookup(".combo-box-popup .list-cell").match((Labeled cell) -> cell.getText() != null
				&& cell.getText().startsWith(invoice.getInvoiceId() + "_")).queryAs(Node.class));
		// Waits up to 5 seconds for the expected number of payment rows, which shows that the
		// invoice has loaded.
		TestSupport.waitUntil(5, () -> rows("#table") == payments);
		assertEquals("500.0", text("#totalAmount"));
	}

	@Test
	void paymentsAreAddedUpdatedAndDeletedAgainstThePendingAmount() throws Exception
	{
		TestSupport.openDashboard(this);
		CustomerPojo ravi = InvoiceData.customer("Ravi Kumar", "9123456780");
		invoice = InvoiceData.invoice(ravi, LocalDateTime.now(), InvoiceData.stock().get("Polo"), "5", "500.0", "200.0");
		TestSupport.openMenu(this, "Invoice", "Customer Payment", "#invoiceIdCombo");

		pickInvoice(1);
		// 500 total less 200 paid leaves 300 pending, so 350 is refused as more than that.
		assertEquals("300.0", text("#pendingAmount"));
		type("#payAmount", "350");
		clickOn("#addButton");
		assertEquals("Pay amount is more than pending amount", text("#errorMessage"));
		type("#payAmount", "100");
		type(KeyCode.ENTER);
		assertEquals("Customer Payment saved successfully...", text("#errorMessage"));
		// After the 100 payment the invoice's paid amount is 200 + 100 = 300.
		assertEquals("300.0", DaoFactory.getInvoiceDao().getInvoice(invoice).getPaidAmount());
		assertEquals(List.of("200.0", "100"), payments());

		pickInvoice(2);
		// 500 - 300 leaves 200 pending.
		assertEquals("200.0", text("#pendingAmount"));
		clickRow("#table", 1);
		assertFalse(lookup("#updateButton").query().isDisabled());
		// Selecting the 100 row fills the pay field and enables the update button.
		assertEquals("100", text("#payAmount"));
		type("#payAmount", "150");
		clickOn("#updateButton");
		assertEquals("Updated Successfully", text("#errorMessage"));
		assertEquals(List.of("200.0", "150"), payments());
		// Changing 100 to 150 makes the paid amount 200 + 150 = 350; deleting that payment
		// afterwards brings it back to 200.
		assertEquals("350.0", DaoFactory.getInvoiceDao().getInvoice(invoice).getPaidAmount());

		pickInvoice(2);
		clickRow("#table", 1);
		clickOn("Delete");
		clickOn("OK");
		assertEquals("Deleted Successfully", text("#errorMessage"));
		assertEquals(List.of("200.0"), payments());
		assertEquals("200.0", DaoFactory.getInvoiceDao().getInvoice(invoice).getPaidAmount());
	}

	@Test
	void aPaymentIsFoundByItsInvoiceAndOneThatCannotRaiseThePaidAmountIsRefused() throws Exception
	{
		TestSupport.resetDatabase();
		CustomerPojo ravi = InvoiceData.customer("Ravi Kumar", "9123456780");
		// An empty paid amount is saved, along with a payment record whose amount is empty.
		invoice = InvoiceData.invoice(ravi, LocalDateTime.now(), InvoiceData.stock().get("Polo"), "5", "500.0", "");
		CustomerPaymentPojo payment = new CustomerPaymentPojo();
		payment.setInvoice(invoice);
		payment.setCustomer(ravi);
		payment.setPaymentDateTime(LocalDateTime.now());
		payment.setPaidAmount("100");
		// the invoice's paid amount is empty, so it cannot be raised by 100
		assertThrows(RuntimeException.class, () -> DaoFactory.getCustomerPaymentDao().addCustomerPayment(payment));
		// The failed add stores nothing. A lookup made with the unsaved payment returns the
		// invoice's existing payment, with its empty amount.
		assertEquals(List.of(""), payments());
		assertEquals("", DaoFactory.getCustomerPaymentDao().getCustomerPayment(payment).getPaidAmount());
	}
}
