package com.inventory;

import javafx.scene.Node;
import javafx.scene.control.Labeled;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.testfx.api.FxRobot;

/**
 * Robot steps shared by the inventory tests: typing into a field and picking a combo item.
 */
final class Ui
{
	private Ui()
	{
	}

	/** Puts the text into the field (typing each character costs too much time here). */
	static void fill(FxRobot robot, String id, String text)
	{
		TextField field = robot.lookup(id).queryAs(TextField.class);
		robot.interact(() -> field.setText(text));
	}

	/** Opens the combo and clicks the item of its popup list. */
	static void choose(FxRobot robot, String comboId, String item)
	{
		robot.clickOn(comboId);
		Node cell = robot.lookup(".list-view .list-cell")
				.match((Labeled c) -> item.equals(c.getText())).query();
		robot.clickOn(cell);
	}

	static String text(FxRobot robot, String id)
	{
		Node node = robot.lookup(id).query();
		return node instanceof Labeled ? ((Labeled) node).getText() : ((TextField) node).getText();
	}

	static int rows(FxRobot robot, String tableId)
	{
		return robot.lookup(tableId).queryAs(TableView.class).getItems().size();
	}
}
