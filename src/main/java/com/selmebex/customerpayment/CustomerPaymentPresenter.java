/*
 * Drives the customer payment screen: a customer is found by id, name or cell number, by pressing
 * Enter in the autocompleting fields, which fills the invoice combo. Choosing an invoice loads its
 * payments into the table and shows total minus the sum paid as pending. Saving checks the pay
 * amount against pending before handing off to the inherited onSave, and updateCommonPojo copies
 * the form into customerPaymentPojo. Picking a table row switches to update mode, and after each
 * save, update or delete, setClientPojo replaces the DAO and the pojo.
 */
package com.selmebex.customerpayment;

import com.AbstractMasterPresenter;
import com.CommonPojo;
import com.DaoFactory;
import com.selmebex.createinvoice.InvoiceImpl;
import com.selmebex.createinvoice.InvoicePojo;
import com.velverex.customer.CustomerImpl;
import com.velverex.customer.CustomerPojo;

import java.net.URL;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.animation.SequentialTransition;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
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

import javax.inject.Inject;

import org.controlsfx.control.textfield.TextFields;

public class CustomerPaymentPresenter extends AbstractMasterPresenter implements Initializable {

	// Customer Layout components
	CustomerPojo customerPojo;
	InvoicePojo invoicePojo;
	/**
	 * Comes from DaoFactory and is replaced on every setClientPojo call.
	 */
	private CustomerPaymentDao customerPaymentImpl;
	/**
	 * Receives the form values in updateCommonPojo and shares the DAO above.
	 */
	private CustomerPaymentPojo customerPaymentPojo;
	@Inject
	CustomerImpl customerImpl;
	@Inject
	InvoiceImpl invoiceImpl;
	/**
	 * The current customer's invoices, filled by setFields and searched in actionOnSelectInvoiceId
	 * to match the combo text.
	 */
	List<InvoicePojo> invoices;
	/**
	 * The invoice picked in the combo; updateCommonPojo attaches it to the payment.
	 */
	InvoicePojo selectedInvoice = null;

	// Customer Layout components binding
	@FXML
	TextField customerIdtextField;
	@FXML
	TextField customerName;
	@FXML
	TextField cellNumberField;
	@FXML
	ComboBox<String> invoiceIdCombo;
	@FXML
	DatePicker invoiceDate;
	@FXML
	TextField totalAmount;
	@FXML
	TextField payAmount;
	@FXML
	DatePicker paymentDate;
	@FXML
	TextField pendingAmount;
	@FXML
	Label errorMessage;
	
	/**
	 * Built at the end of initialize; the key handlers that play it only run later, so it is set
	 * by then.
	 */
	SequentialTransition  blinkThenFade ;

	// table components
	@FXML
	private TableView<CustomerPaymentPojo> table = new TableView<CustomerPaymentPojo>();
	@FXML
	TableColumn<CustomerPaymentPojo,Integer> customerPaymentId;
	@FXML
	TableColumn<CustomerPaymentPojo,Integer> invoiceIdCol;
	@FXML
	TableColumn<CustomerPaymentPojo,LocalDateTime> paymentDateTimeCol;
	@FXML
	TableColumn<CustomerPaymentPojo,String> paidAmountCol;

	@FXML
	Button addButton;
	@FXML
	Button updateButton;

	@FXML
	Button clearButton;

	// table components end

	protected ObservableList<CustomerPaymentPojo> tableData = FXCollections.observableArrayList();

	/**
	 * Id of the picked table row, reset to 0 when an invoice is chosen and copied onto the pojo
	 * before update or delete.
	 */
	private int selectedId;
	/**
	 * Non-null means update mode, in which updateCommonPojo keeps the row's id and stored payment
	 * time.
	 */
	private CustomerPaymentPojo selectedCustomerPaymentPojo;

