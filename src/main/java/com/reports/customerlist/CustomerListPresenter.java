/*
 * Shows every customer from CustomerImpl in a table that the search box filters and the column
 * headers sort, and exports the whole list to PDF. The customers are read once when the presenter
 * is built and wrapped in an observable list. That list feeds a filtered view, which feeds a
 * sorted view, which the table shows. The search box does nothing until initialize has installed
 * its text listener. The export reads the raw list, so it ignores both the search and the sort.
 */
package com.reports.customerlist;

import com.PdfGenerate;
import com.velverex.customer.CustomerImpl;
import com.velverex.customer.CustomerPojo;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.ResourceBundle;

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
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.PropertyValueFactory;

public class CustomerListPresenter implements Initializable
{
    @FXML
    Tooltip tooltip;

    @FXML
    TextField searchByText;

    @FXML
    ComboBox<String> exportTo;

    @FXML
    Button exportButton;

    @FXML
    TableView<CustomerPojo> table;

    @FXML
    TableColumn<CustomerPojo, Integer> customerId;

    @FXML
    TableColumn<CustomerPojo, String> customerName;

    @FXML
    TableColumn<CustomerPojo, String> phoneNumber;

    @FXML
    TableColumn<CustomerPojo, String> emailId;

    @FXML
    TableColumn<CustomerPojo, String> addressLine1;

    @FXML
    TableColumn<CustomerPojo, String> addressLine2;

    @FXML
    TableColumn<CustomerPojo, String> locality;

    @FXML
    Label errorMessage;

    /**
     * Read when the presenter object is constructed, so customers stored later are not seen by
     * this presenter.
     */
    List<CustomerPojo> list = new CustomerImpl().getCustomers();

    /**
     * Starts with the same customers as list, and the filtered view wraps this list rather than
     * list itself.
     */
    private final ObservableList<CustomerPojo> data = FXCollections.observableArrayList(list);

    public void initialize(URL url, ResourceBundle rb)
    {
        // Opacity 0 keeps the label in the layout but makes it invisible.
        errorMessage.setOpacity(0);
        // PDF is the only format that onExportButtonAction acts on.
        exportTo.getItems().add("PDF");
        setTableData();
    }

    private void setTableData()
    {
        // PropertyValueFactory reads each value through the getter with the matching name, so
        // "cellNumber" reads getCellNumber().
        customerId.setCellValueFactory(new PropertyValueFactory<>("id"));
        customerName.setCellValueFactory(new PropertyValueFactory<>("customerName"));
        phoneNumber.setCellValueFactory(new PropertyValueFactory<>("cellNumber"));
        emailId.setCellValueFactory(new PropertyValueFactory<>("emailId"));
        addressLine1.setCellValueFactory(new PropertyValueFactory<>("addressLine1"));
        addressLine2.setCellValueFactory(new PropertyValueFactory<>("addressLine2"));
        locality.setCellValueFactory(new PropertyValueFactory<>("locality"));
        // filterTable replaces these items at once with the sorted view.
        table.setItems(data);
        filterTable();
    }

    public void filterTable()
    {
        // The predicate p -> true shows every row until the search text first changes.
        final FilteredList<CustomerPojo> filteredData = new FilteredList<>(data, p -> true);
        searchByText.textProperty().addListener((observable, oldValue, newValue)-> {
            // A new predicate is set on every change and captures that newValue. For example,
            // typing "AN" looks for "an", which matches the name "Dan". Id and email are never
            // searched.
            filteredData.setPredicate(customer -> {
                if(newValue == null || newValue.isEmpty())
                    return true;

                final String lowerCaseFilter = newValue.toLowerCase();
                // A field that is not set (null) matches nothing.
                if(Objects.toString(customer.getCustomerName(), "").toLowerCase().contains(lowerCaseFilter))
                    return true;
                // The phone number is compared as typed, without lowercasing.
                if (Objects.toString(customer.getCellNumber(), "").contains(lowerCaseFilter))
                    return true;
                if(Objects.toString(customer.getLocality(), "").toLowerCase().contains(lowerCaseFilter))
                    return true;
                if(Objects.toString(customer.getAddressLine1(), "").toLowerCase().contains(lowerCaseFilter))
                    return true;
                if(Objects.toString(customer.getAddressLine2(), "").toLowerCase().contains(lowerCaseFilter))
                    return true;
                return false;
            });
        });

        final SortedList<CustomerPojo> sortedData = new SortedList<>(filteredData);
        // The binding lets a click on a column header reorder the sorted view.
        sortedData.comparatorProperty().bind(table.comparatorProperty());
        table.setItems(sortedData);
    }

    public void onExportButtonAction()
    {
        // Nothing happens when no format is chosen.
        if(exportTo.getValue() != null && exportTo.getValue().equalsIgnoreCase("PDF"))
        {
            List<ArrayList> pdfData = new ArrayList<>();
            ArrayList<String> header = new ArrayList<>();
            {
                header.add("Id");header.add("Name");header.add("Phone");header.add("Locality");
            }
            pdfData.add(header);
            // Each row holds four strings in header order, and the id becomes text by
            // concatenation.
            list.stream().map(cust->{
                ArrayList<String> row = new ArrayList<>();
                row.add(cust.getId()+"");
                row.add(cust.getCustomerName());
                row.add(cust.getCellNumber());
                row.add(cust.getLocality());
                return row;          
            }).forEach(row->pdfData.add(row));
            
            PdfGenerate.generatePdf(pdfData,"CustomerList");
        }
    }
}
