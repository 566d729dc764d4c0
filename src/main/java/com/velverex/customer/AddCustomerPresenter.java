/*
 * Screen for adding, editing, deleting and searching customers. initialize creates a working
 * CustomerPojo through setClientPojo, loads every customer into the table with setList and listens
 * for row selection. Selecting a row copies it into the form and switches the buttons from save to
 * update and delete; clear switches them back. updateCommonPojo copies the form into customerPojo.
 * Each save, update or delete ends with setClientPojo, so the next operation starts from a fresh
 * object with id 0.
 */
package com.velverex.customer;

import com.AbstractMasterPresenter;
import com.CommonPojo;
import com.DaoFactory;

import java.net.URL;
import java.time.LocalDate;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;

public class AddCustomerPresenter extends AbstractMasterPresenter implements Initializable{
	CustomerPojo customerPojo;
	CustomerDao customerImpl;
	/**
	 * Id of the row last selected. It is copied into the fresh customerPojo before an update or
	 * delete, because that object starts with id 0.
	 */
	private int selectedId;
	@FXML
	TableView<CustomerPojo> customerTable = new TableView<>();
	@FXML
	TableColumn<CustomerPojo,Integer> customerIdCol;
	@FXML
	TableColumn<CustomerPojo,String> nameCol;
	@FXML
	TableColumn<CustomerPojo,String> phoneCol;
	@FXML
	TableColumn<CustomerPojo,String> localityCol;
	@FXML
	TableColumn<CustomerPojo,String> statusCol;

	@FXML
	Label errorMessage;	
	@FXML
	TextField id;
	@FXML
	TextField customerName;
	@FXML
	TextField phone;
	@FXML
	TextField emailId;
	@FXML
	TextField addressLine1;
	@FXML
	TextField addressLine2;
	@FXML
	TextField locality;
	@FXML
	TextField pin;
	@FXML
	TextField searchByTextField;
	@FXML
	ComboBox<String> gender;
	@FXML
	ComboBox<String> searchBy;
	@FXML
	DatePicker dateOfJoining;
	@FXML
	ComboBox<String> status;
	@FXML
	Button saveButton;
	@FXML
	Button updateButton;
	@FXML
	Button deleteButton;
	@FXML
	Button clearButton;
	@FXML
	Label lastUpdated;
	ObservableList<String> genderOption = FXCollections.observableArrayList("Male","Female");
	ObservableList<String> statusOption = FXCollections.observableArrayList("Active","DeActive");
	ObservableList<CustomerPojo> data;
	CustomerPojo newValue;
	public void initialize(URL url, ResourceBundle rb) {
		updateButton.setDisable(true);
		deleteButton.setDisable(true);
		clearButton.setDisable(true);
		dateOfJoining.setValue(LocalDate.now());
		// Must run before setList, which reads customers through the customerImpl set here.
		setClientPojo();	
		setErrorLabel(errorMessage);
		errorLabel.setOpacity(0);
		gender.getItems().addAll(genderOption);
		status.getItems().addAll(statusOption);
		// setList already calls filterTable. The call after it rebuilds the filtered and sorted
		// wrapper, and the table shows the one built last.
		setList();
		connectListToView();
		filterTable();
	}
	
	@FXML
	public void actionOnEnterButton() {
	   System.out.println("In Button Pressed Method");
	   
	   // Enter saves only in add mode. After a row is selected the save button is disabled, and
	   // Enter does nothing.
	   if(!saveButton.isDisabled()) {
		   reactOnSave();
   	}
	}
	
	public void filterTable() {
		FilteredList<CustomerPojo> filteredData = new FilteredList<>(data, p -> true);
		// 2. Set the filter Predicate whenever the filter changes.
		searchByTextField.textProperty().addListener((observable, oldValue, newValue) -> {
			// The predicate is replaced on every change of the search text. Typing "ACT" becomes
			// "act", which keeps customers whose name, locality or status contains it, such as
			// status "Active".
			filteredData.setPredicate(customer -> {
				// If filter text is empty, display all customers.
				if (newValue == null || newValue.isEmpty()) {
					return true;
				}
				// Compare name, cell number, locality and status of every customer with filter text.
				String lowerCaseFilter = newValue.toLowerCase();
				
				if (customer.getCustomerName().toLowerCase().contains(lowerCaseFilter)) {
					return true; // Filter matches name.
				} else if (customer.getCellNumber().contains(lowerCaseFilter)) {
					return true; // Filter matches cell number.
				} else if (customer.getLocality().toLowerCase().contains(lowerCaseFilter) ){
					return true; // Filter matches locality.
				} else if (customer.getStatus().toLowerCase().contains(lowerCaseFilter) ){
					return true; // Filter matches status.
				}
				return false; // Does not match.
			});
		});
		// 3. Wrap the FilteredList in a SortedList. 
		SortedList<CustomerPojo> sortedData = new SortedList<>(filteredData);
		// 4. Bind the SortedList comparator to the TableView comparator.
		sortedData.comparatorProperty().bind(customerTable.comparatorProperty());
		// 5. Add sorted (and filtered) data to the table.
		customerTable.setItems(sortedData);
	}
   
