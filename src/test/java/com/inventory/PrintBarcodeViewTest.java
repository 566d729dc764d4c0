/*
 * Exercises the Print Barcode screen with a stock of three seeded lines, two unprinted and one
 * already printed. Print writes a PNG for each unprinted line into the chosen folder and marks
 * those lines printed. The selected-rows button writes only the selected line, and the search box
 * filters rows by text. The folders are temp directories under the working directory, and each
 * file is named from the product, the description and the line id.
 */
package com.inventory;

import static com.inventory.Ui.fill;
import static com.inventory.Ui.rows;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;

import com.DaoFactory;
import com.TestSupport;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import javafx.scene.Node;
import javafx.stage.DirectoryChooser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;

/** The folder chooser is answered through TestSupport.fireWithChooser (no native chooser headless). */
@ExtendWith(ApplicationExtension.class)
class PrintBarcodeViewTest extends FxRobot
{
	/**
	 * Answers the folder chooser's showDialog with the given folder, whatever owner window is
	 * passed.
	 */
	private void press(String button, Path folder) throws Exception
	{
		TestSupport.fireWithChooser(this, button, DirectoryChooser.class, c -> c.showDialog(any()), folder.toFile());
	}

	private static String[] files(Path folder) throws Exception
	{
		try (var list = Files.list(folder))
		{
			// Sorted, so the assertions do not depend on directory listing order.
			return list.map(p -> p.getFileName().toString()).sorted().toArray(String[]::new);
		}
	}

	@Test
	void barcodesOfUnprintedOrSelectedLinesAreWritten() throws Exception
	{
		TestSupport.openDashboard(this);
		InventoryData data = new InventoryData();
		List<StockLineItemPojo> lines = data.stock("Today", LocalDateTime.now(),
				data.line(data.red, 4, "2.5", false), data.line(data.blue, 2, "5", false),
				data.line(data.red, 1, "1", true)).getStockLineItem();
		TestSupport.openMenu(this, "Inventory", "Print Barcode", "#printButton");
		Path all = Files.createTempDirectory(Path.of("."), "all");
		Path one = Files.createTempDirectory(Path.of("."), "one");
		// Assumes the three lines got consecutive ids in insertion order, so blue and printed
		// follow red by 1 and 2.
		int red = lines.get(0).getStockLineItemId(), blue = red + 1, printed = red + 2;

		press("#printButton", all);
		// The already printed line is skipped. The description keeps its leading space, hence the
		// name Pen_ Red_.
		assertArrayEquals(new String[] { "Pen_ Blue_" + blue + ".png", "Pen_ Red_" + red + ".png" }, files(all));
		byte[] png = Files.readAllBytes(all.resolve("Pen_ Red_" + red + ".png"));
		// The bytes 0x89 P N G are the PNG file signature.
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(png, 4));
		assertTrue(DaoFactory.getstockDao().getstocks().get(0).getStockLineItem().stream()
				.allMatch(StockLineItemPojo::isBarcodeGeneratedFlag));

		// Row index 2 is the already printed line, which the selected-rows button still writes.
		clickOn(lookup("#table .table-row-cell").nth(2).queryAs(Node.class));
		press("#clearButton", one);
		assertArrayEquals(new String[] { "Pen_ Red_" + printed + ".png" }, files(one));

		fill(this, "#searchByText", "blue");
		// The search ignores case: "blue" finds the line described as " Blue".
		assertEquals(1, rows(this, "#table"));
	}

	@Test
	void printSelectedWithNoRowSelectedWritesNothing() throws Exception
	{
		TestSupport.openDashboard(this);
		InventoryData data = new InventoryData();
		data.stock("Today", LocalDateTime.now(), data.line(data.red, 4, "2.5", false),
				data.line(data.blue, 2, "5", false));
		TestSupport.openMenu(this, "Inventory", "Print Barcode", "#printButton");
		Path none = Files.createTempDirectory(Path.of("."), "none");
		// With no row selected, the button writes no file.
		press("#clearButton", none);
		assertEquals(0, files(none).length);

		// the filter hides the selected row, which clears the selection
		clickOn(lookup("#table .table-row-cell").nth(1).queryAs(Node.class));
		fill(this, "#searchByText", "red");
		// A row was clicked before filtering, yet the folder stays empty.
		press("#clearButton", none);
		assertEquals(0, files(none).length);
	}
}
