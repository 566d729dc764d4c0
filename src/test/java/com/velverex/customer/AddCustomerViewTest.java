/*
 * One TestFX test drives the Add Customer screen from the CRM menu through refused input, saving,
 * searching, editing and deleting, and checks each step both in the on-screen table and through
 * the customer DAO. The steps run in order and build on one another: the two customers saved early
 * are the ones the search, update and delete steps act on. The invoice created for the edited
 * customer is what makes its deletion refused.
 */
package com.velverex.customer;

import static com.velverex.FormSteps.fill;
import static com.velverex.FormSteps.message;
import static com.velverex.FormSteps.pressAndExpect;
import static com.velverex.FormSteps.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.DaoFactory;
import com.TestSupport;
import com.reports.ReportFixtures;

import java.time.LocalDateTime;
import java.util.List;

import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;

@ExtendWith(ApplicationExtension.class)
class AddCustomerViewTest extends FxRobot
{
	/**
	 * Arguments go to fill as selector and value pairs; email, address line and PIN are fixed so
	 * each case differs only in name, phone and locality.
	 */
	private void enterCustomer(String name, String phone, String locality)
	{
		fill(this, "#customerName", name, "#phone", phone, "#emailId", "c@shop.in", "#addressLine1", "2 Hill Road",
				"#locality", locality, "#pin", "411001");
	}

	@Test
	void customersAreValidatedSavedListedFilteredUpdatedAndDeleted() throws Exception
	{
		TestSupport.openDashboard(this);
		TestSupport.openMenu(this, "CRM", "Add Customer", "#customerName");

		// An empty name and a five-digit phone give both the name and the phone message from one
		// press, and no row reaches the table.
		enterCustomer("", "12345", "Pune");
		pressAndExpect(this, "#saveButton", "Customer Name is Empty");
		assertTrue(message(this).contains("Phone number should be 10 digits"), message(this));
		assertEquals(0, rows(this, "#customerTable"));
		// a name longer than its column is refused by the database, and the screen says so
		enterCustomer("K".repeat(300), "9876543210", "Pune");
		pressAndExpect(this, "#saveButton", "Can not save Record");
		// The DAO is queried, not only the table, so a row stored despite the error message would
		// still fail the test.
		assertEquals(0, DaoFactory.getCustomerDao().getCustomers().size());
		// a customer whose fields were never set gets messages, not an exception
		assertTrue(new CustomerPojo().validate().containsAll(List.of("Customer Name is Empty", "Cell Number is Empty")));

		enterCustomer("Kiran", "9876543210", "Pune");
		pressAndExpect(this, "#saveButton", "Saved Successfully");
		enterCustomer("Lata", "9876543211", "Nashik");
		pressAndExpect(this, "#saveButton", "Saved Successfully");
		assertEquals(2, rows(this, "#customerTable"));

		// "nash" matches only Lata, through her locality Nashik with a capital N, so the filter
		// covers locality and ignores case.
		clickOn("#searchByTextField").write("nash");
		assertEquals(1, rows(this, "#customerTable"));
		clickOn("Lata");
		// Selecting the row loads it into the form; only the name is changed before updating.
		assertEquals("Lata", lookup("#customerName").queryAs(TextField.class).getText());
		fill(this, "#customerName", "Lata Rao");
		pressAndExpect(this, "#updateButton", "Updated Successfully");
		List<CustomerPojo> customers = DaoFactory.getCustomerDao().getCustomers();
		// Locality is checked as well as the new name, so an update that dropped the unchanged
		// fields would fail.
		assertTrue(customers.stream().anyMatch(c -> c.getCustomerName().equals("Lata Rao") && c.getLocality().equals("Nashik")));

		// a customer an invoice refers to is kept, and the screen says so
		ReportFixtures.invoice(customers.stream().filter(c -> c.getCustomerName().equals("Lata Rao")).findFirst().orElseThrow(),
				LocalDateTime.now(), "10", "10");
		// Clicking the row by its new name also shows that the table was refreshed after the
		// update.
		clickOn("Lata Rao");
		clickOn("#deleteButton");
		clickOn("OK");
		// The message is polled with a limit of 10 rather than read once, since it comes after the
		// confirmation is accepted.
		TestSupport.waitUntil(10, () -> message(this).contains("Can Not Detele Selected Value!!!"));
		// Still two rows: the refused delete removed nothing.
		assertEquals(2, DaoFactory.getCustomerDao().getCustomers().size());

		clickOn("Kiran");
		clickOn("#deleteButton");
		clickOn("OK");
		TestSupport.waitUntil(10, () -> message(this).contains("Deleted Successfully"));
		// Kiran has no invoice, so the delete goes through and both the table and the store fall
		// to one row.
		assertEquals(1, rows(this, "#customerTable"));
		assertEquals(1, DaoFactory.getCustomerDao().getCustomers().size());
	}
}
