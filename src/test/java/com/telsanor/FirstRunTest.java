/*
 * Each test starts on an empty database, launches the app and logs in with any credentials, which
 * lands on the shop details form with the menus disabled. The first test walks the form's checks:
 * a missing shop name, and a licence key without a phone, both leave nothing stored. A valid form
 * submitted with Enter is stored, and the next login shows the shop, owner and remaining trial
 * days. The second test registers the shop eight days back, so the next login asks for a licence
 * key instead of showing the dashboard.
 */
package com.telsanor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.TestSupport;
import com.telsanor.shopdetails.ShopDetailsImpl;

import java.time.LocalDate;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;

/**
 * A fresh database: the shop details form on the dashboard, then the trial or licence on the next
 * login. The shop is stored through the form, which is what gives it its key.
 */
@ExtendWith(ApplicationExtension.class)
class FirstRunTest extends FxRobot
{
	@BeforeEach
	void firstLogin() throws Exception
	{
		TestSupport.resetDatabase();
		TestSupport.startApp();
		TestSupport.login(this, "anyone", "anything");
		TestSupport.waitUntil(20, () -> lookup("#addButton").tryQuery().isPresent());
	}

	private TextField field(String id)
	{
		// Ids such as #shopName also name dashboard labels, so only the TextField with the id is
		// taken.
		return lookup(id).match((Node n) -> n instanceof TextField).query();
	}

	private String errorMessage()
	{
		return lookup("#errorMessage").queryAs(Label.class).getText();
	}

	/** Fills the form (all but the shop name) with the given registration date. */
	private void fillForm(LocalDate registered)
	{
		clickOn(field("#ownerName")).write("Ravi");
		clickOn(field("#mobileNumber")).write("9123456780");
		DatePicker date = lookup("#registrationDate").queryAs(DatePicker.class);
		// Selects the editor text and types the date in the picker's own converter format so it
		// parses back; Enter commits it to the picker's value.
		clickOn(date.getEditor()).press(KeyCode.CONTROL).type(KeyCode.A).release(KeyCode.CONTROL)
				.write(date.getConverter().toString(registered)).type(KeyCode.ENTER);
	}

	/** Logs out and in again; returns once the next window (dashboard or licence) shows. */
	private void loginAgain(String idInNextWindow) throws Exception
	{
		clickOn("Logout");
		// The login window's submit button shows once logout completes.
		TestSupport.waitUntil(10, () -> lookup("#submitButton").tryQuery().isPresent());
		TestSupport.login(this, "someone", "else");
		TestSupport.waitUntil(20, () -> lookup(idInNextWindow).tryQuery().isPresent());
	}

	@Test
	void shopFormValidatesStoresAndNextLoginShowsShopAndTrial() throws Exception
	{
		assertTrue(lookup("#mainmenubar").query().isDisabled());
		assertEquals("Add", lookup("#addButton").queryAs(Button.class).getText());

		fillForm(LocalDate.now().minusDays(3));
		clickOn("#addButton");
		// The shown message is passed as the failure text; getDetails returning null proves
		// nothing was stored.
		assertTrue(errorMessage().contains("Shop Name is Empty"), errorMessage());
		assertNull(new ShopDetailsImpl().getDetails());

		// A licence key with no phone makes validate() throw: nothing may be saved.
		clickOn(field("#shopName")).write("Tea Stall");
		// Ctrl+A then Backspace empties the mobile number field.
		clickOn(field("#mobileNumber")).press(KeyCode.CONTROL).type(KeyCode.A).release(KeyCode.CONTROL)
				.type(KeyCode.BACK_SPACE);
		clickOn(field("#licenseKey")).write("not-a-key");
		clickOn("#addButton");
		assertEquals("Please Complete Validation", errorMessage());
		assertNull(new ShopDetailsImpl().getDetails());

		clickOn(field("#mobileNumber")).write("9123456780");
		clickOn(field("#licenseKey")).press(KeyCode.CONTROL).type(KeyCode.A).release(KeyCode.CONTROL)
				.type(KeyCode.BACK_SPACE);
		// With the phone back and the key removed the form is valid, and Enter in the shop name
		// field submits it like Add.
		clickOn(field("#shopName")).type(KeyCode.ENTER);
		assertEquals("Restart Application to enable Menus", errorMessage());
		assertEquals("Tea Stall", new ShopDetailsImpl().getDetails().getShopName());

		loginAgain("#welcomeLabel");
		assertEquals("Shop : Tea Stall", lookup("#shopName").queryAs(Label.class).getText());
		assertEquals("Owner : Ravi", lookup("#ownerName").queryAs(Label.class).getText());
		// Registered three days ago, the dashboard reports four days left; the second test's eight
		// days puts the shop past the trial.
		assertEquals("After 4 Days Trial Period will be expired", lookup("#impMessage").queryAs(Label.class).getText());
		assertFalse(lookup("#mainmenubar").query().isDisabled());
	}

	@Test
	void shopRegisteredEarlierThanTheTrialAsksForTheLicence() throws Exception
	{
		fillForm(LocalDate.now().minusDays(8));
		clickOn(field("#shopName")).write("Old Shop").type(KeyCode.ENTER);

		loginAgain("#enterKey");
		// The licence window shows instead of the dashboard.
		assertTrue(lookup("#welcomeLabel").tryQuery().isEmpty());
		clickOn("#enterKey").write("wrong-key").type(KeyCode.ENTER);
		assertEquals("Key Does Not Match Try Again :(", lookup("#errorLabel").queryAs(Label.class).getText());
		// A wrong key clears the key field for another try.
		assertEquals("", lookup("#enterKey").queryAs(TextField.class).getText());
	}
}
