package com;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.stage.Stage;
import javafx.stage.Window;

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
}
