/*
 * JavaFX controller for the screen that records payments made to vendors against stock entries. At
 * startup it loads vendors, stocks and all saved payments. Picking a vendor fills the stock list,
 * and picking a stock shows its total, its payments and the amount still pending. Save, update and
 * delete go through the superclass hooks on the shared vendorPaymentPojo, which updateCommonPojo
 * fills from the form and setClientPojo renews. The table shows data through a filtered, sorted
 * wrapper driven by the search box, and sortTable rebuilds that wrapper whenever data is replaced.
 */
package com.syvotix.addvendorpayment;

import com.AbstractMasterPresenter;
import com.CommonPojo;
import com.DaoFactory;
import com.inventory.StockImpl;
import com.inventory.StockLineItemPojo;
import com.inventory.StockPojo;
import com.inventory.vendor.VendorImpl;
import com.inventory.vendor.VendorPojo;

import java.net.URL;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.animation.SequentialTransition;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;

import javax.inject.Inject;

public class AddVendorPaymentPresenter extends AbstractMasterPresenter implements Initializable {

	@Inject
	VendorImpl vendorImpl;
	
	@Inject
	StockImpl stockImpl;

	/**
	 * Form object handed to the superclass by setClientPojo; it carries selectedId into update and
	 * delete and is replaced after each of them.
	 */
	VendorPaymentPojo vendorPaymentPojo;
	VendorPaymentDao vendorPaymentImpl;

	@FXML
	ComboBox<String> selectVendor;
	@FXML
	ComboBox<String> selectStock;
	@FXML
	ComboBox<String> paymentMethod;

	@FXML
	DatePicker date;
	@FXML
	DatePicker chequeDate;

	@FXML
	TextField totalAmount;
	@FXML
	TextField payAmount;
	@FXML
	TextField pendingAmount;
	@FXML
	TextField chequeNo;
	@FXML
	TextField bankName;

	@FXML
	TextArea desc;

	@FXML
	Button addButton;
	@FXML
	Button updateButton;
	@FXML
	Button deleteButton;
	@FXML
	Button clearButton;

	@FXML
	TableView<VendorPaymentPojo> table;
	@FXML
	TableColumn<VendorPaymentPojo, Integer> srNoCol;
	@FXML
	TableColumn<VendorPaymentPojo, String> vendorNameCol;
	@FXML
	TableColumn<VendorPaymentPojo, String> stockNameCol;
	@FXML
	TableColumn<VendorPaymentPojo, String> paymentMethodCol;
	@FXML
	TableColumn<VendorPaymentPojo, String> amountCol;
	@FXML
	TableColumn<VendorPaymentPojo, LocalDate> dateCol;
	@FXML
	TableColumn<VendorPaymentPojo, String> bankNameCol;

	/**
	 * Holds the rows of the selected stock only; updateTable refills it and points data at it.
	 */
	protected ObservableList<VendorPaymentPojo> tableData = FXCollections.observableArrayList();

	@FXML
	Label errorMessage;

	@FXML
	TextField searchByText;

	/**
	 * The paymentMethod handler compares against these exact texts, so renaming one changes which
	 * fields it enables.
	 */
	ObservableList<String> paymentMethodOption = FXCollections.observableArrayList("Cheque", "Cash", "DD",
			"Bank Transfer");

	List<StockPojo> allStocks;
	List<VendorPojo> allVendors;

	/**
	 * Payment id of the last selected table row, written into the pojo before an update or delete.
	 */
	private int selectedId;
	/**
	 * The list the table filter wraps: all payments after setList, or tableData after a stock is
	 * chosen.
	 */
	private ObservableList<VendorPaymentPojo> data;

