/*
 * Drives the individual-vendor screen, where form fields fill a VendorPojo and a table lists every
 * individual vendor from the VendorDao. Choosing a row copies it into the form, remembers its id,
 * and switches the buttons from save to update, delete and clear. Save, update and delete each
 * call the inherited onSave, onUpdate or onDelete, then reload the table with setList and start a
 * new pojo with setClientPojo. setClientPojo must run before setList, because setList reads
 * vendorImpl. The table shows a sorted, search-filtered view over the data list, and setList
 * replaces that list on every reload.
 */
package com.inventory.vendor.individual;

import com.AbstractMasterPresenter;
import com.CommonPojo;
import com.DaoFactory;
import com.inventory.vendor.VendorDao;
import com.inventory.vendor.VendorPojo;

import java.net.URL;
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
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;

public class IndividualPresenter extends AbstractMasterPresenter implements Initializable {
    /**
     * The pojo the form writes into, replaced after each save, update or delete; setClientPojo
     * also registers it with the base class through setCommonPojo.
     */
    VendorPojo vendorPojo;
    /**
     * Fetched from DaoFactory in setClientPojo; setList reads the individual vendors from it.
     */
    VendorDao vendorImpl;

    @FXML
    TextField vendorName;
    @FXML
    TextField addressLine1;
    @FXML
    TextField addressLine2;
    @FXML
    TextField locality;
    @FXML
    TextField phone;
    @FXML
    TextField emailId;
    @FXML
    ComboBox status;
    @FXML
    TextField searchByTextField;
    @FXML
    TextField pin;
    @FXML
    Label errorMessage;

    @FXML
    TableView<VendorPojo> indevidualVendorTable = new TableView<>();
    @FXML
    TableColumn<VendorPojo, String> vendorIdCol;
    @FXML
    TableColumn<VendorPojo, String> vendorNameCol;
    @FXML
    TableColumn<VendorPojo, String> phoneCol;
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

    ObservableList<String> searchByOption = FXCollections.observableArrayList("VendorId", "Name", "Cell No");
    /**
     * The two choices loaded into the status combo box; updateCommonPojo copies the chosen one
     * into the pojo as text.
     */
    ObservableList<String> statusOption = FXCollections.observableArrayList("Active", "DeActive");

    /**
     * The rows loaded by the last setList; the table shows them through filterTable's filtered and
     * sorted wrappers, not directly.
     */
    ObservableList<VendorPojo> data;
    /**
     * The vendor id of the last selected row; update and delete copy it into the pojo because no
     * form field holds the id.
     */
    private int selectedId;

    /**
     * Built in initialize and played when updateCommonPojo fails, so the error message becomes
     * visible.
     */
    SequentialTransition blinkThenFade;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // Nothing is selected at start, so only save is enabled.
        updateButton.setDisable(true);
        deleteButton.setDisable(true);
        clearButton.setDisable(true);
        // Must come before setList, which calls vendorImpl.
        setClientPojo();
        setErrorLabel(errorMessage);
        // The error label stays hidden until blinkThenFade plays.
        errorLabel.setOpacity(0);
        status.getItems().addAll(statusOption);
        setList();
        connectListToView();
        filterTable();

