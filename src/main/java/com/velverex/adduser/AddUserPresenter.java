/*
 * JavaFX controller for the user maintenance screen: it loads users from the UserDao given by
 * DaoFactory into a table that the search box filters and the column headers sort. Selecting a row
 * copies that user into the form and switches the buttons from save mode to update, delete and
 * clear mode; clear switches back. Save, update and delete validate the form, then call the
 * inherited onSave, onUpdate or onDelete. After that, setClientPojo installs a fresh UserPojo for
 * the next action. Validation messages are shown by playing blinkThenFade.
 */
package com.velverex.adduser;

import com.AbstractMasterPresenter;
import com.CommonPojo;
import com.DaoFactory;

import java.net.URL;
import java.time.LocalDate;
import java.util.ResourceBundle;

import javafx.animation.SequentialTransition;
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

@SuppressWarnings("restriction")
public class AddUserPresenter extends AbstractMasterPresenter implements Initializable {
	UserPojo userPojo;
	UserDao userImpl;

	@FXML
	TableView<UserPojo> userTable = new TableView<UserPojo>();
	@FXML
	TableColumn<UserPojo, String> displayNameCol;
	@FXML
	TableColumn<UserPojo, String> phoneCol;
	@FXML
	TableColumn<UserPojo, String> localityCol;
	@FXML
	TableColumn<UserPojo, String> userRoleCol;
	@FXML
	TextField userId;
	@FXML
	TextField displayName;

	@FXML
	TextField phone;
	@FXML
	TextField addressLine1;
	@FXML
	TextField addressLine2;
	@FXML
	TextField locality;
	@FXML
	TextField pin;
	@FXML
	TextField password;
	@FXML
	TextField confirmPassword;
	@FXML
	TextField searchByTextField;

	@FXML
	ComboBox<String> gender;
	@FXML
	ComboBox<String> userRole;
	@FXML
	ComboBox<String> userStatus;
	@FXML
	DatePicker dateOfJoining;
	@FXML
	Label errorMessage;
	@FXML
	Label lastUpdated;
	
	
	ObservableList<String> genderOption = FXCollections.observableArrayList("Male", "Female");
	ObservableList<String> searchByOption = FXCollections.observableArrayList("Display Name", "Cell No");
	ObservableList<String> userRoleOptions = FXCollections.observableArrayList("Admin", "User");
	ObservableList<String> userStatusOptions = FXCollections.observableArrayList("Active", "Inactive");
	/**
	 * Backing list of all users last loaded by setList; reactOnSave checks name uniqueness against
	 * it, not against the filtered view.
	 */
	ObservableList<UserPojo> data;
	/**
	 * Id of the row last selected. Update and delete copy it onto userPojo, because userPojo is a
	 * new object rather than the selected table item.
	 */
	private int selectedId;

	@FXML
	Button saveButton;
	@FXML
	Button updateButton;
	@FXML
	Button deleteButton;
	@FXML
	Button clearButton;

	SequentialTransition blinkThenFade;

	public void initialize(URL url, ResourceBundle rb) {

		// No row is selected yet, so only Save starts enabled.
		updateButton.setDisable(true);
		deleteButton.setDisable(true);
		clearButton.setDisable(true);
		dateOfJoining.setValue(LocalDate.now());
		// Must run before setList, which reads userImpl to fetch users.
		setClientPojo();
		setErrorLabel(errorMessage);
		errorLabel.setOpacity(0.0);

		gender.getItems().addAll(genderOption);
		userRole.getItems().addAll(userRoleOptions);
		userStatus.getItems().addAll(userStatusOptions);
		setList();
		connectListToView();
		filterTable();
		// Targets errorLabel and runs fader; each validation failure below sets the message and
		// calls play().
		blinkThenFade = new SequentialTransition(errorLabel, fader);
	}

	@FXML
	public void actionOnEnterButton() {
		System.out.println("In Button Pressed Method");
		// Save is disabled while an existing user is selected, so Enter only creates users in
		// new-user mode.
		if (!saveButton.isDisabled()) {
			reactOnSave();
		}
	}

