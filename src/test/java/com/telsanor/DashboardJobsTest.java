/*
 * Tests the dashboard from login onward. A stored user with role User is refused with a wrong
 * password, then sees the welcome text, a five-series bar chart whose last series counts today's
 * invoices, and the admin menu items disabled. Clicking Home replaces the centre view. The second
 * test opens shop details in a window of its own and runs the theme wizard: the picked colour
 * becomes the background style, a named theme is stored, and choosing it later restores that
 * style.
 */
package com.telsanor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.DBUtil;
import com.TestSupport;
import com.selmebex.createinvoice.InvoicePojo;
import com.velverex.adduser.UserPojo;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Button;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;
import javafx.scene.layout.StackPane;
import javafx.stage.Window;

import org.hibernate.Session;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;

@ExtendWith(ApplicationExtension.class)
class DashboardJobsTest extends FxRobot
{
	private String backgroundStyle()
	{
		return lookup("#background").query().getStyle();
	}

	/**
	 * Builds the style the dashboard should apply: Color.toString gives "0x" plus eight hex
	 * digits, so 0xff0000ff becomes "-fx-background-color:#ff0000ff".
	 */
	private static String css(ColorPicker picker)
	{
		return "-fx-background-color:" + picker.getValue().toString().replace("0x", "#");
	}

	/** Opens the picker's palette and picks the swatch at the given index. */
	private void pick(ColorPicker picker, int swatch)
	{
		clickOn(picker);
		// Swatches are taken in palette order; the tests use indexes 20 and 40, which must give
		// different colours for the later not-equals check.
		clickOn((Node) lookup(".color-square").nth(swatch).query());
	}

	@Test
	void storedUserLogsInWithRightPasswordOnlyAndSeesHomeWithUserRole() throws Exception
	{
		TestSupport.resetDatabase();
		TestSupport.saveShop(LocalDateTime.now());
		UserPojo user = new UserPojo(null);
		user.setDisplayName("clerk");
		user.setPassword("pw");
		user.setCellNumber("9876543210");
		user.setUserRole("User");
		user.save();
		// One invoice dated now, committed in its own transaction, is what makes today's bar read
		// 1.0.
		InvoicePojo invoice = new InvoicePojo();
		invoice.setInvoiceDateTime(LocalDateTime.now());
		Session session = DBUtil.getSession();
		session.beginTransaction();
		session.save(invoice);
		session.getTransaction().commit();
		session.close();
		// The app starts only after the user, shop and invoice are stored, so the login and the
		// dashboard read them.
		TestSupport.startApp();

		TestSupport.login(this, "clerk", "wrong");
		assertEquals("Incorrect DisplayName Or Password", lookup("#message").queryAs(Label.class).getText());
		clickOn("Cancel");
		TestSupport.login(this, "clerk", "pw");
		TestSupport.waitUntil(20, () -> lookup("#welcomeLabel").tryQuery().isPresent());

		assertEquals("WELCOME clerk", lookup("#welcomeLabel").queryAs(Label.class).getText());
		BarChart<String, Number> chart = lookup("#barChart").query();
		assertEquals(5, chart.getData().size());
		// Series index 4 is the fifth and last; its one point is dated today.
		XYChart.Data<String, Number> today = chart.getData().get(4).getData().get(0);
		assertEquals(LocalDate.now().toString(), today.getXValue());
		assertEquals(1.0, today.getYValue());

		MenuBar menuBar = lookup("#mainmenubar").query();
		List<String> disabled = menuBar.getMenus().stream().flatMap(m -> m.getItems().stream())
				.filter(MenuItem::isDisable).map(MenuItem::getText).collect(Collectors.toList());
		// The four items the User role finds disabled, listed in menu order.
		assertEquals(List.of("In/Out Report", "Add User", "Backup", "Restore Backup"), disabled);

		// Home replaces the centre view instead of stacking a second one on it.
		StackPane pane = lookup("#stackPane").query();
		// Index 1 of the stack pane holds the centre view; the wait polls until a different node
		// is there and the pane still has two children.
		Node home = pane.getChildren().get(1);
		clickOn("Home");
		TestSupport.waitUntil(20, () -> pane.getChildren().size() == 2 && pane.getChildren().get(1) != home);
		assertEquals(2, pane.getChildren().size());
		assertNotSame(home, pane.getChildren().get(1));
	}

	@Test
	void shopDetailsWindowAndThemeWizard() throws Exception
	{
		TestSupport.openDashboard(this);

		clickOn("Shop Details");
		TestSupport.waitUntil(10, () -> lookup("#addButton").tryQuery().isPresent());
		Window shopWindow = lookup("#addButton").query().getScene().getWindow();
		// A different window from the dashboard's shows that shop details opened separately; the
		// button reads Update because a shop is already stored.
		assertNotSame(lookup("#stackPane").query().getScene().getWindow(), shopWindow);
		assertEquals("Update", lookup("#addButton").queryAs(Button.class).getText());
		TextField name = lookup("#shopName").match((Node n) -> n instanceof TextField).query();
		assertEquals("Corner Shop", name.getText());
		interact(shopWindow::hide);

		clickOn("Change Theme");
		ColorPicker mainPicker = lookup(".color-picker").query();
		pick(mainPicker, 20);
		String chosen = css(mainPicker);
		// The colour applies as soon as a swatch is picked, before Finish.
		assertEquals(chosen, backgroundStyle());
		clickOn(lookup((Node n) -> n instanceof TextField && "Enter Theme Name".equals(((TextField) n).getPromptText()))
				.queryAs(TextField.class)).write("Sunset");
		// The wizard's button reads "Finish " with a trailing space.
		clickOn((Node) lookup(".button").match((Button b) -> b.getText().trim().equals("Finish")).query());
		assertTrue(new ThemeImpl().getThemes().stream().anyMatch(t -> "Sunset".equals(t.getThemeName())));

		clickOn("Change Theme");
		pick(mainPicker, 40);
		// Picking another swatch changes the background away from the saved colour.
		assertNotEquals(chosen, backgroundStyle());
		// The saved-theme list is the combo box that is not a colour picker; it holds only the
		// theme just stored.
		ComboBox<String> saved = lookup(".combo-box").match((Node n) -> !(n instanceof ColorPicker)).query();
		assertEquals(List.of("Sunset"), saved.getItems());
		clickOn(saved).clickOn("Sunset");
		// Choosing the saved theme brings back the first colour's style.
		assertEquals(chosen, backgroundStyle());
		clickOn("Cancel");
	}
}
