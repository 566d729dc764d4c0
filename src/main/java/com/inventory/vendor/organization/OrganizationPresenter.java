/*
 * Drives the organization-vendor screen in the same way as the individual screen: form fields fill
 * a VendorPojo, a table lists organization vendors from the VendorDao, and choosing a row loads it
 * into the form and swaps save for update, delete and clear. Save, update and delete each run the
 * inherited handler, reload the table through setList and create a new pojo with setClientPojo.
 * setList replaces the data list and calls filterTable, which moves the search listener over to
 * the new list. initialize calls setClientPojo first because setList needs vendorImpl.
 */
package com.inventory.vendor.organization;

import com.AbstractMasterPresenter;
import com.CommonPojo;
import com.DaoFactory;
import com.inventory.vendor.VendorDao;
import com.inventory.vendor.VendorPojo;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.animation.SequentialTransition;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;

public class OrganizationPresenter extends AbstractMasterPresenter implements Initializable {
    /**
     * The pojo the form writes into; setClientPojo replaces it after each action and registers it
     * with the base class.
     */
    VendorPojo vendorPojo;
    VendorDao vendorImpl;

    @FXML
    TextField organizationName;
    @FXML
    TextField contactPersonName;
    @FXML
    TextField addressLine1;
    @FXML
    TextField addressLine2;
    @FXML
    TextField locality;
    @FXML
    TextField pin;
    @FXML
    TextField landLineNumber;
    @FXML
    TextField mobileNumber;
    @FXML
    TextField emailId;
    @FXML
    ComboBox status;
    @FXML
    TextField searchByTextField;
    @FXML
    Label errorMessage;
    @FXML
    TableView<VendorPojo> organizationVendorTable = new TableView<>();
    @FXML
    TableColumn<VendorPojo, String> vendorIdCol;
    @FXML
    TableColumn<VendorPojo, String> vendorOrgCol;
    @FXML
    TableColumn<VendorPojo, String> contactPersonNameCol;
    @FXML
    TableColumn<VendorPojo, String> landLineNumberCol;
    @FXML
    TableColumn<VendorPojo, String> mobileNumberCol;
    @FXML
    TableColumn<VendorPojo, String> emailIdCol;
    @FXML
    TableColumn<VendorPojo, String> localityCol;
    @FXML
    TableColumn<VendorPojo, String> statusCol;

    @FXML
    Button saveButton;
    @FXML
    Button updateButton;
    @FXML
    Button deleteButton;
    @FXML
    Button clearButton;

    /**
     * Options for the status combo; the selected string becomes the pojo's status.
     */
    ObservableList<String> statusOption = FXCollections.observableArrayList("Active", "DeActive");

    /**
     * The current rows from getOrganizationVendors; setList swaps in a new list on each reload.
     */
    ObservableList<VendorPojo> data;
    /**
     * The id of the last selected row; the form has no id field, so update and delete copy it from
     * here.
     */
    private int selectedId;
    /** The search field's listener added by the last filterTable call. */
    private ChangeListener<String> searchListener;

