/*
 * Builds the admin home dashboard. It greets the logged-in user, then asks the injected
 * AdminHomeImpl for per-day invoice counts and shows the same numbers as both a bar chart and a
 * pie chart. All of this runs once in initialize, after the FXML fields and the injected
 * AdminHomeImpl have been set.
 */
package com.evtara;

import com.login.LoginModel;
import com.velverex.adduser.UserPojo;

import java.net.URL;
import java.time.LocalDate;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.PieChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Label;

import javax.inject.Inject;

public class AdminHomePresenter implements Initializable {

	@FXML
	PieChart pieChart;
	@FXML
	Label welcomeLabel;

	
	@Inject
	AdminHomeImpl adminHomeImpl;
	@FXML
	BarChart<String , Number> barChart;
	UserPojo currentLoggendInUser;
	List<AbstractMap.SimpleEntry> allCounts = new ArrayList<>();

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		// On a first run no user is stored in LoginModel, and the welcome text has no name.
		currentLoggendInUser = LoginModel.getCurrentUserPojo();
		welcomeLabel.setText("WELCOME " + (currentLoggendInUser != null ? currentLoggendInUser.getDisplayName() : ""));

		CategoryAxis xAxis = new CategoryAxis();
		NumberAxis yAxis = new NumberAxis();

		barChart.setTitle("Invoices In Last 5 Days");
		barChart.setStyle("-fx-text-fill:black");
		
		xAxis.setLabel("Date");
		yAxis.setLabel("Invoices");
		
		// toDate is exclusive, so now-4 to now+1 yields five days: four days ago through today.
		allCounts = adminHomeImpl.getRowCount(LocalDate.now().minusDays(4) ,LocalDate.now().plusDays(1));
		//Prepare XYChart.Series objects by setting data

		List<PieChart.Data> pieData = new ArrayList<>();
		List<XYChart.Series> seriesList = new ArrayList<>();
		for(AbstractMap.SimpleEntry entry : allCounts) {
			System.out.println("key:values ="+entry.getKey() + ":"+ entry.getValue());
			// Each day gets its own series, named after its date, so the chart draws one bar per
			// series.
			XYChart.Series series = new XYChart.Series();
			series.setName(entry.getKey().toString());
			// The count arrives as an Integer in an untyped entry; parsing its text gives a Double
			// for the chart data.
			Double value = Double.parseDouble(entry.getValue().toString()); 
			series.getData().add(new XYChart.Data(entry.getKey().toString(), value));
			seriesList.add(series);
			
			// Slice labels show the count first and then the date, for example "3.0 / " followed
			// by the day.
			pieData.add(new PieChart.Data(value + 
					" / " + entry.getKey(), value));
		}
		barChart.setBarGap(3.0);
		barChart.setCategoryGap(5.0);
		seriesList.stream().forEach(s ->barChart.getData().add(s));
		ObservableList<PieChart.Data> pieChartData = 
                FXCollections.observableArrayList(pieData);
        pieChart.setData(pieChartData);
        pieChart.setStyle("-fx-text-fill:Black");
        pieChart.setTitle("Pie Chart Invoices per Day");
	}
}
