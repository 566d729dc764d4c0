package com;

import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.stage.Stage;
import javafx.stage.Window;

import com.telsanor.shopdetails.ShopDetailsImpl;
import com.telsanor.shopdetails.ShopDetailsPojo;

import org.mockito.MockedConstruction;
import org.testfx.api.FxRobot;
import org.testfx.api.FxToolkit;
import org.testfx.util.WaitForAsyncUtils;

/**
 * Test helpers: a fresh database in the working directory (target/ under Surefire) and the
 * program started through com.App as its main class does.
 */
public final class TestSupport
{
	private TestSupport()
	{
	}

	/**
	 * Closes the session factory and deletes the database file, so the next DBUtil.getSession
	 * builds an empty schema.
	 */
	public static void resetDatabase() throws Exception
	{
		if (DBUtil.getSession() != null)
		{
			DBUtil.closeDB();
		}
		Files.deleteIfExists(Path.of("shopdb.mv.db"));
		Files.deleteIfExists(Path.of("shopdb.trace.db"));
	}

	/**
	 * Closes the windows of the previous test and starts com.App on a new stage (App.stop exits
	 * the JVM, so it is never called).
	 */
	public static void startApp() throws Exception
	{
		FxToolkit.registerPrimaryStage();
		FxToolkit.setupFixture(() -> {
			new ArrayList<>(Window.getWindows()).forEach(Window::hide);
			new App().start(new Stage());
			return null;
		});
		WaitForAsyncUtils.waitForFxEvents();
	}

	public static void waitUntil(int seconds, BooleanSupplier condition) throws Exception
	{
		WaitForAsyncUtils.waitFor(seconds, TimeUnit.SECONDS, () -> {
			WaitForAsyncUtils.waitForFxEvents();
			return condition.getAsBoolean();
		});
	}

	/**
	 * Stores the shop row (id 1) as the shop details form would, registered at the given time.
	 */
	public static void saveShop(LocalDateTime registered)
	{
		ShopDetailsPojo shop = new ShopDetailsPojo();
		shop.setShopId(1);
		shop.setShopName("Corner Shop");
		shop.setOwnerName("Asha");
		shop.setPhone("9876543210");
		shop.setAddressLine1("1 Main Road");
		shop.setLocality("Pune");
		shop.setRegistrationDateTime(registered);
		shop.setVerificationStatus("NotVerified");
		new ShopDetailsImpl().addShopDetails(shop);
	}

	/**
	 * Logs in through the login window with the given name and password.
	 */
	public static void login(FxRobot robot, String name, String password)
	{
		robot.clickOn("#userName").write(name);
		robot.clickOn("#password").write(password);
		robot.clickOn("#submitButton");
	}

	/**
	 * A fresh database with a shop registered today, the program started and logged in (no user
	 * yet, so any name is let in); returns once the dashboard shows its home view.
	 */
	public static void openDashboard(FxRobot robot) throws Exception
	{
		resetDatabase();
		saveShop(LocalDateTime.now());
		startApp();
		login(robot, "owner", "owner");
		waitUntil(20, () -> robot.lookup("#welcomeLabel").tryQuery().isPresent());
	}

	/**
	 * Picks a menu item of the dashboard's menu bar and waits until the view holding the node
	 * with the given id replaces the previous one.
	 */
	public static void openMenu(FxRobot robot, String menu, String item, String idInView) throws Exception
	{
		robot.clickOn(menu).clickOn(item);
		waitUntil(20, () -> robot.lookup(idInView).tryQuery().isPresent());
	}

	/**
	 * Fires the button on the FX thread while every new chooser of the given class answers with
	 * the file: under headless Monocle the native choosers throw UnsupportedOperationException.
	 * The chooser's other calls (such as its extension filters) get mocks.
	 */
	public static <C> void fireWithChooser(FxRobot robot, String button, Class<C> chooser, Function<C, File> show,
			File answer) throws Exception
	{
		Button b = robot.lookup(button).queryAs(Button.class);
		FutureTask<Void> task = new FutureTask<>(() -> {
			try (MockedConstruction<C> mocked = mockConstruction(chooser, withSettings().defaultAnswer(RETURNS_MOCKS),
					(mock, context) -> when(show.apply(mock)).thenReturn(answer)))
			{
				b.fire();
			}
			return null;
		});
		Platform.runLater(task);
		task.get();
	}
}