   @Override
	public void setClientPojo() {
		customerImpl = DaoFactory.getCustomerDao();
		customerPojo = new CustomerPojo(customerImpl);
		setCommonPojo(customerPojo);
	 }
   @Override
   protected void onListSelection(CommonPojo aCommonPojo) {
	  
		if(aCommonPojo != null) {
			// The table listener passes only CustomerPojo rows, so the cast holds for selections.
			newValue = (CustomerPojo)aCommonPojo;
			selectedId = newValue.getId();
			dateOfJoining.setValue(newValue.getDateOfJoining());
			id.setText(newValue.getId()+"");
			customerName.setText(newValue.getCustomerName());
			emailId.setText(newValue.getEmailId());
			addressLine1.setText(newValue.getAddressLine1());
			addressLine2.setText(newValue.getAddressLine2());
			status.setValue(newValue.getStatus());
			
			phone.setText(newValue.getCellNumber());
			locality.setText(newValue.getLocality());
			pin.setText(newValue.getPin());
			gender.setValue(newValue.getGender());
			updateButton.setDisable(false);
			deleteButton.setDisable(false);
			clearButton.setDisable(false);
			// Switches to edit mode, so save is disabled while a row is loaded.
			saveButton.setDisable(true);
			lastUpdated.setText(newValue.getLastUpdated().toString());
		} else {
			System.out.println("object is null ");
		}
	}
   
	@FXML
	void reactOnSave() {
		// setList reloads the table so the new row appears, and setClientPojo then gives the next
		// save a new object.
		onSave();
		setList();
		setClientPojo();
	}

	@FXML
	void reactOnDelete() {
		// deletePopup returns "ok" when the user confirms.
		if(deletePopup().equals("ok")) {
			// Delete needs only the id, which deleteCustomer reads from the pojo.
			customerPojo.setId(selectedId);
			onDelete();
			setClientPojo();
		} else {
			errorMessage.setText("You Have Calcled the delete operation");
		}
	}
	@FXML
	public void reactOnUpdate() {
		// customerPojo is a fresh object, so the selected id must be set before onUpdate writes
		// it.
		customerPojo.setId(selectedId);
		onUpdate();
		setClientPojo();
	}
	
	@Override
	public void clear() {
		updateButton.setDisable(true);
		deleteButton.setDisable(true);
		clearButton.setDisable(true);
		saveButton.setDisable(false);
		customerName.setText("");
		phone.setText("");
		emailId.setText("");
		addressLine1.setText("");
		addressLine2.setText("");
		locality.setText("");	
		dateOfJoining.setValue(LocalDate.now());
		// A null status is stored as "Active" by updateCommonPojo.
		status.setValue(null);
		gender.setValue(null);
		pin.setText("");
		lastUpdated.setText("");
		searchByTextField.setText("");
		id.setText("");
	}

	@Override
	public void setList() {
		// getCustomers returns an empty list when the query fails, so the table then shows no
		// rows.
		data = FXCollections.observableArrayList(customerImpl.getCustomers());
		if (data != null)
		{
			// Property names map to getters, and locality is read through the customer's address.
			customerIdCol.setCellValueFactory(new PropertyValueFactory<CustomerPojo, Integer>("id"));
			nameCol.setCellValueFactory(new PropertyValueFactory<CustomerPojo, String>("customerName"));
			phoneCol.setCellValueFactory(new PropertyValueFactory<CustomerPojo, String>("cellNumber"));
			localityCol.setCellValueFactory(new PropertyValueFactory<CustomerPojo, String>("locality"));
			statusCol.setCellValueFactory(new PropertyValueFactory<CustomerPojo, String>("status"));
			customerTable.setItems(data);
			filterTable();

		}	
	}
	@Override
	public void updateCommonPojo() {
		customerPojo.setCustomerName(customerName.getText()+"");
		customerPojo.setCellNumber(phone.getText()+"");
		customerPojo.setEmailId(emailId.getText()+"");
		customerPojo.setDateOfJoining(dateOfJoining.getValue());
		// With no gender chosen, null + "" stores the text "null".
		customerPojo. setGender( gender.getValue()+"");
		if(status.getValue() != null) {
			customerPojo.setStatus(status.getValue()+"");
		} else {
			customerPojo.setStatus("Active");
		}
		customerPojo.setAddressLine1(addressLine1.getText()+"");
		customerPojo.setAddressLine2(addressLine2.getText()+"");
		customerPojo.setLocality(locality.getText()+"");
		customerPojo.setPin(pin.getText()+"");
		
	}
	
	@Override
	public void connectListToView() {
		// Clearing the selection passes null, which onListSelection only logs.
		customerTable.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, selected) -> onListSelection(selected));
	}
}