    /**
     * Flashes errorLabel with the inherited fader when updateCommonPojo fails.
     */
    SequentialTransition blinkThenFade;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // No row is selected yet, so only save starts enabled.
        updateButton.setDisable(true);
        deleteButton.setDisable(true);
        clearButton.setDisable(true);
        // Must run before setList, which reads from vendorImpl.
        setClientPojo();
        setErrorLabel(errorMessage);
        // Hidden until blinkThenFade plays.
        errorLabel.setOpacity(0);
        status.getItems().addAll(statusOption);
        setList();
        connectListToView();
        filterTable();
        blinkThenFade = new SequentialTransition(errorLabel, fader);


    }

    @FXML
    public void actionOnEnterButton(){
        System.out.println("In Button Pressed Method");
        // Enter triggers save only while saveButton is enabled, that is, while no row is selected.
        if (!saveButton.isDisabled())
            reactOnSave();
    }
    public void filterTable(){
        // Each call wraps the current data list, so it must run again whenever data is replaced.
        // The new list starts unfiltered, and its predicate changes only when the search text
        // changes. The previous call's listener is removed, so only the shown list is filtered.
        FilteredList<VendorPojo> filteredData = new FilteredList<>(data, p -> true);
        // Null on the first call, which comes from initialize's setList.
        if (searchListener != null) {
            searchByTextField.textProperty().removeListener(searchListener);
        }
        searchListener = (observable, oldValue, newValue) -> {
            filteredData.setPredicate(vendor -> {
                // Empty text lets every row through.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                // Searches the contact person's name stored in vendorname, the mobile number and
                // the status; the organization name and landline are not compared. Typing De
                // becomes de, which matches DeActive but not Active.
                String lowerCaseFilter = newValue.toLowerCase();
                if (vendor.getVendorname().toLowerCase().contains(lowerCaseFilter)) {
                    return true;
                } else if (vendor.getCellNumber().contains(lowerCaseFilter)) {
                    return true;
                } else if (vendor.getStatus().toLowerCase().contains(lowerCaseFilter)) {
                    return true;
                }
                return false;
            });
        };
        searchByTextField.textProperty().addListener(searchListener);
        SortedList<VendorPojo> sortedData = new SortedList<>(filteredData);
        // Keeps header-click sorting applied on top of the filter.
        sortedData.comparatorProperty().bind(organizationVendorTable.comparatorProperty());
        organizationVendorTable.setItems(sortedData);
    }
    @FXML
    public void reactOnSave() {
        onSave();
        // Reloads so the new vendor appears.
        setList();
        setClientPojo();
    }

    @FXML
    public void reactOnDelete() {
        // The selected row's id goes on the pojo before the inherited delete handler runs.
        vendorPojo.setVendorId(selectedId);
        onDelete();
        setList();
        setClientPojo();
    }

    @FXML
    public void reactOnUpdate() {
        // Update relies on the same remembered id, since the form holds none.
        vendorPojo.setVendorId(selectedId);
        onUpdate();
        setList();
        setClientPojo();
    }

    @Override
    public void clear() {
        // Blanks every field and returns the buttons to their starting no-selection state.
        organizationName.setText("");
        contactPersonName.setText("");
        addressLine1.setText("");
        addressLine2.setText("");
        locality.setText("");
        pin.setText("");
        landLineNumber.setText("");
        mobileNumber.setText("");
        emailId.setText("");
        status.setValue(null);
        errorMessage.setText("");
        updateButton.setDisable(true);
        deleteButton.setDisable(true);
        clearButton.setDisable(true);
        saveButton.setDisable(false);

    }


    @Override
    public void setList() {
        // Builds a new list on each call; filterTable below wraps it again and moves the search
        // listener to it.
        data = FXCollections.observableArrayList(vendorImpl.getOrganizationVendors());
        if (data != null) {
            vendorIdCol.setCellValueFactory(new PropertyValueFactory<>("vendorId"));
            // Column names are VendorPojo property names: organization maps to getOrganization,
            // and the contact person is shown from vendorname.
            vendorOrgCol.setCellValueFactory(new PropertyValueFactory<>("organization"));
            contactPersonNameCol.setCellValueFactory(new PropertyValueFactory<>("vendorname"));
            mobileNumberCol.setCellValueFactory(new PropertyValueFactory<>("cellNumber"));
            // Landline numbers live in phoneNumber and mobile numbers in cellNumber.
            landLineNumberCol.setCellValueFactory(new PropertyValueFactory<>("phoneNumber"));
            emailIdCol.setCellValueFactory(new PropertyValueFactory<>("emailId"));
            localityCol.setCellValueFactory(new PropertyValueFactory<>("locality"));
            statusCol.setCellValueFactory(new PropertyValueFactory<>("status"));
            // Replaced straight away by filterTable's sorted wrapper.
            organizationVendorTable.setItems(data);
            filterTable();
        }
    }

    @Override
    public void updateCommonPojo() {
        try {
            vendorPojo.setOrganization(organizationName.getText());
            vendorPojo.setVendorname(contactPersonName.getText());
            vendorPojo.setCellNumber(mobileNumber.getText());
            vendorPojo.setPhoneNumber(landLineNumber.getText());
            vendorPojo.setAddressLine1(addressLine1.getText());
            vendorPojo.setAddressLine2(addressLine2.getText());
            vendorPojo.setLocality(locality.getText());
            vendorPojo.setPin(pin.getText());
            vendorPojo.setEmailId(emailId.getText());
            // If no status is chosen, getValue is null, toString throws and the catch shows the
            // error; the fields set above keep their new values.
            vendorPojo.setStatus(status.getValue().toString());
            // Marks the record as an organization vendor; the individual screen writes individual
            // here.
            vendorPojo.setVendorType("organization");
        }catch (Exception e){
            errorMessage.setText("fill all compulsary fields");
            blinkThenFade.play();
        }

    }

    @Override
    public void connectListToView() {
        // Every selection change, including null after a reload, reaches onListSelection.
        organizationVendorTable.getSelectionModel().selectedItemProperty().addListener(
                (observable, oldValue, newValue) -> onListSelection(newValue));
    }

    @Override
    protected void onListSelection(CommonPojo aCommonPojo) {
        // selection is cleared whenever the table items are replaced
        if (aCommonPojo == null) {
            return;
        }
        VendorPojo newValue = (VendorPojo) aCommonPojo;
        // Remembered for reactOnUpdate and reactOnDelete.
        selectedId = newValue.getVendorId();
        organizationName.setText(newValue.getOrganization());
        contactPersonName.setText(newValue.getVendorname());
        mobileNumber.setText(newValue.getCellNumber());
        landLineNumber.setText(newValue.getPhoneNumber());
        addressLine1.setText(newValue.getAddressLine1());
        addressLine2.setText(newValue.getAddressLine2());
        locality.setText(newValue.getLocality());
        pin.setText(newValue.getPin());
        emailId.setText(newValue.getEmailId());
        status.setValue(newValue.getStatus());
        updateButton.setDisable(false);
        deleteButton.setDisable(false);
        clearButton.setDisable(false);
        // Save stays off until clear enables it again.
        saveButton.setDisable(true);
    }

    @Override
    public void setClientPojo() {
        // Gets a new DAO from the factory and a new pojo tied to it, registered through
        // setCommonPojo; each action calls this after reloading.
        vendorImpl = DaoFactory.getVendorDao();
        vendorPojo = new VendorPojo(vendorImpl);
        setCommonPojo(vendorPojo);
    }
}
