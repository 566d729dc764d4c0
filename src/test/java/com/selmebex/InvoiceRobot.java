/*
 * Shares the TestFX steps the invoice screen tests use: reading text, replacing typed text,
 * choosing combo items, counting and clicking table rows, and picking from a suggestion list.
 */
package com.selmebex;

import com.TestSupport;

import javafx.scene.Node;
import javafx.scene.control.Labeled;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextInputControl;
import javafx.scene.input.KeyCode;

import org.testfx.api.FxRobot;
import org.testfx.matcher.control.LabeledMatchers;

/** Robot steps the invoice screens share. */
abstract class InvoiceRobot extends FxRobot
{
	String text(String id)
	{
		Node node = lookup(id).query();
		// Any node that is not a Labeled is cast to a text input, so a node of any other type
		// fails with ClassCastException.
		return node instanceof Labeled ? ((Labeled) node).getText() : ((TextInputControl) node).getText();
	}

	void type(String id, String value)
	{
		// Ctrl+A selects the current text so that the write replaces it; no Enter is pressed.
		clickOn(id).push(KeyCode.CONTROL, KeyCode.A).write(value);
	}

	void choose(String combo, String item)
	{
		clickOn(combo).clickOn(item);
	}

	int rows(String table)
	{
		return lookup(table).queryAs(TableView.class).getItems().size();
	}

	void clickRow(String table, int index)
	{
		// Rows are matched by their item index, not their place on screen, and only rows the table
		// has rendered can be found.
		clickOn(lookup(table + " .table-row-cell").match((TableRow<?> row) -> row.getIndex() == index).queryAs(Node.class));
	}

	/** Types the start of a value, picks the suggestion offered and presses Enter. */
	void pickSuggestion(String field, String start, String suggestion) throws Exception
	{
		clickOn(field).push(KeyCode.CONTROL, KeyCode.A).write(start);
		// Waits up to 5 seconds for the suggestion list to show the wanted entry before clicking
		// it.
		TestSupport.waitUntil(5, () -> lookup(".list-cell").match(LabeledMatchers.hasText(suggestion)).tryQuery().isPresent());
		clickOn(lookup(".list-cell").match(LabeledMatchers.hasText(suggestion)).queryAs(Node.class));
		type(KeyCode.ENTER);
	}

	/** Picks the suggestion as pickSuggestion does and checks that Ravi Kumar was found. */
	void findCustomer(String field, String start, String suggestion) throws Exception
	{
		pickSuggestion(field, start, suggestion);
		// These checks pass only for the customer seeded with this name and cell number.
		TestSupport.waitUntil(5, () -> "Ravi Kumar".equals(text("#customerName")));
		org.junit.jupiter.api.Assertions.assertEquals("9123456780", text("#cellNumberField"));
	}
}
