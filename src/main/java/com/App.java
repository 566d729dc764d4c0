/*
 * Starts the JavaFX program: main builds the Hibernate session factory through DBUtil before
 * launch, start shows the login view styled with app.css, and stop closes the database and exits
 * the JVM.
 */
package com;

import com.airhacks.afterburner.injection.Injector;
import com.login.LoginView;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * Starting point of application
 */
public class App extends Application
{

	/**
	 * primary stage
	 */
	public static Stage primaryStage;

	@Override
	public void start(Stage stage) throws Exception
	{
		Application.setUserAgentStylesheet(Application.STYLESHEET_MODENA);

		// Kept in a static field so other classes can own popups on this stage and swap its scene,
		// as the dashboard does after login.
		primaryStage = stage;

		stage.setTitle("Login Here");

		stage.initStyle(StageStyle.DECORATED);

		LoginView loginView = new LoginView();

		Scene scene = new Scene(loginView.getView());

		final String uri = this.getClass().getResource("app.css").toExternalForm();

		scene.getStylesheets().add(uri);

		stage.setResizable(true);

		stage.setMaximized(false);

		stage.setScene(scene);

		stage.show();
	}

	/**
	 * Close running session
	 */
	@Override
	public void stop() throws Exception
	{

		if (DBUtil.getSession() != null)
		{
			DBUtil.closeDB();

		}
		Injector.forgetAll();
		System.exit(0);

	}

	public static void main(String[] args)
	{
		try
		{
			// A failure here, such as the database already running, is only printed, and launch
			// still runs.
			DBUtil.getSession();
		} catch (Exception e)
		{
			e.printStackTrace();
			System.out.println(" Can not start app Database Allready Running outside");
		}
		launch(args);
	}

}