	@Override
	public void initialize(URL location, ResourceBundle resources) {

		// Update stays off until a table row is picked.
		updateButton.setDisable(true);
		setClientPojo();
		setErrorLabel(errorMessage);
		errorLabel.setOpacity(0);
		setList();
		connectListToView();
		errorMessage.setOpacity(0);
		
		// Customers are read once here for the autocomplete lists, so customers added later are
		// not suggested until the screen is set up again.
		List<CustomerPojo> listOfCust = customerImpl.getCustomers();
		getFieldsList(listOfCust);

		autoCompletionBinding = TextFields.bindAutoCompletion(customerIdtextField, customerIds);
		autoCompletionBindingNames = TextFields.bindAutoCompletion(customerName, customerNameList);
		autoCompletionBindingNumbers = TextFields.bindAutoCompletion(cellNumberField, custCellNumbers);

		customerIdtextField.setOnKeyPressed(event ->
		{
			switch (event.getCode())
			{
			case ENTER:
				// Blank text is ignored; text that is not a number makes parseInt throw, which
				// shows the digits-only message.
				String custId = customerIdtextField.getText();
				if (!custId.trim().equals("") && custId != null) {
					try {
						System.out.println("cust id entered");
						onIdSelection(Integer.parseInt(customerIdtextField.getText()));
					} catch (Exception e) {
						errorMessage.setText("Only Digits allowed..");
						blinkThenFade.play();
					}
				}
				break;

			default:
				break;
			}

		});

		// Enter looks the customer up by cell number, and blank text is ignored.
		cellNumberField.setOnKeyPressed(event ->
		{
			switch (event.getCode()) {
			case ENTER:
				String cellNo = cellNumberField.getText();
				if (!cellNo.trim().equals("") && cellNo != null) {
					onCustomerCellNumberSelection(cellNo);
				}
				break;

			default:
				break;
			}
		});

		customerName.setOnKeyPressed(event ->
		{
			switch (event.getCode()) {
			case ENTER:
				String custName = customerName.getText();
				if (!custName.trim().equals("") && custName != null) {
					onCustomerNameSelection(custName);
				}
				break;

			default:
				break;
			}
		});
		
		// The error label is shown by this blink-then-fade sequence.
		blinkThenFade =new SequentialTransition(errorLabel, fader);

	}

	@FXML
	public void actionOnEnterButton() {
		System.out.println("In Button Pressed Method");
		// Enter saves only while Add is enabled, which means no table row is selected and the
		// invoice still has something pending.
		if(!addButton.isDisabled())
		actionOnSave();
	}

	public void onIdSelection(int id) {
		// An id of 0 is skipped; otherwise a pojo carrying only the id is the lookup key.
		if (id != 0) {
			customerPojo = new CustomerPojo();
			errorMessage.setText("");
			customerPojo.setId(id);
			customerPojo = customerImpl.getCustomer(customerPojo);
			if (customerPojo != null)
				setFields(customerPojo);
			else
			{
				errorMessage.setText("No customer found with this ID..");
				blinkThenFade.play();
			}
		}
	}

	public void onCustomerCellNumberSelection(String number) {
		if (number != null && !number.trim().isEmpty()) {
			customerPojo = customerImpl.getCustomerByCellNumber(number);
			if (customerPojo != null) {
				setFields(customerPojo);
			} else {
				errorMessage.setText("No Customer Found with this mobile number");
				blinkThenFade.play();
			}
		}
	}

	public void onCustomerNameSelection(String fullName) {
		errorMessage.setText("");
		if (fullName != null) {
			customerPojo = customerImpl.getCustomer(fullName);
			if (customerPojo != null) {
				setFields(customerPojo);
			} else {
				errorMessage.setText("No Customer Found with this Name");
				blinkThenFade.play();
			}
		}
	}

