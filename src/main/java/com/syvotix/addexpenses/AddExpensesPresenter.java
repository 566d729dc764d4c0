/*
 * Controls the expense entry form and its table. initialize fills the payment and category combos
 * and wires the field listeners. It then gets a DAO and a fresh ExpensePojo through setClientPojo,
 * loads rows with setList and wraps them in a searchable, sortable view with sortTable. Selecting
 * a row copies it into the form, records its id and switches the buttons to edit mode. Save,
 * update and delete run the inherited onSave, onUpdate and onDelete, then reload the table and
 * replace the pojo.
 */
package com.syvotix.addexpenses;

import com.AbstractMasterPresenter;
import com.CommonPojo;
import com.DaoFactory;
import com.selrorio.CategoryImpl;
import com.selrorio.CategoryPojo;
import com.syvotix.ExpenseDao;
import com.syvotix.ExpensePojo;

import java.net.URL;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;
import java.util.ResourceBundle;

import javafx.animation.SequentialTransition;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.event.ActionEvent;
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

public class AddExpensesPresenter extends AbstractMasterPresenter implements Initializable {

	/**
	 * setClientPojo replaces this after every save, update and delete, so each action starts from
	 * a new instance whose expenseId is 0.
	 */
	ExpensePojo expensePojo;
	ExpenseDao expenseImpl;

	@Inject
	CategoryImpl catImpl;

	// User Interface Components
	@FXML
	ComboBox<String> selectCategory;
	@FXML
	TextField amount;
	@FXML
	DatePicker date;
	@FXML
	ComboBox<String> paymentMethod;
	@FXML
	TextField chequeNo;
	@FXML
	DatePicker chequeDate;
	@FXML
	TextField bankName;
	@FXML
	TextArea description;
	@FXML
	TextField searchByText;
	@FXML
	Label errorMessage;
	@FXML
	Button addButton;
	@FXML
	Button updateButton;
	@FXML
	Button deleteButton;
	@FXML
	Button clearButton;

	// Table View_
	@FXML
	TableView<ExpensePojo> expenseTable = new TableView<ExpensePojo>();
	@FXML
	TableColumn<ExpensePojo, Integer> expenseIdCol;
	@FXML
	TableColumn<ExpensePojo, LocalDate> dateCol;
	@FXML
	TableColumn<ExpensePojo, String> expenseCategoryCol;
	@FXML
	TableColumn<ExpensePojo, String> paymentMethodCol;
	@FXML
	TableColumn<ExpensePojo, String> amountCol;
	@FXML
	TableColumn<ExpensePojo, String> descCol;

	// ObservableList for showing combo box
	ObservableList<String> paymentMethodOption = FXCollections.observableArrayList("Cheque", "Cash", "DD",
			"Bank Transfer");

	List<CategoryPojo> expenseCategories;

	ObservableList<String> selectCategoryOption = FXCollections.observableArrayList();
	// Animation
	SequentialTransition blinkThenFade;

	// Lsit
	ObservableList<ExpensePojo> data;
	/**
	 * Id of the last row selected in the table; update and delete copy it into the fresh
	 * expensePojo.
	 */
	private int selectedId;
	// The search listener of the last sortTable call; the next call replaces it.
	private ChangeListener<String> searchListener;

