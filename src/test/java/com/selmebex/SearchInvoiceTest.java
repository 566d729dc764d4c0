/*
 * Checks the Search Invoice screen: a date range decides which invoices are listed, a text box
 * filters them by name, cell number or amount, and clicking a row opens that invoice's lines.
 */
package com.selmebex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.TestSupport;
import com.inventory.StockLineItemPojo;
import com.velverex.customer.CustomerPojo;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;

import javafx.scene.control.DatePicker;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyCode;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.framework.junit5.ApplicationExtension;

@ExtendWith(ApplicationExtension.class)
class SearchInvoiceTest extends InvoiceRobot
{
	@Test
	void dateRangeAndTextFilterListInvoicesAndARowOpensItsLines() throws Exception
	{
		TestSupport.openDashboard(this);
		CustomerPojo ravi = InvoiceData.customer("Ravi Kumar", "9123456780");
		CustomerPojo meena = InvoiceData.customer("Meena Shah", "9988776655");
		Map<String, StockLineItemPojo> stock = InvoiceData.stock();
		InvoiceData.invoice(ravi, LocalDateTime.now(), stock.get("Polo"), "2", "200.0", "200.0");
		InvoiceData.invoice(meena, LocalDateTime.now(), stock.get("Tee"), "1", "50.0", "50.0");
		InvoiceData.invoice(ravi, LocalDateTime.now().minusDays(5), stock.get("Sneaker"), "1", "300.0", "0.0");
		TestSupport.openMenu(this, "Invoice", "Search Invoice", "#searchByText");
		// Only the two invoices from today are listed at first; the five-day-old one appears once
		// the start date moves seven days back.
		assertEquals(2, rows("#table"));

		DatePicker from = lookup("#fromDate").queryAs(DatePicker.class);
		clickOn(from.getEditor()).push(KeyCode.CONTROL, KeyCode.A)
				.write(from.getConverter().toString(LocalDate.now().minusDays(7))).type(KeyCode.ENTER);
		TestSupport.waitUntil(5, () -> rows("#table") == 3);

		TableView<?> table = lookup("#table").queryAs(TableView.class);
		type("#searchByText", "meena");
		assertEquals(1, table.getItems().size());
		// "91234" matches the start of one customer's cell number and so lists both of that
		// customer's invoices. "300" matches only the Sneaker invoice's total.
		type("#searchByText", "91234");
		assertEquals(2, table.getItems().size());
		type("#searchByText", "300");
		assertEquals(1, table.getItems().size());
		type("#searchByText", "ravi");
		assertEquals(2, table.getItems().size());

		clickRow("#table", 0);
		TestSupport.waitUntil(10, () -> lookup("#printTable").tryQuery().isPresent());
		assertEquals(1, rows("#printTable"));
		// query() fails when no node matches, so these lookups check that the line name and its
		// amount are shown.
		lookup("Polo(Size : M)").query();
		lookup("200.0").query();
		Window details = lookup("#printTable").query().getScene().getWindow();
		interact(details::hide);
	}
}
