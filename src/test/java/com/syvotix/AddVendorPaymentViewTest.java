package com.syvotix;

import static com.syvotix.ExpenseTestSupport.clickRow;
import static com.syvotix.ExpenseTestSupport.message;
import static com.syvotix.ExpenseTestSupport.pick;
import static com.syvotix.ExpenseTestSupport.retype;
import static com.syvotix.ExpenseTestSupport.tolerateFxErrors;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.DaoFactory;
import com.TestSupport;
import com.inventory.StockImpl;

import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;

@ExtendWith(ApplicationExtension.class)
class AddVendorPaymentViewTest extends FxRobot
{
	private static final String STOCK = "Ravi Traders_2024-03-05_10:00";

	private String text(String id)
	{
		return lookup(id).queryAs(TextField.class).getText();
	}

	private List<String> payments()
	{
		return DaoFactory.getVendorPaymentDao().getAllVendorPayments().stream()
				.map(p -> p.getVendorname() + "|" + p.getStockName() + "|" + p.getPayAmount() + "|" + p.getPaymentMethod())
				.collect(Collectors.toList());
	}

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
		assertEquals("1000.0", text("#totalAmount"));
		assertEquals("1000.0", text("#pendingAmount"));
		pick(this, "#paymentMethod", "Cash");
		clickOn("#payAmount").write("1200");
		clickOn("#addButton");
		assertEquals("Pay amount can not be greater than pending amount", message(this));
		assertEquals("0.0", text("#payAmount"));
		assertEquals(List.of(), payments());

		retype(this, "#payAmount", "300");
		// Clearing the form sets the payment method to null, which its handler dereferences.
		tolerateFxErrors(() -> clickOn("#addButton"));
		assertEquals("Saved Successfully", message(this));
		assertEquals(List.of("Ravi Traders|" + STOCK + "|300|Cash"), payments());
		assertEquals("paid", stockStatus());
		assertEquals(1, table.getItems().size());

		pick(this, "#selectVendor", "Ravi Traders");
		pick(this, "#selectStock", STOCK);
		assertEquals("700.0", text("#pendingAmount"));

		// Selecting a row reloads the table's items from inside the selection listener.
		tolerateFxErrors(() -> clickRow(this, "300"));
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
}
