/*
 * Runs the Vendor screen for both vendor types and checks the rows the vendor DAO keeps. For
 * individuals, the test covers validation messages, saving two vendors, search, update and delete.
 * The organization radio button then swaps in the organization form and table, where save, search,
 * update and delete are run again. The last test calls the DAO directly with a 300-character name
 * and checks what a refused add and a refused update leave in the database.
 */
package com.inventory;

import static com.inventory.Ui.choose;
import static com.inventory.Ui.rows;
import static com.inventory.Ui.text;
import static com.inventory.Ui.fill;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.DaoFactory;
import com.TestSupport;
import com.inventory.vendor.VendorPojo;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;

@ExtendWith(ApplicationExtension.class)
class VendorViewTest extends FxRobot
{
	/**
	 * Reads the stored vendors of one type and keys them by name. Collectors.toMap throws on a
	 * repeated name, so the tests give every vendor a different name.
	 */
	private Map<String, VendorPojo> stored(String type)
	{
		List<VendorPojo> all = "individual".equals(type) ? DaoFactory.getVendorDao().getIndividualVendors()
				: DaoFactory.getVendorDao().getOrganizationVendors();
		return all.stream().collect(Collectors.toMap(VendorPojo::getVendorname, v -> v));
	}

	/**
	 * Fills every individual field with fill, which replaces the earlier text, picks Active and
	 * saves. The same form can therefore be reused for each vendor in turn.
	 */
	private void individual(String name, String phone, String email, String line1, String locality)
	{
		fill(this, "#vendorName", name);
		fill(this, "#phone", phone);
		fill(this, "#emailId", email);
		fill(this, "#addressLine1", line1);
		fill(this, "#locality", locality);
		choose(this, "#status", "Active");
		clickOn("#saveButton");
	}

	@Test
	void individualAndOrganizationVendorsAreKept() throws Exception
	{
		TestSupport.openDashboard(this);
		TestSupport.openMenu(this, "Inventory", "Vendor", "#indevidualVendorTable");

		// a bad phone and e-mail are refused with the pojo's messages
		individual("Ravi", "12345", "ravi-at-home", "2 Hill Road", "Pune");
		// The five-digit phone and the e-mail without an @ are each refused, and both messages
		// appear in the one label.
		assertTrue(text(this, "#errorMessage").contains("Phone number should be 10 digits"));
		assertTrue(text(this, "#errorMessage").contains("Not a Valid email ID"));
		// A refused save stores nothing, so the table stays empty.
		assertEquals(0, rows(this, "#indevidualVendorTable"));

		// two vendors saved one after the other keep their own addresses
		individual("Ravi", "9876543210", "ravi@example.com", "2 Hill Road", "Pune");
		individual("Sita", "9123456789", "sita@example.com", "9 Lake Road", "Nashik");
		assertEquals(2, rows(this, "#indevidualVendorTable"));
		Map<String, VendorPojo> vendors = stored("individual");
		assertEquals("Pune", vendors.get("Ravi").getLocality());
		assertEquals("9 Lake Road", vendors.get("Sita").getAddressLine1());
		// The two vendors have different address ids, so each saved vendor gets its own address.
		assertNotEquals(vendors.get("Ravi").getAddressId(), vendors.get("Sita").getAddressId());

		// the search narrows the list; a selected vendor is updated, then another deleted
		fill(this, "#searchByTextField", "sit");
		// The lower-case "sit" matches Sita, leaving one row.
		assertEquals(1, rows(this, "#indevidualVendorTable"));
		// Clicking the name cell selects the row and loads it into the form before the locality is
		// changed.
		clickOn("Sita");
		fill(this, "#locality", "Mumbai");
		clickOn("#updateButton");
		assertEquals("Updated Successfully", text(this, "#errorMessage"));
		assertEquals("Mumbai", stored("individual").get("Sita").getLocality());
		fill(this, "#searchByTextField", "ravi");
		clickOn("Ravi");
		clickOn("#deleteButton");
		assertEquals("Deleted Successfully", text(this, "#errorMessage"));
		assertEquals(List.of("Sita"), List.copyOf(stored("individual").keySet()));

		// the other radio button brings the organization form, which does the same
		clickOn("#organization");
		// The organization table replaces the individual one, so the test waits until it can be
		// found and then checks that the individual table is gone.
		TestSupport.waitUntil(20, () -> lookup("#organizationVendorTable").tryQuery().isPresent());
		assertTrue(lookup("#indevidualVendorTable").tryQuery().isEmpty());
		fill(this, "#organizationName", "Acme Traders");
		fill(this, "#contactPersonName", "Mohan");
		fill(this, "#mobileNumber", "9000000001");
		fill(this, "#emailId", "acme@example.com");
		fill(this, "#addressLine1", "5 Dock Road");
		fill(this, "#locality", "Goa");
		choose(this, "#status", "Active");
		clickOn("#saveButton");
		assertEquals("Saved Successfully", text(this, "#errorMessage"));
		fill(this, "#searchByTextField", "moh");
		assertEquals(1, rows(this, "#organizationVendorTable"));
		clickOn("Mohan");
		// The landline typed here is read back as the vendor's phone number.
		fill(this, "#landLineNumber", "0201234567");
		clickOn("#updateButton");
		assertEquals("0201234567", stored("organization").get("Mohan").getPhoneNumber());
		// The row is clicked again so it is selected for the delete.
		clickOn("Mohan");
		clickOn("#deleteButton");
		assertTrue(stored("organization").isEmpty());
		assertEquals(0, rows(this, "#organizationVendorTable"));
	}

	@Test
	void aVendorSaveOrUpdateTheDatabaseRefusesIsReported() throws Exception
	{
		TestSupport.resetDatabase();
		VendorPojo refused = new VendorPojo();
		// The 300-character name is longer than the database accepts, so addVendor throws and no
		// vendor is stored.
		refused.setVendorname("x".repeat(300));
		refused.setVendorType("individual");
		assertThrows(RuntimeException.class, () -> DaoFactory.getVendorDao().addVendor(refused));
		assertTrue(DaoFactory.getVendorDao().getAllVendors().isEmpty());

		VendorPojo ravi = new InventoryData().vendor;
		ravi.setVendorname("x".repeat(300));
		// updateVendor is expected to answer 1, while the stored name stays Ravi.
		assertEquals(1, DaoFactory.getVendorDao().updateVendor(ravi));
		assertEquals("Ravi", DaoFactory.getVendorDao().getVendor(ravi).getVendorname());
	}
}
