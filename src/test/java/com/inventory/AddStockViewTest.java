/*
 * Drives the Add Stock screen through its UI on a fresh database seeded by InventoryData, then
 * reads back what the stock DAO stored. One test builds three lines, removes one, and checks the
 * saved lines' descriptions, totals, property values and barcodes. Another checks that a
 * back-dated delivery, a property dialog submitted without a choice, and a quantity typed after
 * the price are saved as entered. The last calls the DAO directly to confirm that a refused insert
 * leaves no stock behind.
 */
package com.inventory;

import static com.inventory.Ui.choose;
import static com.inventory.Ui.fill;
import static com.inventory.Ui.rows;
import static com.inventory.Ui.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.DaoFactory;
import com.TestSupport;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.DatePicker;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;

@ExtendWith(ApplicationExtension.class)
class AddStockViewTest extends FxRobot
{
	/**
	 * Seeded in each test after the database reset, because its ids feed the expected barcodes.
	 */
	private InventoryData data;

	/** Picks category and product, sets the colour in the properties dialog, then the amounts. */
	private void line(String colour, String quantity, String price)
	{
		// Order matters here. Choosing the product opens the properties dialog, whose combo id is
		// built from the property id, and Submit closes that dialog before the amounts are typed.
		choose(this, "#selectCategory", "Stationery");
		choose(this, "#selectProduct", "Pen");
		choose(this, "#combo" + data.colour.getProperty_id(), colour);
		clickOn("Submit");
		fill(this, "#quantity", quantity);
		fill(this, "#purchasePrice", price);
		fill(this, "#sellPrice", "9");
	}

	@Test
	void stockIsStoredWithItsLinesAndBarcodes() throws Exception
	{
		TestSupport.openDashboard(this);
		data = new InventoryData();
		TestSupport.openMenu(this, "Inventory", "Add Stock", "#addStockButton");

		clickOn("#addProductButton");
		// Adding with nothing chosen is refused with a message and adds no row.
		assertTrue(text(this, "#errorMessage").startsWith("Vendor Or Category Or Product"));
		assertEquals(0, rows(this, "#table"));

		choose(this, "#selectVendor", "Ravi");
		line("Red", "4", "2.5");
		assertEquals(" Red", text(this, "#descLabel"));
		// The total is quantity times purchase price: 4 × 2.5 = 10.0.
		assertEquals("10.0", text(this, "#total"));
		clickOn("#addProductButton");
		line("Blue", "2", "5");
		clickOn("#addProductButton");
		// The third line, Red 7 at 1, totals 7.0. It is the one removed below, which is why both
		// saved lines total 10.0.
		line("Red", "7", "1");
		clickOn("#addProductButton");
		assertEquals(3, rows(this, "#table"));

		clickOn(lookup("#table .table-row-cell").nth(2).queryAs(Node.class));
		clickOn("#removeButton");
		assertEquals(2, rows(this, "#table"));

		clickOn("#addStockButton");
		assertEquals("Saved Successfully", text(this, "#errorMessage"));
		// A successful save empties the table for the next stock.
		assertEquals(0, rows(this, "#table"));
		List<StockPojo> stocks = DaoFactory.getstockDao().getstocks();
		assertEquals(1, stocks.size());
		List<StockLineItemPojo> lines = stocks.get(0).getStockLineItem();
		assertEquals(List.of(" Red", " Blue"), lines.stream().map(StockLineItemPojo::getValuesString).toList());
		assertEquals(List.of("10.0", "10.0"), lines.stream().map(StockLineItemPojo::getTotalPrice).toList());
		for (StockLineItemPojo line : lines)
		{
			// The barcode is the vendor id, category id, product id and line id joined as decimal
			// text, and it must come to 12 digits for EAN-13.
			String ids = "" + data.vendor.getVendorId() + data.category.getCategoryId()
					+ data.pen.getProduct_id() + line.getStockLineItemId();
			assertEquals(ids, line.getBarcode());
			assertEquals(12, line.getBarcode().length());
			// Each saved line keeps the single colour value chosen for it.
			assertEquals("Red".equals(line.getValuesString().trim()) ? data.red.getValueId() : data.blue.getValueId(),
					line.getValues().iterator().next().getValueId());
		}
	}

	@Test
	void pastDateQuantityTypedLastAndAPropertyLeftOpenAreSavedAsEntered() throws Exception
	{
		TestSupport.openDashboard(this);
		data = new InventoryData();
		TestSupport.openMenu(this, "Inventory", "Add Stock", "#addStockButton");
		DatePicker date = lookup("#date").queryAs(DatePicker.class);
		LocalDate delivered = LocalDate.now().minusDays(5);
		// interact runs the change on the FX thread.
		interact(() -> date.setValue(delivered));

		choose(this, "#selectVendor", "Ravi");
		choose(this, "#selectCategory", "Stationery");
		choose(this, "#selectProduct", "Pen");
		clickOn("Submit");
		// Submit with no colour chosen closes the dialog and leaves the description empty.
		assertTrue(lookup("Submit").tryQuery().isEmpty());
		assertEquals("", text(this, "#descLabel"));
		fill(this, "#purchasePrice", "2.5");
		fill(this, "#quantity", "4");
		fill(this, "#sellPrice", "9");
		assertEquals("10.0", text(this, "#total"));
		clickOn("#addProductButton");
		// Adding a line must not reset the chosen date.
		assertEquals(delivered, date.getValue());

		clickOn("#addStockButton");
		assertEquals("Saved Successfully", text(this, "#errorMessage"));
		StockPojo stock = DaoFactory.getstockDao().getstocks().get(0);
		assertEquals(delivered, stock.getDateTime().toLocalDate());
		assertEquals("10.0", stock.getStockLineItem().get(0).getTotalPrice());
		assertTrue(stock.getStockLineItem().get(0).getValues().isEmpty());
	}

	@Test
	void aStockTheDatabaseRefusesIsNotTakenForStored() throws Exception
	{
		TestSupport.resetDatabase();
		data = new InventoryData();
		StockPojo stock = new StockPojo();
		// The test relies on the database refusing a 300-character name.
		stock.setStockName("x".repeat(300));
		stock.setDateTime(LocalDateTime.now());
		stock.setVendor(data.vendor);
		stock.setStockLineItem(new ArrayList<>(List.of(data.line(data.red, 4, "2.5", false))));
		assertThrows(RuntimeException.class, () -> DaoFactory.getstockDao().addStock(stock));
		// After the refusal nothing is stored, so no partial save survives.
		assertTrue(DaoFactory.getstockDao().getstocks().isEmpty());
	}
}