	/**
	 * Built at the end of initialize from the error label and the superclass fader; each error
	 * path sets the errorMessage text and then plays it.
	 */
	SequentialTransition blinkThenFade;
	
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		// Update and delete stay off until a table row is selected, and the cheque fields stay off
		// until a method that needs them is chosen.
		updateButton.setDisable(true);
		deleteButton.setDisable(true);
		totalAmount.setEditable(false);
		pendingAmount.setEditable(false);
		date.setValue(LocalDate.now());
		chequeDate.setDisable(true);
		chequeNo.setDisable(true);
		bankName.setDisable(true);
		// Both lists are loaded only here, so vendors or stocks added later are not offered by
		// this screen.
		allVendors = vendorImpl.getAllVendors();
		allStocks = stockImpl.getstocks();
		// Must run before setList, which reads the vendorPaymentImpl set here.
		setClientPojo();
		setErrorLabel(errorMessage);
		// Kept hidden until blinkThenFade plays after an error.
		errorLabel.setOpacity(0);
		setList();
		connectListToView();
		allVendors.stream().forEach(vendor -> {
			selectVendor.getItems().add(vendor.getVendorname());
		});
		// Setting the vendor from code, as onListSelection does, also runs this handler; the null
		// value set by clear() is ignored.
		selectVendor.setOnAction(event -> {
			if (selectVendor.getValue() != null && !selectVendor.getValue().isEmpty()) {
				selectStock.getItems().removeAll(selectStock.getItems());
				selectStock.getItems().addAll(getstockNames());
			}
		});

		// Adding a payment is only allowed while something is still pending
		pendingAmount.textProperty().addListener((observable, oldValue, newValue) -> {
			// Empty or negative pending text leaves the button as it is.
			if (pendingAmount.getText() != null && !pendingAmount.getText().isEmpty()
					&& Double.valueOf(pendingAmount.getText()) == 0) {
				addButton.setDisable(true);
			} else if (pendingAmount.getText() != null && !pendingAmount.getText().isEmpty()
					&& Double.valueOf(pendingAmount.getText()) > 0) {
				addButton.setDisable(false);
			}
		});

		payAmount.textProperty().addListener((observable, oldValue, newValue) -> {
		});

		// Example: stock lines "600" and "400" give a total of "1000.0", which updateTable then
		// reduces by the stock's payments.
		selectStock.setOnAction(event -> {
			if (selectStock.getValue() != null) {
				String totAmt = getTotalAmountOfStock();
				totalAmount.setText(totAmt);
				updateTable(totAmt);
			}
		});