	@Override
	public void initialize(URL url, ResourceBundle rb) {

		updateButton.setDisable(true);
		deleteButton.setDisable(true);
		clearButton.setDisable(true);

		// The same list later serves updateCommonPojo, which looks up a category by its name.
		expenseCategories = catImpl.getExpenseCategories();

		expenseCategories.stream().forEach((cat) -> {
			selectCategoryOption.add(cat.getCategoryName());
			chequeDate.setDisable(true);
			chequeNo.setDisable(true);
			bankName.setDisable(true);

		});

		// Any edit enables Clear. Text that Double.parseDouble rejects, such as "12a", is wiped
		// and the error blinks, while "12.5" or "-3" is kept. Wiping to empty fires no further
		// change once the text is already empty.
		amount.textProperty().addListener((observable, oldValue, newValue) -> {

			try {
				clearButton.setDisable(false);
				Double.valueOf(Double.parseDouble(amount.getText()));
			} catch (Exception e) {
				amount.setText("");
				errorLabel.setText("Amount Should be Digits");
				blinkThenFade.play();
			}
		});

		paymentMethod.setOnAction((ActionEvent event) -> {
			clearButton.setDisable(false);
			// clear() resets the selection to null
			if (paymentMethod.getValue() == null) {
				return;
			}
			// Cash clears and disables all three cheque fields. Bank Transfer and DD leave only
			// the bank name enabled. Any other option, which here is Cheque, enables all three and
			// defaults the cheque date to today.
			if (paymentMethod.getValue().equals("Cash")) {
				chequeNo.setText("");
				bankName.setText("");
				chequeNo.setDisable(true);
				bankName.setDisable(true);

				chequeDate.setValue(null);
				chequeDate.setDisable(true);
			} else {
				if (paymentMethod.getValue().equalsIgnoreCase("Bank Transfer")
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
		date.setValue(LocalDate.now());
		chequeDate.setValue(LocalDate.now());
		// This must come before setList, which reads expenses through the expenseImpl that
		// setClientPojo assigns.
		this.setClientPojo();
		this.setErrorLabel(errorMessage);
		errorLabel.setOpacity(0.0);
		paymentMethod.getItems().addAll(paymentMethodOption);
		selectCategory.getItems().addAll(selectCategoryOption);

		setList();
		connectListToView();
		sortTable();
		// Built last; only the amount listener plays it, and that listener fires only on later
		// edits.
		blinkThenFade = new SequentialTransition(errorLabel, fader);

	}

	@FXML
	public void actionOnEnterButton() {
		System.out.println("In Button Pressed Method");
		// Add is disabled while a row is loaded for editing, so Enter does nothing until clear()
		// enables Add again.
		if (!addButton.isDisabled()) {
			reactOnSave();
		}

	}

	/**
	 * The filtered list wraps the current data instance, so it must be rebuilt whenever data is
	 * replaced. The search listener of the previous list is removed.
	 */
	public void sortTable() {

		FilteredList<ExpensePojo> filteredData = new FilteredList<ExpensePojo>(data, p -> true);

		if (searchListener != null) {
			searchByText.textProperty().removeListener(searchListener);
		}
		searchListener = (observable, oldValue, newValue) -> {
			filteredData.setPredicate(expense -> {

				if (newValue == null || newValue.isEmpty()) {
					return true;
				}
				// Matches the lower-cased text against the category name, the ISO text of
				// expenseDate, the payment method and the amount; for example, "cash" matches the
				// payment method "Cash".
				String lowerCaseFilter = newValue.toLowerCase();
				if (expense.getCategoryName().toLowerCase().contains(lowerCaseFilter)) {
					return true;
				} else if (expense.getExpenseDate().toString().contains(lowerCaseFilter)) {
					return true;
				} else if (expense.getPaymentMethod() != null
						&& expense.getPaymentMethod().toLowerCase().contains(lowerCaseFilter)) {
					return true;
				} else if (expense.getAmount().toLowerCase().contains(lowerCaseFilter)) {
					return true;
				}

				return false;

			});
		};
		searchByText.textProperty().addListener(searchListener);

		SortedList<ExpensePojo> sortedData = new SortedList<>(filteredData);
		// Binding to the table's comparator lets header clicks sort the filtered rows without
		// reordering data.
		sortedData.comparatorProperty().bind(expenseTable.comparatorProperty());

		// Replaces the plain data list that setList put on the table with this filtered, sorted
		// view.
		expenseTable.setItems(sortedData);

	}
	@Override
	public void clear() {

		selectCategory.setValue(null);
		amount.setText("");
		date.setValue(LocalDate.now());
		paymentMethod.setValue(null);
		chequeNo.setText("");
		chequeDate.setValue(LocalDate.now());
		bankName.setText("");
		description.setText("");
		searchByText.setText("");
		// Button states are set after the field resets because changing amount or the payment
		// method re-enables Clear through their listeners.
		updateButton.setDisable(true);
		deleteButton.setDisable(true);
		clearButton.setDisable(true);
		addButton.setDisable(false);

		chequeDate.setDisable(true);
		chequeNo.setDisable(true);
		bankName.setDisable(true);

	}

	@FXML
	public void reactOnSave() {
		this.onSave();
		// Reloading shows the change. A new pojo keeps the next add from reusing an entity that
		// now carries a generated id.
		setList();
		setClientPojo();
	}

	@FXML
	public void reactOnDelete() {
		String ans = deletePopup();
		if (ans.equals("ok")) {
			// expensePojo is the fresh instance from setClientPojo, so it needs the selected row's
			// id; deleteExpense loads the row by that id.
			expensePojo.setExpenseId(selectedId);
			this.onDelete();
			setList();
			setClientPojo();
		} else {
			errorMessage.setText("You Have Calcled the delete operation");
			blinkThenFade.play();
		}
	}

	@FXML
	public void reactOnUpdate() {
		expensePojo.setExpenseId(this.selectedId);
		this.onUpdate();
		setList();
		setClientPojo();

	}

	@Override
	public void setList() {
		// A new list is built on every call, which is why sortTable has to rebuild its filtered
		// wrapper around it.
		data = FXCollections.observableArrayList(expenseImpl.getExpenses());
		if (data != null) {
			expenseIdCol.setCellValueFactory(new PropertyValueFactory<>("expenseId"));
			dateCol.setCellValueFactory(new PropertyValueFactory<>("expenseDate"));
			// categoryName resolves through ExpensePojo.getCategoryName, so every row needs a
			// category.
			expenseCategoryCol.setCellValueFactory(new PropertyValueFactory<>("categoryName"));

			paymentMethodCol.setCellValueFactory(new PropertyValueFactory<>("paymentMethod"));
			amountCol.setCellValueFactory(new PropertyValueFactory<>("amount"));
			descCol.setCellValueFactory(new PropertyValueFactory<>("description"));
			expenseTable.setItems(data);
			sortTable();

		}

	}

	@Override
	public void updateCommonPojo() {

		expensePojo.setAmount(amount.getText());
		// The picker gives only a day, so the current time of day is attached; onListSelection
		// drops it again with toLocalDate.
		expensePojo.setExpenseDate(date.getValue().atTime(LocalTime.now()));
		expensePojo.setPaymentMethod(paymentMethod.getValue());
		expensePojo.setChequeNo(chequeNo.getText());
		expensePojo.setChequeDate(chequeDate.getValue());
		expensePojo.setBankName(bankName.getText());
		expensePojo.setDescription(description.getText());

		// The category is chosen by a case-insensitive name match. With no match the pojo keeps
		// its previous category (null on a fresh one, which validate reports). If names repeat,
		// the last match wins.
		expenseCategories.stream()
				.filter((cat) -> cat.getCategoryName().equalsIgnoreCase(this.selectCategory.getValue()))
				.forEach((cat) -> expensePojo.setCategory(cat));
	}

	@Override
	public void connectListToView() {

		expenseTable.getSelectionModel().selectedItemProperty()
				.addListener(
						(observable, oldValue, newValue) -> onListSelection(newValue));

	}

	@Override
	protected void onListSelection(CommonPojo aCommonPojo) {
		ExpensePojo newValue = (ExpensePojo) aCommonPojo;
		// A null selection leaves the form untouched.
		if (newValue != null) {
			this.selectedId = newValue.getExpenseId();
			selectCategory.setValue(newValue.getCategoryName());
			amount.setText(newValue.getAmount());
			date.setValue(newValue.getExpenseDate().toLocalDate());
			paymentMethod.setValue(newValue.getPaymentMethod());
			chequeNo.setText(newValue.getChequeNo());
			chequeDate.setValue(newValue.getChequeDate());
			bankName.setText(newValue.getBankName());
			description.setText(newValue.getDescription());

			updateButton.setDisable(false);
			deleteButton.setDisable(false);
			clearButton.setDisable(false);
			// Disabling Add puts the form into edit mode until clear() runs.
			addButton.setDisable(true);
		}
	}

	@Override
	public void setClientPojo() {
		// The DAO is passed into the pojo, so its update and delete need no initDao call;
		// setCommonPojo hands the same pojo to the base presenter.
		this.expenseImpl = DaoFactory.getExpenseDao();
		this.expensePojo = new ExpensePojo(this.expenseImpl);
		this.setCommonPojo(this.expensePojo);

	}

}