	public void setFields(CustomerPojo customerPojo) {
		// Old invoice choices are cleared before this customer's invoices are loaded.
		invoiceIdCombo.getItems().removeAll(invoiceIdCombo.getItems());
		customerIdtextField.setText(customerPojo.getId() + "");
		cellNumberField.setText(customerPojo.getCellNumber());
		customerName.setText(customerPojo.getCustomerName());
		invoices = invoiceImpl.getInvoices(customerPojo);
		// Each combo item is the invoice id, an underscore and the invoice date-time; map is used
		// only to add the items, and forEach only logs them.
		invoices.stream().map(inv -> {
			invoiceIdCombo.getItems().add(inv.getInvoiceId() + "_" + inv.getInvoiceDateTime());
			return inv;
		}).forEach(inv -> System.out.println("Returned invoices: " + inv.getInvoiceId()));

	}
	
/*
 * When select invoice id this method is fired. 
 */
	@FXML
	public void actionOnSelectInvoiceId() {
		List<CustomerPaymentPojo> custPayments = new ArrayList<CustomerPaymentPojo>();
		if (invoices != null) {
			for (InvoicePojo inv : invoices) {
				String id = inv.getInvoiceId() + "";
				// combo items are "<id>_<date>"
				String selectedValue = invoiceIdCombo.getValue();
				// Requiring the underscore after the id stops invoice 1 from matching an item that
				// starts with "12_".
				if (selectedValue != null && (id.equals(selectedValue) || selectedValue.startsWith(id + "_"))) {

					selectedId = 0;
					// Pending is the total minus all stored payments: a total of 500 with payments
					// of 200 and 150 gives 150.0.
					Double paidAmt = 0.0;
					tableData.removeAll(tableData);
					selectedInvoice = inv;
					invoiceDate.setValue(inv.getInvoiceDateTime().toLocalDate());
					totalAmount.setText(inv.getTotalAmount());
					paymentDate.setValue(LocalDate.now());
					custPayments = customerPaymentImpl.getCustomerPayments(inv);
					System.out.println("Size of returned get CustomerPayments arrayList: " + custPayments.size());
					for (CustomerPaymentPojo custPay : custPayments) {
						paidAmt = paidAmt+Double.parseDouble(custPay.getPaidAmount());
						tableData.add(custPay);
					}
				
					Double totl = Double.parseDouble(inv.getTotalAmount());
					pendingAmount.setText((totl.doubleValue() -  paidAmt.doubleValue())+"");
					
					// Once payments reach the total, pending is 0.0 or less, so Add is turned off.
					if(totl-paidAmt<=0)
					{
						addButton.setDisable(true);
					}
					else
						addButton.setDisable(false);
				}
				// These run on every pass of the loop, so any combo change leaves update mode off
				// and no row selected.
				table.setItems(tableData);
				updateButton.setDisable(true);
				selectedCustomerPaymentPojo = null;
			}
		}

	}

	/**
	 * Appends to the inherited suggestion lists without clearing them.
	 */
	public void getFieldsList(List<CustomerPojo> list) {
		for (CustomerPojo cust : list) {
			customerIds.add(cust.getId() + "");
			customerNameList.add(cust.getCustomerName());
			custCellNumbers.add(cust.getCellNumber());
		}

	}

	/**
	 * Only the fields and the table are emptied; the chosen invoice, the selected row and the
	 * button states stay as they were.
	 */
	@Override
	public void clear() {
		customerIdtextField.setText("");
		customerName.setText("");
		cellNumberField.setText("");
		invoiceIdCombo.getItems().removeAll(invoiceIdCombo.getItems());
		invoiceDate.setValue(null);
		totalAmount.setText("");
		payAmount.setText("");
		paymentDate.setValue(null);
		pendingAmount.setText("");
		tableData.removeAll(tableData);
		

	}

	@FXML
	public void actionOnSave() {
		try {
			// An empty or non-numeric pay or pending field throws and lands in the catch, which
			// shows the validation message.
			Double payamt = Double.parseDouble(payAmount.getText());
			Double pending = Double.parseDouble(pendingAmount.getText());
			// A pay amount equal to pending is allowed: pending 150 accepts 150 but rejects
			// 150.01.
			if (payamt <= pending) {
				// When onSave reports false, the form is kept as it is.
				if (!onSave()) {
					return;
				}
				// A fresh pojo and DAO are made before the form is cleared, so the next entry
				// starts from a new object.
				setList();
				setClientPojo();
				errorMessage.setText("Customer Payment saved successfully...");
				blinkThenFade.play();
				clear();
			}
			else
			{
				errorMessage.setText("Pay amount is more than pending amount");
				blinkThenFade.play();
			}
		} catch (Exception e) {
			errorMessage.setText("Validation is incomplete");
			blinkThenFade.play();
		}
	}