	public void filterTable() {
		// Wraps whatever list data holds at this moment, so setList must call this again after
		// replacing data.
		FilteredList<UserPojo> filteredData = new FilteredList<>(data, p -> true);
		
		searchByTextField.textProperty().addListener((observable, oldValue, newValue) -> {
			// Each keystroke swaps the predicate. Blank text shows everyone; otherwise a user
			// passes if the display name, locality or role contains the text ignoring case, or the
			// cell number contains it. For example, typing ADM matches role Admin.
			filteredData.setPredicate(user -> {
				if (newValue == null || newValue.isEmpty()) {
					return true;
				}
				String lowerCaseFilter = newValue.toLowerCase();
				
				if (user.getDisplayName().toLowerCase().contains(lowerCaseFilter)) {
					return true;
				} else if (user.getCellNumber().contains(lowerCaseFilter)) {
					return true;
				} else if (user.getLocality().toLowerCase().contains(lowerCaseFilter)) {
					return true;
				} else if (user.getUserRole().toLowerCase().contains(lowerCaseFilter)) {
					return true;
				}
				return false;
			});
		});
		SortedList<UserPojo> sortedData = new SortedList<>(filteredData);
		// Binding the comparator lets header clicks sort the filtered rows without dropping the
		// filter.
		sortedData.comparatorProperty().bind(userTable.comparatorProperty());
		userTable.setItems(sortedData);
	}

	@Override
	public void setClientPojo() {
		userImpl = DaoFactory.getUserDao();
		// A new UserPojo on each call, so the object just saved, updated or deleted is never
		// reused for the next action.
		userPojo = new UserPojo(userImpl);
		setCommonPojo(userPojo);

	}

	@Override
	protected void onListSelection(CommonPojo aUserPojo) {
		// Null arrives when the selection is cleared, for example when setList replaces the table
		// items; the form is then left as it is.
		if (aUserPojo != null) {
			UserPojo newValue = (UserPojo) aUserPojo;
			selectedId = newValue.getUserId();
			userId.setText(newValue.getUserId() + "");
			displayName.setText(newValue.getDisplayName());
			addressLine1.setText(newValue.getAddressLine1());
			addressLine2.setText(newValue.getAddressLine2());
			phone.setText(newValue.getCellNumber());
			locality.setText(newValue.getLocality());
			dateOfJoining.setValue(newValue.getDateOfJoining());
			pin.setText(newValue.getPin());
			gender.setValue(newValue.getGender());
			userRole.setValue(newValue.getUserRole());
			userStatus.setValue(newValue.getStatus());
			updateButton.setDisable(false);
			deleteButton.setDisable(false);
			clearButton.setDisable(false);
			// Save is turned off so edits to a selected user go through update rather than
			// creating a second user.
			saveButton.setDisable(true);
			lastUpdated.setText(newValue.getLastUpdated().toString());

		} else {
			System.out.println("user object for table is null");
		}

	}

	@FXML
	public void reactOnSave() {
		// A blank or whitespace-only password is rejected first. The match check after it compares
		// exactly, so "abc " and "abc" differ.
		if (password.getText() == null || confirmPassword.getText() == null || password.getText().trim().isEmpty()) {
			errorMessage.setText("Please Enter password and Confirm Password");
			blinkThenFade.play();
		} else if (password.getText().equals(confirmPassword.getText())) {
			int nameTaken = 0;
			String dName = displayName.getText();
			// Case-sensitive exact comparison over every loaded user: admin1 is refused if admin1
			// exists, but Admin1 passes.
			for (UserPojo usr : data) {
				if (usr.getDisplayName().equals(dName)) {
					nameTaken = 1;
				}
			}
			if (nameTaken == 1) {
				errorMessage.setText("Display name should be unique");
				blinkThenFade.play();
			} else {
				onSave();
				// Reload so the table and the uniqueness list include the new user.
				setList();
				setClientPojo();
			}
		} else {
			System.out.println("error message printed:-");
			errorMessage.setText("Password and Confirm Password does not Match");
			blinkThenFade.play();
		}
	}

