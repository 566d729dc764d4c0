/*
 * Drives the Add Expenses screen and checks each step against the stored expenses. It saves
 * expenses with a category, amount, date and payment method, enables the cheque fields for cheque
 * payments, filters the table by text, and updates and deletes a selected row. Two further tests
 * seed an expense with no payment method, and call the expense DAO and validate directly. stored()
 * renders each expense as one pipe-joined line for comparison.
 */
package com.syvotix;

import static com.syvotix.ExpenseTestSupport.clickRow;
import static com.syvotix.ExpenseTestSupport.message;
import static com.syvotix.ExpenseTestSupport.pick;
import static com.syvotix.ExpenseTestSupport.retype;
import static com.syvotix.ExpenseTestSupport.tolerateFxErrors;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.DaoFactory;
import com.TestSupport;
import com.selrorio.CategoryPojo;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.control.DatePicker;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;

@ExtendWith(ApplicationExtension.class)
class AddExpensesViewTest extends FxRobot
{
	private List<String> stored()
	{
		// String.join writes "null" for a null part, so the empty segments in the expected lines
		// show that cheque number, bank and description are stored as empty strings.
		return DaoFactory.getExpenseDao().getExpenses().stream()
				.map(e -> String.join("|", e.getCategoryName(), e.getAmount(), e.getPaymentMethod(),
						e.getExpenseDate().toLocalDate().toString(), e.getChequeNo(), e.getBankName(), e.getDescription()))
				.collect(Collectors.toList());
	}

	private boolean chequeFieldsDisabled()
	{
		// The cheque number, bank name and cheque date must share one disabled state; the test
		// fails if they differ, and otherwise that state is returned.
		boolean no = lookup("#chequeNo").query().isDisabled();
		assertEquals(no, lookup("#bankName").query().isDisabled());
		assertEquals(no, lookup("#chequeDate").query().isDisabled());
		return no;
	}

	@Test
	void expensesAreSavedListedFilteredUpdatedAndDeleted() throws Exception
	{
		TestSupport.openDashboard(this);
		ExpenseTestSupport.expenseCategory("Rent", "R1");
		ExpenseTestSupport.expenseCategory("Power", "P1");
		TestSupport.openMenu(this, "Expenses", "Add Expenses", "#expenseTable");
		TableView<?> table = lookup("#expenseTable").queryAs(TableView.class);

		pick(this, "#selectCategory", "Rent");
		// The presenter wipes the text inside the text's own listener, which JavaFX reports.
		tolerateFxErrors(() -> clickOn("#amount").write("12a"));
		assertEquals("", lookup("#amount").queryAs(TextField.class).getText());
		assertEquals("Amount Should be Digits", message(this));
		// Typing goes on in the amount field, which keeps focus after the rejected text is wiped.
		write("150");
		DatePicker date = lookup("#date").queryAs(DatePicker.class);
		// A fixed day is typed through the picker's converter; stored() shows it back in ISO form
		// as 2024-03-05.
		retype(this, "#date", date.getConverter().toString(LocalDate.of(2024, 3, 5)));
		type(KeyCode.ENTER);
		pick(this, "#paymentMethod", "Cheque");
		assertFalse(chequeFieldsDisabled());
		pick(this, "#paymentMethod", "Cash");
		// Cheque enables the three cheque fields and Cash disables them again.
		assertTrue(chequeFieldsDisabled());
		clickOn("#description").write("March rent");
		clickOn("#addButton");
		assertEquals("Saved Successfully", message(this));
		assertEquals(List.of("Rent|150|Cash|2024-03-05|||March rent"), stored());

		pick(this, "#selectCategory", "Power");
		clickOn("#amount").write("40.5");
		pick(this, "#paymentMethod", "Cheque");
		retype(this, "#chequeNo", "777");
		clickOn("#bankName").write("SBI");
		clickOn("#addButton");
		assertEquals("Saved Successfully", message(this));
		assertEquals(2, table.getItems().size());
		// The second expense is stored with today's date, not the 2024-03-05 typed for the first,
		// and keeps its cheque number and bank with an empty description.
		assertEquals("Power|40.5|Cheque|" + LocalDate.now() + "|777|SBI|", stored().get(1));
		// the next expense starts afresh: with no category it is refused, not stored under Power
		clickOn("#amount").write("9");
		pick(this, "#paymentMethod", "Cash");
		clickOn("#addButton");
		assertEquals("category name is Empty , ", message(this));
		assertEquals(2, stored().size());

		clickOn("#searchByText").write("powe");
		// "powe" matches the Power category regardless of case, and "cash" matches only the Rent
		// expense's method.
		assertEquals(1, table.getItems().size());
		retype(this, "#searchByText", "cash");
		assertEquals(1, table.getItems().size());
		retype(this, "#searchByText", "");
		type(KeyCode.BACK_SPACE);
		// Once the filter text is gone, both rows show again.
		assertEquals(2, table.getItems().size());

		clickRow(this, "March rent");
		retype(this, "#amount", "175");
		clickOn("#updateButton");
		assertEquals("Updated Successfully", message(this));
		// Only the amount changes, from 150 to 175; every other field is kept.
		assertEquals("Rent|175|Cash|2024-03-05|||March rent", stored().get(0));

		clickRow(this, "March rent");
		clickOn("#deleteButton").clickOn("OK");
		assertEquals("Deleted Successfully", message(this));
		assertEquals(1, table.getItems().size());
		assertEquals(1, stored().size());
		// The selected Rent expense leaves both the table and the store, so only the Power expense
		// remains.
		assertTrue(stored().get(0).startsWith("Power|"));
	}

	@Test
	void theSearchPassesOverAnExpenseWithNoPaymentMethod() throws Exception
	{
		TestSupport.openDashboard(this);
		// as the seed data stores it
		ExpensePojo seeded = new ExpensePojo();
		seeded.setCategory(ExpenseTestSupport.expenseCategory("Rent", "R1"));
		seeded.setAmount("15000");
		seeded.setExpenseDate(LocalDateTime.of(2024, 7, 1, 10, 0));
		seeded.save();
		TestSupport.openMenu(this, "Expenses", "Add Expenses", "#expenseTable");
		TableView<?> table = lookup("#expenseTable").queryAs(TableView.class);

		clickOn("#searchByText").write("zz");
		// "zz" matches nothing, and the missing payment method does not stop the filter. "150"
		// then finds the 15000 amount as a substring.
		assertEquals(0, table.getItems().size());
		retype(this, "#searchByText", "150");
		assertEquals(1, table.getItems().size());
	}

	@Test
	void theExpenseStoreReportsAFailedSaveOrUpdateAndValidatesAMissingAmount() throws Exception
	{
		TestSupport.resetDatabase();
		ExpenseDao dao = DaoFactory.getExpenseDao();
		ExpensePojo deleted = new ExpensePojo();
		deleted.setExpenseId(999);
		deleted.setAmount("10");
		assertEquals(1, dao.updateExpense(deleted));
		ExpensePojo unsavedCategory = new ExpensePojo();
		unsavedCategory.setCategory(new CategoryPojo());
		unsavedCategory.setAmount("10");
		// A category that was never saved makes addExpense throw, and nothing is stored.
		assertThrows(RuntimeException.class, () -> dao.addExpense(unsavedCategory));
		assertEquals(List.of(), dao.getExpenses());

		// A blank expense yields all four messages in this order, both amount checks included.
		assertEquals(List.of("category name is Empty", "Amount should be number", "Select Payment Method", "amount  is Empty"),
				new ExpensePojo().validate());
	}
}
