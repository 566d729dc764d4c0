/*
 * Declares the FXML-injected controls of an expense search screen: a from/to date pair, an error
 * label and a table of ExpensePojo rows. The table has columns for id, date, category, vendor
 * name, stock name, amount and status. The overrides fill in the lifecycle that
 * AbstractMasterPresenter and Initializable require.
 */
package com.syvotix.searchexpenses;

import com.AbstractMasterPresenter;
import com.CommonPojo;
import com.syvotix.ExpensePojo;

import java.net.URL;
import java.time.LocalDate;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

public class SearchExpensesPresenter extends AbstractMasterPresenter implements Initializable {
	@FXML
	DatePicker fromDate;
	@FXML
	DatePicker toDate;
	@FXML
	TableView<ExpensePojo> table;
	@FXML
	TableColumn<ExpensePojo, Integer> expenseIdCol;
	/**
	 * Typed as LocalDate, so a cell value factory for this column has to supply a LocalDate.
	 */
	@FXML
	TableColumn<ExpensePojo, LocalDate> dateCol;
	@FXML
	TableColumn<ExpensePojo, String> expenseCategoryCol;
	@FXML
	TableColumn<ExpensePojo, String> vendorNameCol;
	@FXML
	TableColumn<ExpensePojo, String> stockNameCol;
	@FXML
	TableColumn<ExpensePojo, String> amountCol;
	@FXML
	TableColumn<ExpensePojo, String> statusCol;
	@FXML
	Label errorMessage;

	@Override
	public void initialize(URL url, ResourceBundle rb) {

	}

	@Override
	public void clear() {

	}

	@Override
	public void setList() {

	}

	@Override
	public void updateCommonPojo() {

	}

	@Override
	public void connectListToView() {

	}

	@Override
	protected void onListSelection(CommonPojo aCommonPojo) {

	}

	@Override
	public void setClientPojo() {

	}

}
