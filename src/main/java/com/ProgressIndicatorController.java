package com;

import com.airhacks.afterburner.views.FXMLView;
import com.telsanor.DashboardPresenter;
import com.telsanor.DashboardView;
import com.telsanor.license.LicenseView;
import com.telsanor.shopdetails.ShopDetailsImpl;
import com.telsanor.shopdetails.ShopDetailsPojo;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import javafx.concurrent.Task;
import javafx.scene.Scene;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.StackPane;
import javafx.stage.Modality;
import javafx.stage.Stage;

/**
 * ProgressIndicatorController.java
 */
public class ProgressIndicatorController
{
	Task worker;

	/**
	 * display progress bar on login screen and load corresponding action on worker
	 * message change
	 * 
	 * @param progress progress bar instance
	 */
	public void loginDisplay(ProgressIndicator progress)
	{

		// worker is replaced on every call. The task's call() ends by cancelling whatever task
		// this field holds at that moment.
		worker = getWorker();

		progress.setVisible(true);
		progress.progressProperty().unbind();
		progress.setProgress(0);
		progress.progressProperty().bind(worker.progressProperty());

		// The same message string is sent ten times, but a property listener fires only on a
		// change. The listener therefore runs once, on the first update, on the FX thread.
		worker.messageProperty().addListener((obs, oldMessage, newMessage) -> {

			if (checkLicense())
			{
				DashboardView dashBoardView = new DashboardView();

				Scene scene = new Scene(dashBoardView.getView());

				App.primaryStage.setTitle("Dashboard");

				App.primaryStage.setScene(scene);

				App.primaryStage.setMaximized(true);

				App.primaryStage.show();

			} else
			{
				Stage newStage = new Stage();

				LicenseView licenseView= new LicenseView();

				Scene stageScene = new Scene(licenseView.getView());

				newStage.setScene(stageScene);

				newStage.initModality(Modality.APPLICATION_MODAL);

				newStage.initOwner(App.primaryStage);

				newStage.show();
			}

		});

		Thread th = new Thread((Runnable) worker);
		th.start();
	}

	/**
	 * "Verified", in any case, always passes. Otherwise there is a 7-day trial from the
	 * registration date: after day 7 or before registration it fails, and inside the trial the
	 * days left go into impmsg. A missing shop record passes.
	 */
	public boolean checkLicense()
	{

		System.out.println("check for license before loading dashboard");

		ShopDetailsPojo shop = new ShopDetailsImpl().getDetails();

		if (shop != null)
		{
			if (shop.getVerificationStatus().equalsIgnoreCase("Verified"))
			{
				DashboardPresenter.impmsg = "StoreWare Licensed Copy";
				return true;
			}

			else if (LocalDate.now().isAfter(shop.getRegistrationDateTime().toLocalDate().plusDays(7)))
			{

				return false;

			} else if (LocalDate.now().isBefore(shop.getRegistrationDateTime().toLocalDate()))
			{
				return false;

			} else
			{

				// Days from today to the end of the trial, also across New Year: registered on 28
				// Dec and today 30 Dec gives 4 Jan - 30 Dec = 5.
				int days = (int) ChronoUnit.DAYS.between(LocalDate.now(), shop.getRegistrationDateTime().toLocalDate().plusDays(7));

				DashboardPresenter.impmsg = "After " + days + " Days Trial Period will be expired";

				return true;
			}

		}
		System.out.println("shop obj is null");
		return true;
	}

	/**
	 * display progress bar on dashboard while loading side panel and corresponding
	 * action on worker message change
	 * 
	 * @param progress  progress bar instance
	 * @param dashboard selected view from side panel
	 * @param stackPane pane on which selected view to be loaded
	 */
	public void displayDashboard(ProgressIndicator progress, FXMLView dashboard, StackPane stackPane)
	{
		worker = getWorker();

		progress.setVisible(true);
		progress.progressProperty().unbind();
		progress.setProgress(0);
		progress.progressProperty().bind(worker.progressProperty());

		worker.messageProperty().addListener((obs, oldMessage, newMessage) -> {
			// The listener runs on the FX thread, where the view (a WebView too) can be built.
			stackPane.getChildren().add(dashboard.getView());
			progress.setVisible(false);
		});

		Thread th = new Thread((Runnable) worker);
		th.start();
	}

	private Task getWorker()
	{
		return new Task()
		{
			protected Object call() throws Exception
			{
				// Ten 500 ms sleeps take about 5 seconds in total. updateProgress is never called,
				// so the bound indicator keeps the task's initial -1 and shows as indeterminate.
				for (int i = 0; i < 10; i++)
				{
					Thread.sleep(500);
					updateMessage("550 milliseconds");
				}
				worker.cancel(true);
				return true;
			}

		};
	}
}