		paymentMethod.getItems().addAll(paymentMethodOption);
		// Cash disables every cheque and bank field. Bank Transfer and DD enable only the bank
		// name. Any other choice (Cheque) enables all of them and sets the cheque date to today.
		// No choice, as clear() sets it, changes nothing.
		paymentMethod.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {
				if (paymentMethod.getValue() == null) {
					return;
				}
				if (paymentMethod.getValue() != null && paymentMethod.getValue().equals("Cash")) {
					chequeNo.setText("");
					bankName.setText("");
					chequeNo.setDisable(true);
					bankName.setDisable(true);
					chequeDate.setValue(null);
					chequeDate.setDisable(true);
				} else if ((paymentMethod.getValue() != null
						&& paymentMethod.getValue().equalsIgnoreCase("Bank Transfer"))
						|| paymentMethod.getValue().equalsIgnoreCase("DD")) {
					chequeNo.setText("");
					chequeNo.setDisable(true);
					bankName.setDisable(false);
					chequeDate.setValue(null);
					chequeDate.setDisable(true);
				} else {
					chequeNo.setDisable(false);
					bankName.setDisable(false);
					chequeDate.setValue(LocalDate.now());
					chequeDate.setDisable(false);
				}
			}
		});
		sortTable();
		
		
		
		// Needs errorLabel, which setErrorLabel set earlier in this method.
		blinkThenFade = new SequentialTransition(errorLabel, fader);

	}

	/**
	 * Saves only while adding is enabled, so Enter does nothing when a row is selected or nothing
	 * is pending.
	 */
	@FXML
	public void actionOnEnterButton(){
		System.out.println("In Button Pressed Method");
		if(!addButton.isDisabled()){
			reactOnSave();
		}
	}
	
	/**
	 * Called again from every setList and updateTable, because data is replaced by a new list each
	 * time and the filter must wrap the current one.
	 */
	public void sortTable() {
		// 1. Wrap the ObservableList in a FilteredList (initially display all
		// data).
		FilteredList<VendorPaymentPojo> filteredData = new FilteredList<>(data, p -> true);

		// 2. Set the filter Predicate whenever the filter changes.
		searchByText.textProperty().addListener((observable, oldValue, newValue) -> {
			// Each call of sortTable adds another listener here, and each listener sets the
			// predicate of the filtered list created by its own call.
			filteredData.setPredicate(payment -> {
				// If filter text is empty, display all payments.
				if (newValue == null || newValue.isEmpty()) {
					return true;
				}

				// Compare vendor, stock, payment method, bank and amount of
				// every payment with filter text.
				String lowerCaseFilter = newValue.toLowerCase();

				if (payment.getVendorname().toLowerCase().contains(lowerCaseFilter)) {
					return true; // Filter matches vendor name.
				} else if (payment.getStockName().toLowerCase().contains(lowerCaseFilter)) {
					return true;
				} else if (payment.getPaymentMethod().toLowerCase().contains(lowerCaseFilter)) {
					return true;
				} else if (payment.getBankName().toLowerCase().contains(lowerCaseFilter)) {
					return true;
				} else if (payment.getPayAmount().toLowerCase().contains(lowerCaseFilter)) {
					return true;
				}
				return false; // Does not match.
			});
		});

		// 3. Wrap the FilteredList in a SortedList.
		SortedList<VendorPaymentPojo> sortedData = new SortedList<>(filteredData);

		// 4. Bind the SortedList comparator to the TableView comparator.
		sortedData.comparatorProperty().bind(table.comparatorProperty());

		// 5. Add sorted (and filtered) data to the table.
		table.setItems(sortedData);
	}

	/**
	 * Shows only the selected stock's payments, which the search then filters. Example: total
	 * "1000.0" with payments "300" and "200" sets pending to "500.0".
	 */
	private void updateTable(String totAmt) {
		if (allStocks != null) {
			for (StockPojo stock : allStocks) {
				// Stock names are compared without case. With duplicate names, each match clears
				// tableData, so the last match's payments and pending remain.
				if (stock.getStockName().equalsIgnoreCase(selectStock.getValue())) {
					tableData.removeAll(tableData);
					Double paidAmt=0.0;
					List<VendorPaymentPojo> vendPayments = vendorPaymentImpl.getStockPayments(stock);
					if (vendPayments != null) {
						for (VendorPaymentPojo payment : vendPayments) {
							// Amounts are stored as text and parsed here, so one unparsable amount
							// throws out of this method.
							paidAmt+=Double.parseDouble(payment.getPayAmount());
							tableData.add(payment);
						}
					}
					// totAmt comes from getTotalAmountOfStock, which sums every stock with the
					// selected name.
					Double pendingAmt=Double.parseDouble(totAmt)-paidAmt;
					pendingAmount.setText(pendingAmt+"");
					// The search filters the rows shown, so the filter now wraps this stock's list.
					data = tableData;
					sortTable();
				}
			}
		}
	}

	private List<String> getstockNames() {
		List<String> stocks = new ArrayList<>();
		// Keeps each stock whose vendor name matches the chosen vendor, ignoring case, in
		// allStocks order with duplicates included.
		allStocks.stream().filter(
				stock -> stock.getVendorname().equalsIgnoreCase(selectVendor.getValue()))
				.forEach(stock -> stocks.add(stock.getStockName()));
		return stocks;
	}

	/**
	 * Sums the line totals of every stock named like the selection, ignoring case; with no stock
	 * selected or no match it returns "0.0".
	 */
	private String getTotalAmountOfStock() {
		Double total = 0.0;
		for (StockPojo stock : allStocks) {
			if (stock.getStockName().equalsIgnoreCase(selectStock.getValue())) {
				for (StockLineItemPojo stockLine : stock.getStockLineItem()) {
					total += Double.parseDouble(stockLine.getTotalPrice());
				}
			}
		}
		return total + "";
	}

	@Override
	public void clear() {
		selectVendor.setValue(null);
		selectStock.getItems().removeAll(selectStock.getItems());
		selectStock.setValue(null);
		totalAmount.setText("");
		pendingAmount.setText("");
		payAmount.setText("");
		date.setValue(LocalDate.now());
		chequeNo.setText("");
		chequeDate.setValue(LocalDate.now());
		bankName.setText("");
		desc.setText("");
		tableData.removeAll(data);
		// Shows every payment again after a stock's payments were listed.
		setList();
		searchByText.setText("");
		chequeDate.setDisable(true);
		chequeNo.setDisable(true);
		bankName.setDisable(true);
		updateButton.setDisable(true);
		deleteButton.setDisable(true);
		// Set after pendingAmount is emptied, because the pending listener leaves the button
		// unchanged for empty text.
		addButton.setDisable(false);
		// Done last, so the handler returns at once and the cheque fields stay disabled as set
		// above.
		paymentMethod.setValue(null);
	}

	@FXML
	public void reactOnSave() {
		if (selectVendor.getValue() != null && selectStock.getValue() != null && paymentMethod.getValue() != null) {
			try {
				// Empty pending text, as before a stock is chosen, throws here and ends in the
				// generic error below; any exception from onSave ends there too.
				Double pendAmt = Double.parseDouble(pendingAmount.getText());
				if (pendingAmount.getText() != null && !pendingAmount.getText().isEmpty() && pendAmt > 0) {
					Double payamt = Double.parseDouble(payAmount.getText());
					// Paying exactly the pending amount is allowed. Example: with pending 500.0, a
					// pay of 600 is rejected and pay is reset to 0.0, while a pay of 500 saves.
					if (pendAmt < payamt) {
						payAmount.setText("0.0");
						errorMessage.setText("Pay amount can not be greater than pending amount");
						blinkThenFade.play();
					} else {
						// setList then reloads every payment, so the table leaves the single-stock
						// view.
						onSave();
						setList();
					}
				} else {
					errorMessage.setText("Pending amount is Zero you can not add Payments");
					blinkThenFade.play();
				}
			} catch (Exception e) {
				errorMessage.setText("Can not save right now");
				blinkThenFade.play();
			}
		} else {
			errorMessage.setText("Vendor or Stock or Payment method is not selected");
			blinkThenFade.play();
		}

	}

	@FXML
	public void reactOnDelete() {
		if (deletePopup().equals("ok")) {
			// selectedId comes from the last selected row; setClientPojo afterwards gives the next
			// operation a fresh pojo.
			vendorPaymentPojo.setPaymentId(selectedId);
			onDelete();
			setList();
			setClientPojo();
		} else {
			errorMessage.setText("You Have Calcled the delete operation");
			blinkThenFade.play();
		}
	}

	@FXML
	public void reactOnUpdate() {
		// Only the selections are checked here; the amount is not compared with the pending amount
		// as it is in reactOnSave.
		if (selectVendor.getValue() != null && selectStock.getValue() != null && paymentMethod.getValue() != null
				&& !paymentMethod.getValue().isEmpty()) {
			try {
				vendorPaymentPojo.setPaymentId(selectedId);
				onUpdate();
				setList();
				setClientPojo();
			} catch (Exception e) {
				errorMessage.setText("Can not save right now");
				blinkThenFade.play();
			}
		} else {
			errorMessage.setText("Vendor or Stock or Payment method is not selected");
			blinkThenFade.play();
		}
	}

	@Override
	public void setList() {
		// With no DAO, the previous data is kept and shown again.
		if (vendorPaymentImpl != null) {
			data = FXCollections.observableArrayList(vendorPaymentImpl.getAllVendorPayments());
		}
		if (data != null) {
			// Property names must match VendorPaymentPojo getters, or the cells stay empty.
			srNoCol.setCellValueFactory(new PropertyValueFactory<VendorPaymentPojo, Integer>("paymentId"));
			vendorNameCol.setCellValueFactory(new PropertyValueFactory<VendorPaymentPojo, String>("vendorname"));
			stockNameCol.setCellValueFactory(new PropertyValueFactory<VendorPaymentPojo, String>("stockName"));
			amountCol.setCellValueFactory(new PropertyValueFactory<VendorPaymentPojo, String>("payAmount"));
			dateCol.setCellValueFactory(new PropertyValueFactory<VendorPaymentPojo, LocalDate>("paymentDate"));
			paymentMethodCol.setCellValueFactory(new PropertyValueFactory<VendorPaymentPojo, String>("paymentMethod"));
			bankNameCol.setCellValueFactory(new PropertyValueFactory<VendorPaymentPojo, String>("bankName"));

			// Replaced at once by the sorted, filtered wrapper that sortTable installs.
			table.setItems(data);
			sortTable();
		}

	}

	@Override
	public void updateCommonPojo() {
		vendorPaymentPojo.setPayAmount(payAmount.getText());
		// The date comes from the picker and the time of day from the clock at the moment of
		// copying.
		vendorPaymentPojo.setPaymentDate(date.getValue().atTime(LocalTime.now()));
		vendorPaymentPojo.setPaymentMethod(paymentMethod.getValue());
		vendorPaymentPojo.setChequeNo(chequeNo.getText());
		vendorPaymentPojo.setChequeDate(chequeDate.getValue());
		vendorPaymentPojo.setBankName(bankName.getText());
		vendorPaymentPojo.setDescription(desc.getText());
		// Vendor and stock are found by name, ignoring case. The last match wins, and with no
		// match the pojo keeps its previous vendor or stock.
		allVendors.stream().filter(vendor -> vendor.getVendorname().equalsIgnoreCase(selectVendor.getValue()))
				.forEach(vendor -> vendorPaymentPojo.setVendor(vendor));
		allStocks.stream().filter(stock -> stock.getStockName().equalsIgnoreCase(selectStock.getValue()))
				.forEach(stock -> vendorPaymentPojo.setStock(stock));
	}

	@Override
	public void connectListToView() {
		// Fires with null when the selection is cleared, which onListSelection ignores.
		table.getSelectionModel().selectedItemProperty().addListener(
				(observable, oldValue, newValue) -> onListSelection(newValue));

	}

	@Override
	protected void onListSelection(CommonPojo aCommonPojo) {
		VendorPaymentPojo newValue = (VendorPaymentPojo) aCommonPojo;
		if (newValue != null) {

			selectedId = newValue.getPaymentId();
			// Setting these combo values runs their action handlers, so the stock list, total,
			// pending amount and table are refreshed for this stock as well.
			selectVendor.setValue(newValue.getVendor().getVendorname());
			selectStock.setValue(newValue.getStock().getStockName());
			totalAmount.setText(getTotalAmountOfStock());
			payAmount.setText(newValue.getPayAmount());
			date.setValue(newValue.getPaymentDate().toLocalDate());
			// Set before the cheque and bank fields, because its handler clears them for Cash, DD
			// or Bank Transfer and sets the cheque date to today for Cheque.
			paymentMethod.setValue(newValue.getPaymentMethod());
			chequeNo.setText(newValue.getChequeNo());
			chequeDate.setValue(newValue.getChequeDate());
			bankName.setText(newValue.getBankName());
			desc.setText(newValue.getDescription());

			// Adding is turned off so Enter cannot save a loaded row again; clear() turns it back
			// on.
			updateButton.setDisable(false);
			deleteButton.setDisable(false);
			addButton.setDisable(true);
		}
	}

	@Override
	public void setClientPojo() {
		// Runs at startup and after each update or delete, so each cycle starts with a new pojo
		// bound to the factory's DAO.
		vendorPaymentImpl = DaoFactory.getVendorPaymentDao();
		vendorPaymentPojo = new VendorPaymentPojo(vendorPaymentImpl);
		setCommonPojo(vendorPaymentPojo);
	}

}
