/*
 * Drives the Search Stock screen through the running program with TestFX. Each test opens the
 * dashboard, seeds stock through InventoryData, then opens the screen from the Inventory menu. The
 * tests check that the from and to pickers decide which stocks the combo lists. They also check
 * that edited, deleted and added lines reach the database only through the update-stock button,
 * and what the stock's status and its stored lines look like afterwards.
 */
package com.inventory;

import static com.inventory.Ui.choose;
import static com.inventory.Ui.fill;
import static com.inventory.Ui.rows;
import static com.inventory.Ui.text;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.DaoFactory;
import com.TestSupport;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;

@ExtendWith(ApplicationExtension.class)
class SearchStockViewTest extends FxRobot
{
	@Test
	void stockOfTheDateRangeIsListedEditedAndUpdated() throws Exception
	{
		TestSupport.openDashboard(this);
		InventoryData data = new InventoryData();
		// Today holds two lines: red at 4 × 2.5 and blue at 2 × 5. The Old stock is dated ten days
		// back, outside the range the screen opens with.
		StockPojo today = data.stock("Today", LocalDateTime.now(),
				data.line(data.red, 4, "2.5", false), data.line(data.blue, 2, "5", false));
		data.stock("Old", LocalDateTime.now().minusDays(10), data.line(data.red, 1, "1", false));
		TestSupport.openMenu(this, "Inventory", "Search Stock", "#updateStockButton");

		// the range opens on yesterday to today; widening it brings the older stock
		ComboBox<?> stocks = lookup("#selectStockCombo").queryAs(ComboBox.class);
		// Only Today is listed, because Old falls before the default start of yesterday.
		assertEquals(List.of("Today"), stocks.getItems());
		DatePicker from = lookup("#fromDate").queryAs(DatePicker.class);
		// interact runs the change on the FX thread. Moving the start to 20 days back takes in
		// Old, and the combo refills from the picker change without any other click.
		interact(() -> from.setValue(LocalDate.now().minusDays(20)));
		assertEquals(List.of("Today", "Old"), stocks.getItems());

		choose(this, "#selectStockCombo", "Today");
		assertEquals(2, rows(this, "#searchTable"));
		// Row 0 is the red line of quantity 4, and clicking it loads that line into the form
		// fields.
		clickOn(lookup("#searchTable .table-row-cell").nth(0).queryAs(Node.class));
		assertEquals("4.0", text(this, "#quantity"));
		fill(this, "#quantity", "6");
		fill(this, "#purchasePrice", "3");
		// The total is quantity times purchase price: 6 × 3 gives 18.0.
		assertEquals("18.0", text(this, "#total"));
		// This button only changes the row in the table; nothing is written until the update-stock
		// button below.
		clickOn("#updateButton");
		assertEquals("Value Updated in Table", text(this, "#errorMessage"));
		clickOn("#updateStockButton");
		assertEquals("Stock Updated Successfully", text(this, "#errorMessage"));

		// The stock is read back and the red line is found by its id rather than by its position
		// in the returned list.
		StockLineItemPojo line = DaoFactory.getstockDao().getStock(today).getStockLineItem().stream()
				.filter(l -> l.getStockLineItemId() == today.getStockLineItem().get(0).getStockLineItemId())
				.findFirst().orElseThrow();
		assertEquals(6.0, line.getQuantity());
		// The purchase price comes back as the text typed, "3", while the total is stored in its
		// formatted form "18.0".
		assertEquals("3", line.getPurchasePrice());
		assertEquals("18.0", line.getTotalPrice());

		// the stock keeps its status; a removed line leaves the stock lines that Stock In Hand and Print Barcode read
		choose(this, "#selectStockCombo", "Today");
		// Row 1 is the blue line. The delete asks for confirmation, which the OK click answers.
		clickOn(lookup("#searchTable .table-row-cell").nth(1).queryAs(Node.class));
		clickOn("#deleteButton").clickOn("OK");
		clickOn("#updateStockButton");
		// The stock's status after the update is still unpaid.
		assertEquals("unpaid", DaoFactory.getstockDao().getStock(today).getStockStatus());
		// getstockLineItems reads lines across all stocks. After the blue line is deleted, only
		// the edited red line (6) and Old's single line (1) remain.
		assertEquals(List.of(6.0, 1.0), new StockLineItemImpl().getstockLineItems().stream()
				.map(StockLineItemPojo::getQuantity).toList());
	}

	@Test
	void rangeEndsWithItsLastDayAndAnAddedLineKeepsItsProduct() throws Exception
	{
		TestSupport.openDashboard(this);
		InventoryData data = new InventoryData();
		StockPojo today = data.stock("Today", LocalDateTime.now(), data.line(data.red, 4, "2.5", false));
		data.stock("Old", LocalDateTime.now().minusDays(2), data.line(data.red, 1, "1", false));
		TestSupport.openMenu(this, "Inventory", "Search Stock", "#updateStockButton");

		ComboBox<?> stocks = lookup("#selectStockCombo").queryAs(ComboBox.class);
		DatePicker from = lookup("#fromDate").queryAs(DatePicker.class);
		DatePicker to = lookup("#toDate").queryAs(DatePicker.class);
		interact(() -> from.setValue(LocalDate.now().minusDays(3)));
		// With the end at yesterday, Old (two days back) is listed and Today is not.
		interact(() -> to.setValue(LocalDate.now().minusDays(1)));
		assertEquals(List.of("Old"), stocks.getItems());
		// Setting the end back to today lists Today again, even though its time is later than the
		// start of that day.
		interact(() -> to.setValue(LocalDate.now()));

		choose(this, "#selectStockCombo", "Today");
		// A new line is typed for Pen, and the Add click finds the node by its shown text.
		fill(this, "#selectProduct", "Pen");
		fill(this, "#quantity", "3");
		fill(this, "#purchasePrice", "2");
		fill(this, "#sellPrice", "4");
		clickOn("Add");
		// The lower-case filter matches both lines, the seeded one and the added one, which are
		// both Pen.
		fill(this, "#filterByText", "pen");
		assertEquals(2, rows(this, "#searchTable"));
		clickOn("#updateStockButton");
		assertEquals("Stock Updated Successfully", text(this, "#errorMessage"));
		List<StockLineItemPojo> lines = DaoFactory.getstockDao().getStock(today).getStockLineItem();
		// Read back from the database, the added line carries the same product, category and
		// vendor names as the seeded line.
		assertEquals(List.of("Pen", "Pen"), lines.stream().map(StockLineItemPojo::getProductName).toList());
		assertEquals(List.of("Stationery", "Stationery"), lines.stream().map(StockLineItemPojo::getCategoryName).toList());
		assertEquals(List.of("Ravi", "Ravi"), lines.stream().map(StockLineItemPojo::getVendorname).toList());
	}
}
