/*
 * Opens the expense search screen from the menu and checks that both date pickers are present
 * (queryAs fails the test if an id is missing) and that the table has seven columns.
 */
package com.syvotix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.TestSupport;

import javafx.scene.control.DatePicker;
import javafx.scene.control.TableView;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;

@ExtendWith(ApplicationExtension.class)
class SearchExpensesViewTest extends FxRobot
{
	@Test
	void searchExpensesOpensWithItsDatePickersAndTable() throws Exception
	{
		TestSupport.openDashboard(this);
		TestSupport.openMenu(this, "Expenses", "Search Expenses", "#fromDate");
		lookup("#fromDate").queryAs(DatePicker.class);
		lookup("#toDate").queryAs(DatePicker.class);
		assertEquals(7, lookup("#table").queryAs(TableView.class).getColumns().size());
	}
}
