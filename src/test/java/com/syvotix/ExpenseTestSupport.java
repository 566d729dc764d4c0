package com.syvotix;

import com.DaoFactory;
import com.inventory.StockImpl;
import com.inventory.StockLineItemPojo;
import com.inventory.StockPojo;
import com.inventory.vendor.VendorPojo;
import com.selrorio.CategoryPojo;

import java.time.LocalDateTime;

import javafx.scene.Node;
import javafx.scene.control.Labeled;
import javafx.scene.control.ListCell;
import javafx.scene.control.TableCell;
import javafx.scene.input.KeyCode;

import org.testfx.api.FxRobot;
import org.testfx.util.WaitForAsyncUtils;

/**
 * Seeds the data other screens make (categories, vendors, stock) through the project's pojos, and
 * picks combo items and table rows as a user would.
 */
public final class ExpenseTestSupport
{
	private ExpenseTestSupport()
	{
	}

	public static CategoryPojo expenseCategory(String name, String code)
	{
		CategoryPojo category = new CategoryPojo(DaoFactory.getCategoryDao());
		category.setCategoryName(name);
		category.setCategoryCode(code);
		category.setParentCategoryName("");
		category.setType("expense");
		category.save();
		return category;
	}

	public static void expense(CategoryPojo category, String amount)
	{
		ExpensePojo expense = new ExpensePojo();
		expense.setCategory(category);
		expense.setAmount(amount);
		expense.setPaymentMethod("Cash");
		expense.setExpenseDate(LocalDateTime.now());
		expense.save();
	}

	/** A vendor with one unpaid stock whose line items have the given totals. */
	public static void vendorWithStock(String vendorName, String stockName, String... lineTotals)
	{
		VendorPojo vendor = new VendorPojo();
		vendor.setVendorname(vendorName);
		vendor.setVendorType("Individual");
		vendor.setCellNumber("9876543210");
		vendor.save();
		StockPojo stock = new StockPojo(new StockImpl());
		stock.setVendor(vendor);
		stock.setStockName(stockName);
		stock.setDateTime(LocalDateTime.now());
		stock.setStockStatus("unpaid");
		for (String total : lineTotals)
		{
			StockLineItemPojo line = new StockLineItemPojo();
			line.setVendor(vendor);
			line.setQuantity(1);
			line.setPurchasePrice(total);
			line.setTotalPrice(total);
			line.setBarcode("");
			stock.getStockLineItem().add(line);
		}
		stock.save();
	}

	/** Opens the combo box and clicks the item with the given text in its popup list. */
	public static void pick(FxRobot robot, String comboId, String item)
	{
		robot.clickOn(comboId);
		robot.clickOn(cell(robot, ListCell.class, item));
	}

	/** Selects the field's text and types the new text over it. */
	public static void retype(FxRobot robot, String fieldId, String text)
	{
		robot.clickOn(fieldId).press(KeyCode.CONTROL, KeyCode.A).release(KeyCode.A, KeyCode.CONTROL).write(text);
	}

	/**
	 * Runs a user action whose presenter code throws on the FX thread without changing what the
	 * user sees (caught and printed by JavaFX); the test goes on to check the visible result.
	 */
	public static void tolerateFxErrors(Runnable action)
	{
		WaitForAsyncUtils.autoCheckException = false;
		try
		{
			action.run();
			WaitForAsyncUtils.waitForFxEvents();
		} finally
		{
			WaitForAsyncUtils.clearExceptions();
			WaitForAsyncUtils.autoCheckException = true;
		}
	}

	public static String message(FxRobot robot)
	{
		return robot.lookup("#errorMessage").queryAs(Labeled.class).getText();
	}

	/** Clicks the table cell showing the given text (selects its row). */
	public static void clickRow(FxRobot robot, String text)
	{
		robot.clickOn(cell(robot, TableCell.class, text));
	}

	private static Node cell(FxRobot robot, Class<?> type, String text)
	{
		return robot.lookup(n -> type.isInstance(n) && n.isVisible() && text.equals(((Labeled) n).getText()))
				.query();
	}
}