	@FXML
	public void reactOnDelete() {
		// Only the confirmed popup deletes, and the DAO finds the row by selectedId alone.
		if(this.deletePopup().equals("ok"))
		{
			customerPaymentPojo.setCustomerPaymentId(selectedId);
			onDelete();
			setClientPojo();
		}
		else {
			errorMessage.setText("You Have Calcled the delete operation");
			blinkThenFade.play();
		}
	}

	@FXML
	public void reactOnUpdate() {
		System.out.println("SelectedId" + selectedId);
		try {
		// The row id is set before the inherited onUpdate runs, and any exception shows the update
		// error.
		customerPaymentPojo.setCustomerPaymentId(selectedId);
		onUpdate();
		setClientPojo();
		}
		catch (Exception e)
		{
			errorMessage.setText("Can not update Error Occured");
			blinkThenFade.play();
		}
	}
	
	@Override
	public void setList() {

		// PropertyValueFactory calls getters by name, so "invoiceId" reads getInvoiceId from the
		// payment's linked invoice.
		customerPaymentId.setCellValueFactory(new PropertyValueFactory<>("customerPaymentId"));
		invoiceIdCol.setCellValueFactory(new PropertyValueFactory<>("invoiceId"));
		paymentDateTimeCol.setCellValueFactory(new PropertyValueFactory<>("paymentDateTime"));
		paidAmountCol.setCellValueFactory(new PropertyValueFactory<>("paidAmount"));
		table.setItems(tableData);
	}
	
	@Override
	public void updateCommonPojo() {
		customerPaymentPojo.setCustomer(customerPojo);
		customerPaymentPojo.setInvoice(selectedInvoice);
		
		// A pay amount that is not a number throws here; a zero or negative amount is not copied,
		// and only the message is shown.
		Double payamt = Double.parseDouble(payAmount.getText());
		if(payamt>0)
			customerPaymentPojo.setPaidAmount(payAmount.getText());
		else
		{
			errorMessage.setText("Pay Amount should be greater than 0");
			blinkThenFade.play();
		}
		
		// In update mode the stored payment time is kept; a new payment takes the picked date at
		// the current time of day, so the date picker must hold a value.
		if (selectedCustomerPaymentPojo != null) {
			customerPaymentPojo.setCustomerPaymentId(selectedId);
			customerPaymentPojo.setPaymentDateTime(selectedCustomerPaymentPojo.getPaymentDateTime());
		}
		else
		customerPaymentPojo.setPaymentDateTime(paymentDate.getValue().atTime(LocalTime.now()));
	}
	
	/*
	 * Fired on selection of a table row; the row's values are loaded into the
	 * fields
	 */
	@Override
	public void connectListToView() {
		// The new value is null when the selection is cleared, and that case is ignored.
		table.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
			if (newValue != null) {
				selectedId = newValue.getCustomerPaymentId();
			
				onListSelection(newValue);
				
			}
		});

	}

	/**
	 * Turns on update mode and turns Add off, then fills the invoice date, total, payment date and
	 * amount from the row; pending is not changed.
	 */
	@Override
	protected void onListSelection(CommonPojo aCommonPojo) {
		System.out.println("selected id in onlistselection " + selectedId);
		updateButton.setDisable(false);
		addButton.setDisable(true);
		if (aCommonPojo != null) {
			CustomerPaymentPojo payment = (CustomerPaymentPojo) aCommonPojo;
			selectedCustomerPaymentPojo = payment;
			invoiceDate.setValue(payment.getInvoice().getInvoiceDateTime().toLocalDate());
			totalAmount.setText(payment.getInvoice().getTotalAmount());
			paymentDate.setValue(payment.getPaymentDateTime().toLocalDate());
			payAmount.setText(payment.getPaidAmount());
		}


	}

	/**
	 * Makes a new DAO and a new pojo bound to it, and gives that pojo to the base class through
	 * setCommonPojo.
	 */
	@Override
	public void setClientPojo() {
		customerPaymentImpl= DaoFactory.getCustomerPaymentDao();
	    customerPaymentPojo = new CustomerPaymentPojo(customerPaymentImpl);
		setCommonPojo(customerPaymentPojo);
		
	}

}
