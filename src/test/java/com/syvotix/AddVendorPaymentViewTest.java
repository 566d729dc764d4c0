/*
 * Drives the vendor payment screen with TestFX against a seeded vendor whose stock has line totals
 * 250 and 750, and checks both what the form shows and what the payment DAO stores. The first test
 * runs reject, save, update and delete in that order, and each step works on the payment the step
 * before left. The second test saves payments directly through the pojo, then checks the stock's
 * paid status, the table filters and the clear button. It also checks that a payment read back
 * from the store returns 0 from update and delete.
 */
package com.syvotix;

import static com.syvotix.ExpenseTestSupport.clickRow;
import static com.syvotix.ExpenseTestSupport.message;
import static com.syvotix.ExpenseTestSupport.pick;
import static com.syvotix.ExpenseTestSupport.retype;
import static com.syvotix.ExpenseTestSupport.tolerateFxErrors;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.DaoFactory;
import com.TestSupport;
import com.inventory.StockImpl;
import com.inventory.StockPojo;
import com.syvotix.addvendorpayment.VendorPaymentPojo;

import java.time.LocalDateTime;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.util.WaitForAsyncUtils;

@ExtendWith(ApplicationExtension.class)
class AddVendorPaymentViewTest extends FxRobot
{
	/**
	 * The stock name both tests pick by exact text in the stock combo box and expect inside the
	 * flattened payment strings.
	 */
	private static final String STOCK = "Ravi Traders_2024-03-05_10:00";

	private String text(String id)
	{
		return lookup(id).queryAs(TextField.class).getText();
	}

	/**
	 * Flattens each stored payment to "vendor|stock|amount|method" so the whole store can be
	 * checked with one list equality; the amount is the stored text, so it reads "300" where the
	 * form fields show "300.0".
	 */
	private List<String> payments()
	{
		return DaoFactory.getVendorPaymentDao().getAllVendorPayments().stream()
				.map(p -> p.getVendorname() + "|" + p.getStockName() + "|" + p.getPayAmount() + "|" + p.getPaymentMethod())
				.collect(Collectors.toList());
	}

	/**
	 * Reads the first stock getstocks returns; in each test the assertions show it is the stock
	 * seeded for the first vendor.
	 */
	private String stockStatus()
	{
		return new StockImpl().getstocks().get(0).getStockStatus();
	}

	@Test
	void paymentsAgainstAVendorsStockAreCheckedAddedUpdatedAndDeleted() throws Exception
	{
		TestSupport.openDashboard(this);
		ExpenseTestSupport.vendorWithStock("Ravi Traders", STOCK, "250", "750");
		TestSupport.openMenu(this, "Expenses", "Vendor Payment", "#selectVendor");
		TableView<?> table = lookup("#table").queryAs(TableView.class);

		pick(this, "#selectVendor", "Ravi Traders");
		pick(this, "#selectStock", STOCK);
		// 1000.0 is 250 + 750 from the two line items, and with no payments yet the pending amount
		// equals the total.
		assertEquals("1000.0", text("#totalAmount"));
		assertEquals("1000.0", text("#pendingAmount"));
		pick(this, "#paymentMethod", "Cash");
		clickOn("#payAmount").write("1200");
		clickOn("#addButton");
		// 1200 exceeds the pending 1000, so nothing is stored and the pay field is reset to 0.0,
		// which is why the next step retypes over it.
		assertEquals("Pay amount can not be greater than pending amount", message(this));
		assertEquals("0.0", text("#payAmount"));
		assertEquals(List.of(), payments());

		retype(this, "#payAmount", "300");
		clickOn("#addButton");
		assertEquals("Saved Successfully", message(this));
		assertEquals(List.of("Ravi Traders|" + STOCK + "|300|Cash"), payments());
		// 300 of 1000 leaves the stock unpaid.
		assertEquals("unpaid", stockStatus());
		assertEquals(1, table.getItems().size());

		pick(this, "#selectVendor", "Ravi Traders");
		pick(this, "#selectStock", STOCK);
		// After re-picking vendor and stock the pending amount is 1000 - 300 = 700.
		assertEquals("700.0", text("#pendingAmount"));

		// Selecting a row reloads the table's items from inside the selection listener.
		tolerateFxErrors(() -> clickRow(this, "300"));
		// The single-entry list below shows the update replaces the 300 with 350 rather than
		// adding a second payment.
		retype(this, "#payAmount", "350");
		tolerateFxErrors(() -> clickOn("#updateButton"));
		assertEquals("Updated Successfully", message(this));
		assertEquals(List.of("Ravi Traders|" + STOCK + "|350|Cash"), payments());

		tolerateFxErrors(() -> clickRow(this, "350"));
		tolerateFxErrors(() -> clickOn("#deleteButton").clickOn("OK"));
		assertEquals("Deleted Successfully", message(this));
		assertEquals(List.of(), payments());
		assertEquals(0, table.getItems().size());
	}