        // Runs the inherited fader animation on errorLabel.
        blinkThenFade = new SequentialTransition(errorLabel, fader);

    }

    @FXML
    public void actionOnEnterButton(){
        System.out.println("In Button Pressed Method");
        // Enter saves only while no row is selected; once a row is chosen, saveButton is disabled
        // and Enter does nothing.
        if (!saveButton.isDisabled())
            reactOnSave();
    }

    public void filterTable(){
        // Starts with every row shown; the predicate changes only when the search text changes.
        FilteredList<VendorPojo> filteredData = new FilteredList<>(data, p -> true);
        searchByTextField.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(vendor -> {
                // Clearing the search field shows all rows again.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                // Name and status are compared without case: typing Act becomes act, and both
                // Active and DeActive contain it, so vendors of either status match.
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
        });
        SortedList<VendorPojo> sortedData = new SortedList<>(filteredData);
        // Binding to the table's comparator keeps column-header sorting working on the filtered
        // rows.
        sortedData.comparatorProperty().bind(indevidualVendorTable.comparatorProperty());
        indevidualVendorTable.setItems(sortedData);
    }
    @FXML
    public void reactOnSave() {
        onSave();
        // Reloads so the table shows the stored result.
        setList();
        // A fresh pojo (and address) so the next save does not overwrite this vendor's address.
        setClientPojo();
    }

    @FXML
    public void reactOnDelete() {
        // Puts the selected row's id on the pojo before the inherited delete runs.
        vendorPojo.setVendorId(selectedId);
        onDelete();
        setList();
        setClientPojo();
    }

    @FXML
    public void reactOnUpdate() {
        // As in reactOnDelete, the id comes from the last selection, not from the form.
        vendorPojo.setVendorId(selectedId);
        onUpdate();
        setList();
        setClientPojo();
    }

    @Override
    public void clear() {
        // Empties the form and restores the no-selection button state that initialize sets up.
        vendorName.setText("");
        phone.setText("");
        addressLine1.setText("");
        addressLine2.setText("");
        locality.setText("");
        emailId.setText("");
        status.setValue(null);
        pin.setText("");
        errorMessage.setText("");
        updateButton.setDisable(true);
        deleteButton.setDisable(true);
        clearButton.setDisable(true);
        saveButton.setDisable(false);
    }

    @Override
    public void setList() {
        // Reloads from the DAO on every call and replaces the list object, so filterTable must
        // wrap the new one.
        data = FXCollections.observableArrayList(vendorImpl.getIndividualVendors());
        if (data != null) {
            // PropertyValueFactory reads VendorPojo getters by these names; for example,
            // vendorname resolves to getVendorname.
            vendorIdCol.setCellValueFactory(new PropertyValueFactory<>("vendorId"));
            vendorNameCol.setCellValueFactory(new PropertyValueFactory<>("vendorname"));
            phoneCol.setCellValueFactory(new PropertyValueFactory<>("cellNumber"));
            emailIdCol.setCellValueFactory(new PropertyValueFactory<>("emailId"));
            localityCol.setCellValueFactory(new PropertyValueFactory<>("locality"));
            statusCol.setCellValueFactory(new PropertyValueFactory<>("status"));
            // Replaced at once by the sorted wrapper that filterTable installs.
            indevidualVendorTable.setItems(data);
            filterTable();
        }


    }

    @Override
    public void updateCommonPojo() {
        try {
            vendorPojo.setVendorname(vendorName.getText());
            vendorPojo.setCellNumber(phone.getText());
            vendorPojo.setEmailId(emailId.getText());
            // With no status chosen, getValue returns null and toString throws, which lands in the
            // catch; the setters above have already run.
            vendorPojo.setStatus(status.getValue().toString());
            vendorPojo.setAddressLine1(addressLine1.getText());
            vendorPojo.setAddressLine2(addressLine2.getText());
            vendorPojo.setLocality(locality.getText());
            vendorPojo.setPin(pin.getText());
            // Individuals have no landline field, so the type is fixed and phoneNumber is stored
            // as 0.
            vendorPojo.setVendorType("individual");
            vendorPojo.setPhoneNumber("0");
        }catch (Exception e){
            errorMessage.setText("All Complusary  fields must be filled");
            blinkThenFade.play();
        }

    }

    @Override
    public void connectListToView() {
        // Every selection change, including a change to null when the items are replaced, goes to
        // onListSelection.
        indevidualVendorTable.getSelectionModel().selectedItemProperty().addListener(
                (observable, oldValue, newValue) -> onListSelection(newValue));
    }

    @Override
    protected void onListSelection(CommonPojo aCommonPojo) {
        // selection is cleared whenever the table items are replaced
        if (aCommonPojo == null) {
            return;
        }
        VendorPojo newValue = (VendorPojo) aCommonPojo;
        // Kept for reactOnUpdate and reactOnDelete, which put it on the new pojo.
        selectedId = newValue.getVendorId();
        vendorName.setText(newValue.getVendorname());
        phone.setText(newValue.getCellNumber());
        addressLine1.setText(newValue.getAddressLine1());
        addressLine2.setText(newValue.getAddressLine2());
        locality.setText(newValue.getLocality());
        emailId.setText(newValue.getEmailId());
        status.setValue(newValue.getStatus());
        pin.setText(newValue.getPin());
        updateButton.setDisable(false);
        deleteButton.setDisable(false);
        clearButton.setDisable(false);
        // A selected row can only be updated, deleted or cleared; save comes back through clear.
        saveButton.setDisable(true);
    }

    @Override
    public void setClientPojo() {
        // Fetches the DAO and a new pojo bound to it; reactOnSave, reactOnUpdate and reactOnDelete
        // call this after reloading, so the next action starts from a new pojo.
        vendorImpl = DaoFactory.getVendorDao();
        vendorPojo = new VendorPojo(vendorImpl);
        setCommonPojo(vendorPojo);
    }
}
