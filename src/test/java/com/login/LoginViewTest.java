/*
 * Starts the program on a freshly reset database before each test and checks the login: an empty
 * name gets a prompt, any credentials pass while no user exists, and once a user is saved its
 * password is checked.
 */
package com.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.DaoFactory;
import com.TestSupport;
import com.velverex.adduser.UserPojo;

import javafx.scene.control.Label;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;

@ExtendWith(ApplicationExtension.class)
class LoginViewTest extends FxRobot
{
	@BeforeEach
	void start() throws Exception
	{
		TestSupport.resetDatabase();
		TestSupport.startApp();
	}

	@Test
	void emptyNameAsksForInput()
	{
		clickOn("#password").write("secret");
		clickOn("#submitButton");
		// The expected message keeps its leading space, just as the label shows it.
		assertEquals(" Please enter something", lookup("#message").queryAs(Label.class).getText());
	}

	@Test
	void withNoUserAnyNameIsAccepted()
	{
		// After the reset no user exists, so checkLogin accepts any name and password.
		assertTrue(LoginModel.checkLogin("anyone", "anything"));
	}

	@Test
	void savedUserIsFoundByItsListQueryAndChecksPassword()
	{
		UserPojo user = new UserPojo(null);
		user.setDisplayName("admin");
		user.setPassword("pw");
		user.setCellNumber("9876543210");
		user.setUserRole("Admin");
		user.save();

		// The saved user is the only one that getUsers returns. Only its own password passes the
		// check.
		assertEquals(1, DaoFactory.getUserDao().getUsers().size());
		assertTrue(LoginModel.checkLogin("admin", "pw"));
		assertEquals(false, LoginModel.checkLogin("admin", "wrong"));
	}
}
