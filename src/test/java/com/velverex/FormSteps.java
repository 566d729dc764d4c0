package com.velverex;

import com.TestSupport;

import javafx.scene.control.ComboBox;
import javafx.scene.control.Labeled;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.testfx.api.FxRobot;

/**
 * Steps shared by the tests of the master screens: fill text fields and combo boxes, press a
 * button and wait for the status text the screen shows.
 */
public final class FormSteps
{
	private FormSteps()
	{
	}

	/**
	 * Fills the text fields given as id, value, id, value...
	 */
	public static void fill(FxRobot robot, String... idsAndValues)
	{
		robot.interact(() -> {
			for (int i = 0; i < idsAndValues.length; i += 2)
			{
				robot.lookup(idsAndValues[i]).queryAs(TextField.class).setText(idsAndValues[i + 1]);
			}
		});
	}

	@SuppressWarnings("unchecked")
	public static void choose(FxRobot robot, String comboId, String value)
	{
		robot.interact(() -> robot.lookup(comboId).queryAs(ComboBox.class).setValue(value));
	}

	/**
	 * Clicks the button and waits until the status label shows a text containing the given one.
	 */
	public static void pressAndExpect(FxRobot robot, String buttonId, String expected) throws Exception
	{
		robot.clickOn(buttonId);
		TestSupport.waitUntil(10, () -> message(robot).contains(expected));
	}

	public static String message(FxRobot robot)
	{
		return robot.lookup("#errorMessage").queryAs(Labeled.class).getText();
	}

	public static int rows(FxRobot robot, String tableId)
	{
		return robot.lookup(tableId).queryAs(TableView.class).getItems().size();
	}
}