	/** Runs the action and returns the errors that JavaFX caught and printed on its thread meanwhile. */
	private static List<Throwable> fxErrors(Runnable action) throws Exception
	{
		List<Throwable> errors = new CopyOnWriteArrayList<>();
		// Finds the FX application thread by running Thread::currentThread on it and waiting for
		// the result.
		Thread fx = WaitForAsyncUtils.asyncFx(Thread::currentThread).get();
		Thread.UncaughtExceptionHandler printing = fx.getUncaughtExceptionHandler();
		// The collecting handler is only in place for the action; finally puts the earlier handler
		// back even if the action throws.
		fx.setUncaughtExceptionHandler((thread, error) -> errors.add(error));
		try
		{
			action.run();
			// Waits for queued FX events so errors raised by the action's follow-up work are
			// collected before the handler is restored.
			WaitForAsyncUtils.waitForFxEvents();
		} finally
		{
			fx.setUncaughtExceptionHandler(printing);
		}
		return errors;
	}

	/**
	 * Saves a cash payment with an empty bank name straight through the pojo, bypassing the
	 * screen's pending-amount check, with the stock's own vendor.
	 */
	private static void pay(StockPojo stock, String amount)
	{
		VendorPaymentPojo payment = new VendorPaymentPojo();
		payment.setVendor(stock.getVendor());
		payment.setStock(stock);
		payment.setPaymentDate(LocalDateTime.now());
		payment.setPayAmount(amount);
		payment.setPaymentMethod("Cash");
		payment.setBankName("");
		payment.save();
	}

	@Test
	void aStocksPaymentsAreSearchedAndClearedAndAStockIsPaidOnlyWhenFullyPaid() throws Exception
	{
		TestSupport.openDashboard(this);
		ExpenseTestSupport.vendorWithStock("Ravi Traders", STOCK, "250", "750");
		ExpenseTestSupport.vendorWithStock("Sai Traders", "Sai Traders_2024-03-06_11:00", "400");
		List<StockPojo> stocks = new StockImpl().getstocks();
		pay(stocks.get(0), "300");
		pay(stocks.get(1), "400");
		// The first stock totals 1000, so 300 leaves it unpaid; the second totals 400, so paying
		// 400 marks it paid.
		assertEquals(List.of("unpaid", "paid"),
				new StockImpl().getstocks().stream().map(StockPojo::getStockStatus).collect(Collectors.toList()));
		pay(stocks.get(0), "700");
		// A further 700 brings the first stock to 300 + 700 = 1000, so it becomes paid.
		assertEquals("paid", stockStatus());
		TestSupport.openMenu(this, "Expenses", "Vendor Payment", "#selectVendor");
		TableView<?> table = lookup("#table").queryAs(TableView.class);
		// All three payments (300, 400, 700) are listed before any filter.
		assertEquals(3, table.getItems().size());

		pick(this, "#selectVendor", "Ravi Traders");
		pick(this, "#selectStock", STOCK);
		// Vendor and stock filters leave the two payments on that stock; the search text 700 then
		// narrows it to one.
		assertEquals(2, table.getItems().size());
		clickOn("#searchByText").write("700");
		assertEquals(1, table.getItems().size());
		// A non-cash method is chosen so clear is tested from a changed method; afterwards the
		// bank name field is disabled.
		pick(this, "#paymentMethod", "DD");
		// Clear must raise nothing on the FX thread and show all three payments again.
		assertEquals(List.of(), fxErrors(() -> clickOn("#clearButton")));
		assertEquals(3, table.getItems().size());
		assertTrue(lookup("#bankName").query().isDisabled());

		// a payment as the store loads it, with no DAO of its own
		VendorPaymentPojo loaded = DaoFactory.getVendorPaymentDao().getAllVendorPayments().get(0);
		assertEquals(3, loaded.getAllCommonPojo().size());
		loaded.setPayAmount("350");
		assertEquals(0, loaded.update());
		assertEquals(0, loaded.delete());
		// Sorting makes the comparison independent of the order the DAO returns payments in.
		assertEquals(List.of("Ravi Traders|" + STOCK + "|700|Cash", "Sai Traders|Sai Traders_2024-03-06_11:00|400|Cash"),
				payments().stream().sorted().collect(Collectors.toList()));
	}
}