	@FXML
	public void reactOnDelete() {
		// Only the exact string ok from the confirmation dialog proceeds; any other answer shows a
		// cancellation message.
		if (deletePopup().equals("ok")) {
			userPojo.setUserId(selectedId);
			onDelete();
			setClientPojo();
		} else {
			errorMessage.setText("You Have Calcled the delete operation");
			blinkThenFade.play();
		}
	}

	@FXML
	public void reactOnUpdate() {
		// Same password checks as reactOnSave, followed by a confirmation dialog; there is no
		// display-name uniqueness check here.
		if (password.getText() == null || confirmPassword.getText() == null || password.getText().trim().isEmpty()) {
			errorMessage.setText("Please Enter password and Confirm Password");
			blinkThenFade.play();

		} else if (password.getText().equals(confirmPassword.getText())) {
			if (updatePopup().equals("ok")) {
				userPojo.setUserId(selectedId);
				onUpdate();
				setClientPojo();
			} else {
				errorMessage.setText("You Have Calcled the Update operation");
				blinkThenFade.play();
			}
		} else {
			errorMessage.setText("Password and Confirm Password does not Match");
			blinkThenFade.play();
		}
	}

	@Override
	@FXML
	public void clear() {
		// Returns to new-user mode. Emptying the search box also resets the filter to show all
		// rows through its listener.
		updateButton.setDisable(true);
		deleteButton.setDisable(true);
		clearButton.setDisable(true);
		saveButton.setDisable(false);
		userId.setText("");
		displayName.setText("");
		addressLine1.setText("");
		addressLine2.setText("");
		phone.setText("");
		locality.setText("");
		pin.setText("");
		searchByTextField.setText("");
		dateOfJoining.setValue(LocalDate.now());
		password.setText("");
		confirmPassword.setText("");
		gender.setValue(null);
		lastUpdated.setText("");
		userRole.setValue(null);
		userStatus.setValue(null);
	}

	@Override
	public void setList() {
		data = FXCollections.observableArrayList(userImpl.getUsers());
		if (data != null) {
			// PropertyValueFactory reads each column from the UserPojo property of that name, such
			// as getDisplayName for displayName.
			displayNameCol.setCellValueFactory(new PropertyValueFactory<UserPojo, String>("displayName"));
			phoneCol.setCellValueFactory(new PropertyValueFactory<UserPojo, String>("cellNumber"));
			localityCol.setCellValueFactory(new PropertyValueFactory<UserPojo, String>("locality"));
			userRoleCol.setCellValueFactory(new PropertyValueFactory<UserPojo, String>("userRole"));
			userTable.setItems(data);
			// Rewraps the new data in a filtered, sorted list, replacing the plain items set just
			// above.
			filterTable();
		}
	}

	@Override
	public void updateCommonPojo() {
		userPojo.setCellNumber(phone.getText());
		userPojo.setGender(gender.getValue());
		userPojo.setDisplayName(displayName.getText());
		if (!password.getText().trim().equals("") || password.getText() != null) {
			userPojo.setPassword(password.getText());
		}
		userPojo.setAddressLine1(addressLine1.getText());
		userPojo.setAddressLine2(addressLine2.getText());
		userPojo.setLocality(locality.getText());
		userPojo.setPin(pin.getText());
		userPojo.setDateOfJoining(dateOfJoining.getValue());
		// An unchosen role defaults to User, and an unchosen status below defaults to Active.
		if (userRole.getValue() != null) {
			userPojo.setUserRole(userRole.getValue());
		} else {
			userPojo.setUserRole("User");
		}

		if (userStatus.getValue() != null) {
			userPojo.setStatus(userStatus.getValue());
		} else {
			userPojo.setStatus("Active");
		}
	}

	@Override
	public void connectListToView() {
		// Registered once from initialize; every selection change, including to null, reaches
		// onListSelection.
		userTable.getSelectionModel().selectedItemProperty()
				.addListener((observable, oldValue, newValue) -> onListSelection(newValue));	
	}
}
