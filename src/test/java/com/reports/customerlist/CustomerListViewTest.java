/*
 * Seeds three customers through ReportFixtures, then opens the Customer List report. The test
 * checks the listed order, that the search matches names regardless of case and also matches phone
 * numbers, and that the PDF export holds every customer whatever the search shows.
 */
package com.reports.customerlist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.TestSupport;
import com.reports.ReportFixtures;
import com.velverex.customer.CustomerPojo;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.control.TableView;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;

@ExtendWith(ApplicationExtension.class)
class CustomerListViewTest extends FxRobot
{
	/**
	 * JUnit gives each test a new, empty folder, so the export writes the only file in it.
	 */
	@TempDir
	Path folder;

	@Test
	void listsAllCustomersNarrowsBySearchAndExportsPdf() throws Exception
	{
		TestSupport.openDashboard(this);
		ReportFixtures.customer("Ravi Kumar", "9000000001", "Kothrud");
		ReportFixtures.customer("Meena Shah", "9000000002", "Baner");
		ReportFixtures.customer("Ravina Patil", "9000000003", "Aundh");
		TestSupport.openMenu(this, "Reports", "Customer List", "#searchByText");

		TableView<CustomerPojo> table = lookup("#table").queryTableView();
		// The customers are listed in the order they were added.
		assertEquals(List.of("Ravi Kumar", "Meena Shah", "Ravina Patil"), names(table));
		assertEquals("9000000002", table.getItems().get(1).getCellNumber());

		// The upper-case "RAVI" matches both Ravi Kumar and Ravina Patil.
		clickOn("#searchByText").write("RAVI");
		assertEquals(List.of("Ravi Kumar", "Ravina Patil"), names(table));
		// eraseText(4) removes the four letters just typed, and the phone number is then searched.
		clickOn("#searchByText").eraseText(4).write("9000000002");
		assertEquals(List.of("Meena Shah"), names(table));

		clickOn("#exportTo").clickOn("PDF");
		String pdf = ReportFixtures.exportAndReadPdf(this, folder, "customers");
		assertTrue(pdf.contains("Corner Shop") && pdf.contains("CustomerList"), pdf);
		// the file name holds no colon, which Windows refuses
		assertTrue(List.of(folder.toFile().list()).stream().noneMatch(n -> n.contains(":")));
		// One row a customer (the extractor joins some cells without a space), the whole list
		// whatever the search shows.
		String cells = pdf.replaceAll("\\s", "");
		// With whitespace removed, the header and all three rows appear in insertion order, even
		// though the table shows only Meena Shah.
		assertTrue(cells.contains("IdNamePhoneLocality1RaviKumar9000000001Kothrud"
				+ "2MeenaShah9000000002Baner3RavinaPatil9000000003Aundh"), pdf);
	}

	private static List<String> names(TableView<CustomerPojo> table)
	{
		// Maps the table's current items, as filtered, to their names in shown order.
		return table.getItems().stream().map(CustomerPojo::getCustomerName).collect(Collectors.toList());
	}
}
