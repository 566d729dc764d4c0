/*
 * Checks the Stock In Hand screen: it lists every stored stock line, narrows the list by search
 * text, and exports it to PDF. The save chooser is answered through TestSupport.fireWithChooser.
 * The second test calls StockLineItemImpl directly and checks how quantities taken off are applied
 * to the stored lines.
 */
package com.inventory;

import static com.inventory.Ui.choose;
import static com.inventory.Ui.fill;
import static com.inventory.Ui.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;

import com.TestSupport;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.List;

import javafx.stage.FileChooser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;

/** The save chooser is answered through TestSupport.fireWithChooser (no native chooser headless). */
@ExtendWith(ApplicationExtension.class)
class StockInHandViewTest extends FxRobot
{
	@Test
	void stockLinesAreListedFilteredAndExported() throws Exception
	{
		TestSupport.openDashboard(this);
		InventoryData data = new InventoryData();
		data.stock("Today", LocalDateTime.now(), data.line(data.red, 4, "2.5", false),
				data.line(data.blue, 2, "5", false));
		TestSupport.openMenu(this, "Inventory", "Stock In Hand", "#exportButton");

		assertEquals(2, rows(this, "#table"));
		// Searching for "blue" leaves only the blue line, so the table drops from 2 rows to 1.
		fill(this, "#searchByText", "blue");
		assertEquals(1, rows(this, "#table"));

		choose(this, "#exportTo", "PDF");
		// A fresh folder under the working directory means the export's file is the only entry
		// listed below.
		Path folder = Files.createTempDirectory(Path.of("."), "pdf");
		// The chooser answers with the path "stock". The export adds to that name, so the check
		// below matches on the prefix and the .pdf ending.
		TestSupport.fireWithChooser(this, "#exportButton", FileChooser.class, c -> c.showSaveDialog(any()),
				folder.resolve("stock").toFile());
		List<Path> pdfs;
		try (var list = Files.list(folder))
		{
			pdfs = list.toList();
		}
		assertEquals(1, pdfs.size());
		String name = pdfs.get(0).getFileName().toString();
		assertTrue(name.startsWith("stock") && name.endsWith(".pdf"), name);
		// ISO-8859-1 maps each byte to one character, so the file's first bytes can be compared
		// with the %PDF header as text.
		assertTrue(new String(Files.readAllBytes(pdfs.get(0)), "ISO-8859-1").startsWith("%PDF"));
	}

	@Test
	void soldQuantitiesAreTakenOffTheStoredLines() throws Exception
	{
		TestSupport.resetDatabase();
		InventoryData data = new InventoryData();
		List<StockLineItemPojo> lines = data.stock("Today", LocalDateTime.now(), data.line(data.red, 10, "1", false),
				data.line(data.blue, 2, "1", false)).getStockLineItem();
		StockLineItemImpl dao = new StockLineItemImpl();
		dao.getstockLineItems();
		// Each pojo carries only a line id and the quantity to take off that line.
		StockLineItemPojo sold = new StockLineItemPojo(), tooMany = new StockLineItemPojo();
		sold.setStockLineItemId(lines.get(0).getStockLineItemId());
		sold.setQuantity(3);
		tooMany.setStockLineItemId(lines.get(1).getStockLineItemId());
		tooMany.setQuantity(5);
		// 3 taken from 10 leaves 7. Asking for 5 from the line of 2 leaves that line at 2, so a
		// quantity larger than the stored one changes nothing.
		dao.updateStockLineItems(List.of(sold, tooMany));
		assertEquals(List.of(7.0, 2.0), new StockLineItemImpl().getstockLineItems().stream()
				.map(StockLineItemPojo::getQuantity).toList());
	}
}
