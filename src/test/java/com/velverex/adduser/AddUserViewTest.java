/*
 * Tests the user screen: a save is refused for an over-long name, for mismatched passwords and for
 * a duplicate display name. Two valid users are saved and filtered, one is updated after a
 * confirmation and the other deleted. A saved User then logs in, and exactly the four admin items
 * are disabled. Fields are set through FormSteps on the FX thread rather than typed, and the user
 * DAO is checked after changes to the store.
 */
package com.velverex.adduser;

import static com.velverex.FormSteps.choose;
import static com.velverex.FormSteps.fill;
import static com.velverex.FormSteps.message;
import static com.velverex.FormSteps.pressAndExpect;
import static com.velverex.FormSteps.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.DaoFactory;
import com.TestSupport;
import com.login.LoginModel;

import java.util.Arrays;
import java.util.List;

import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;

@ExtendWith(ApplicationExtension.class)
class AddUserViewTest extends FxRobot
{
	@AfterEach
	void forgetLoggedInUser()
	{
		// LoginModel holds the logged-in user statically, so it is cleared before the next test
		// runs.
		LoginModel.setCurrentUserPojo(null);
	}

	private void enterUser(String name, String phone, String password, String confirm)
	{
		fill(this, "#displayName", name, "#phone", phone, "#locality", "Pune", "#pin", "411001",
				"#password", password, "#confirmPassword", confirm);
	}

	@Test
	void usersAreSavedListedFilteredUpdatedAndDeleted() throws Exception
	{
		TestSupport.openDashboard(this);
		TestSupport.openMenu(this, "Settings", "Add User", "#displayName");

		// A 300-character name fails to save and leaves the store empty.
		enterUser("r".repeat(300), "9876543210", "pw1", "pw1");
		pressAndExpect(this, "#saveButton", "Can not save Record");
		assertEquals(0, DaoFactory.getUserDao().getUsers().size());
		enterUser("ravi", "9876543210", "pw1", "pw2");
		pressAndExpect(this, "#saveButton", "Password and Confirm Password does not Match");
		// Only the confirmation is corrected; the other fields keep the values entered above.
		fill(this, "#confirmPassword", "pw1");
		pressAndExpect(this, "#saveButton", "Saved Successfully");
		// Same display name with a different phone is rejected.
		enterUser("ravi", "9876543211", "x", "x");
		pressAndExpect(this, "#saveButton", "Display name should be unique");
		enterUser("meena", "9876543212", "pw2", "pw2");
		choose(this, "#userRole", "User");
		pressAndExpect(this, "#saveButton", "Saved Successfully");
		assertEquals(2, rows(this, "#userTable"));

		clickOn("#searchByTextField").write("meen");
		assertEquals(1, rows(this, "#userTable"));
		// Clicking the name cell selects the row and loads the user into the form.
		clickOn("meena");
		assertEquals("meena", lookup("#displayName").queryAs(TextField.class).getText());
		fill(this, "#phone", "9000000000", "#password", "pw3", "#confirmPassword", "pw3");
		clickOn("#updateButton");
		// Update asks for confirmation before it stores.
		clickOn("OK");
		TestSupport.waitUntil(10, () -> message(this).contains("Updated Successfully"));
		List<UserPojo> users = DaoFactory.getUserDao().getUsers();
		// The stored user has the new phone and password and keeps the User role.
		assertTrue(users.stream().anyMatch(u -> u.getDisplayName().equals("meena")
				&& u.getCellNumber().equals("9000000000") && u.getPassword().equals("pw3")
				&& u.getUserRole().equals("User")));

		clickOn("ravi");
		clickOn("#deleteButton");
		clickOn("OK");
		TestSupport.waitUntil(10, () -> message(this).contains("Deleted Successfully"));
		// Both the table and the store are down to one user.
		assertEquals(1, rows(this, "#userTable"));
		assertEquals(1, DaoFactory.getUserDao().getUsers().size());
	}

	@Test
	void savedUserLogsInWithItsPasswordAndRoleUserGetsRestrictedMenus() throws Exception
	{
		TestSupport.openDashboard(this);
		TestSupport.openMenu(this, "Settings", "Add User", "#displayName");
		enterUser("meena", "9876543212", "pw2", "pw2");
		choose(this, "#userRole", "User");
		pressAndExpect(this, "#saveButton", "Saved Successfully");

		clickOn("Logout");
		TestSupport.waitUntil(10, () -> lookup("#submitButton").tryQuery().isPresent());
		TestSupport.login(this, "meena", "wrong");
		assertEquals("Incorrect DisplayName Or Password", lookup("#message").queryAs(Label.class).getText());
		clickOn("Cancel");
		TestSupport.login(this, "meena", "pw2");
		TestSupport.waitUntil(20, () -> lookup("#welcomeLabel").tryQuery().isPresent());

		assertEquals("meena", lookup("#loggedInUserName").queryAs(Label.class).getText());
		MenuBar bar = lookup("#mainmenubar").queryAs(MenuBar.class);
		bar.getMenus().forEach(menu -> {
			for (MenuItem item : menu.getItems())
			{
				// Items are matched by id, not text; each must be disabled exactly when its id is
				// one of these four.
				boolean restricted = Arrays.asList("addUser", "backup", "restoreBackup", "inOutReport").contains(item.getId());
				assertEquals(restricted, item.isDisable(), item.getText());
			}
		});
		// The menu bar itself stays enabled for a logged-in User.
		assertFalse(bar.isDisable());
	}
}
