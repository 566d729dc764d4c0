/*
 * Fills the invoice details dialog. On load it copies the line items of
 * SearchInvoicePresenter.selectedInvoice into printList and binds the table columns to the
 * productName, quantity, mrp, discount and amount properties. It depends on selectedInvoice being
 * set before the view is created.
 */
package com.selmebex.search.details;

import com.selmebex.createinvoice.TableDataPojo;
import com.selmebex.search.SearchInvoicePresenter;

import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.Pane;

public class DetailsInvoicePresenter implements Initializable {

    @FXML
    Pane printPane;

    @FXML
    Label totalLabel, shopNameLabel, addressLabel, phoneLabel, customerNameLabel;

    @FXML
    TableView<TableDataPojo> printTable;

    @FXML
    TableColumn<TableDataPojo, String> productNameCol, amountCol, mrpCol, discountCol, qtyCol;

    ObservableList<TableDataPojo> printList = FXCollections.observableArrayList();

    @Override
    public void initialize(URL url, ResourceBundle rb) {

        // Read once at load time, so the dialog shows the invoice that was selected when it
        // opened.
        List<TableDataPojo> td = SearchInvoicePresenter.selectedInvoice.getTableData();
        td.stream().forEach(tdd -> {
            printList.add(tdd);
        });

        setTableData();

    }

    public void setTableData() {
        productNameCol.setCellValueFactory(new PropertyValueFactory("productName"));
        qtyCol.setCellValueFactory(new PropertyValueFactory("quantity"));
        mrpCol.setCellValueFactory(new PropertyValueFactory("mrp"));
        discountCol.setCellValueFactory(new PropertyValueFactory("discount"));
        amountCol.setCellValueFactory(new PropertyValueFactory("amount"));

        // printList is observable, so rows added to it later also appear in the table.
        printTable.setItems(printList);
    }

}
