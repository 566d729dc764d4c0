/*
 * Tests the expense category screen: categories are saved, listed, filtered by text, updated and
 * deleted, and a category with an expense recorded against it cannot be deleted. A second test
 * checks that a category stored with a null parent still has none after an update through the
 * form. Stored state is read back through the category DAO as "name<parent" strings.
 */
package com.syvotix;

import static com.syvotix.ExpenseTestSupport.clickRow;
import static com.syvotix.ExpenseTestSupport.message;
import static com.syvotix.ExpenseTestSupport.pick;
import static com.syvotix.ExpenseTestSupport.retype;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.DaoFactory;
import com.TestSupport;
import com.selrorio.CategoryPojo;

import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.control.TableView;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;

@ExtendWith(ApplicationExtension.class)
class ExpenseCategoryViewTest extends FxRobot
{
	/**
	 * Joins each stored category as "name<parent"; a null parent would read "name<null", so
	 * "Rent<" in the second test shows the update stored an empty parent.
	 */
	private List<String> storedNames()
	{
		return DaoFactory.getCategoryDao().getExpenseCategories().stream()
				.map(c -> c.getCategoryName() + "<" + c.getParentCategoryName()).collect(Collectors.toList());
	}

	@Test
	void categoriesAreSavedListedFilteredUpdatedAndDeletedButNotWhileInUse() throws Exception
	{
		TestSupport.openDashboard(this);
		CategoryPojo rent = ExpenseTestSupport.expenseCategory("Rent", "R1");
		// This expense is what makes deleting the category fail at the end of the test.
		ExpenseTestSupport.expense(rent, "500");
		TestSupport.openMenu(this, "Expenses", "Expense Category", "#catTable");
		TableView<?> table = lookup("#catTable").queryAs(TableView.class);
		assertEquals(1, table.getItems().size());

		clickOn("#categoryName").write("Travel");
		clickOn("#categoryCode").write("T1");
		pick(this, "#parentCategory", "Rent");
		clickOn("#saveButton");
		assertEquals("Saved Successfully", message(this));
		assertEquals(2, table.getItems().size());
		// The seeded category has an empty parent; the new one has the seeded one as parent.
		assertEquals(List.of("Rent<", "Travel<Rent"), storedNames());

		// "trav" matches a name, "r1" matches the code R1 regardless of case, and "rent" matches
		// both rows because the second has Rent as its parent.
		clickOn("#searchByText").write("trav");
		assertEquals(1, table.getItems().size());
		retype(this, "#searchByText", "r1");
		assertEquals(1, table.getItems().size());
		retype(this, "#searchByText", "rent");
		assertEquals(2, table.getItems().size());

		clickRow(this, "Travel");
		retype(this, "#categoryName", "Transport");
		clickOn("#updateButton");
		assertEquals("Updated Successfully", message(this));
		assertEquals(List.of("Rent<", "Transport<Rent"), storedNames());

		clickRow(this, "Transport");
		clickOn("#deleteButton").clickOn("OK");
		assertEquals("Deleted Successfully", message(this));
		assertEquals(List.of("Rent<"), storedNames());

		clickRow(this, "Rent");
		clickOn("#deleteButton").clickOn("OK");
		// The category still has an expense, so the delete is refused and both the store and the
		// table keep it.
		assertEquals("Can Not Detele Selected Value!!!", message(this));
		assertEquals(List.of("Rent<"), storedNames());
		assertEquals(1, table.getItems().size());
	}

	@Test
	void aCategoryWithNoParentStillHasNoneAfterAnUpdate() throws Exception
	{
		TestSupport.openDashboard(this);
		// the seed data leaves an empty parent column null
		CategoryPojo rent = new CategoryPojo(DaoFactory.getCategoryDao());
		rent.setCategoryName("Rent");
		rent.setCategoryCode("RNT");
		rent.setType("expense");
		rent.save();
		TestSupport.openMenu(this, "Expenses", "Expense Category", "#catTable");
		// Waits until the table shows the saved code before clicking its row.
		TestSupport.waitUntil(20, () -> lookup("RNT").tryQuery().isPresent());

		clickRow(this, "Rent");
		// A null parent shows as no selection in the parent combo box.
		assertNull(lookup("#parentCategory").queryComboBox().getValue());
		retype(this, "#categoryCode", "RN1");
		clickOn("#updateButton");
		assertEquals("Updated Successfully", message(this));
		assertEquals(List.of("Rent<"), storedNames());
	}
}
