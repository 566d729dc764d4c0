/*
 * Lists invoices whose dates fall between two date pickers, lets the user narrow them with a
 * search box and sort by column, and opens a modal details dialog when a row is clicked. Invoices
 * are loaded into the static invoiceList, which a FilteredList and then a SortedList wrap before
 * they reach the table. Because of this, reloading the list keeps the current filter and sort. The
 * clicked invoice is passed to the dialog through the static selectedInvoice field.
 */
package com.selmebex.search;

import com.App;
import com.selmebex.createinvoice.InvoiceImpl;
import com.selmebex.createinvoice.InvoicePojo;
import com.selmebex.search.details.DetailsInvoiceView;

import java.net.URL;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.animation.FadeTransition;
import javafx.animation.SequentialTransition;
import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.util.Duration;

import javax.inject.Inject;

public class SearchInvoicePresenter implements Initializable {

    @Inject
    InvoiceImpl invoiceImpl;

    @FXML
    DatePicker fromDate, toDate;

    @FXML
    TextField searchByText;

    @FXML
    TableView<InvoicePojo> table;

    @FXML
    TableColumn<InvoicePojo, Integer> invoiceNoCol;

    @FXML
    TableColumn<InvoicePojo, LocalDate> dateCol;

    @FXML
    TableColumn<InvoicePojo, String> customerNameCol, phoneNumberCol, totalAmountCol, paidAmountCol, statusCol;

    @FXML
    Label errorMessage;

    protected FadeTransition fader = createFader(errorMessage);

    SequentialTransition blinkThenFade;

    public static ObservableList<InvoicePojo> invoiceList = FXCollections.observableArrayList();

    public static InvoicePojo selectedInvoice = new InvoicePojo();

    List<InvoicePojo> list = new ArrayList<>();

    private int index;

    /**
     * The second pair of from and to values replaces the first, so the transition fades its node
     * from fully visible to invisible over 3 seconds.
     */
    private FadeTransition createFader(Node node) {
        FadeTransition fade = new FadeTransition(Duration.seconds(3), node);
        fade.setFromValue(0.0);
        fade.setToValue(1.0);
        fade.setFromValue(1.0);
        fade.setToValue(0.0);
        return fade;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        fromDate.setValue(LocalDate.now());
        toDate.setValue(LocalDate.now());
        errorMessage.setOpacity(0.0);
        // Changing either picker reloads the invoices for the new range.
        fromDate.setOnAction(event -> updateObList());
        toDate.setOnAction(event -> updateObList());
        // setTableData points the table at invoiceList directly; that is replaced below by the
        // sorted, filtered view.
        setTableData();
        updateObList();
        connectListToView();

        FilteredList<InvoicePojo> filteredData = new FilteredList<>(invoiceList, p -> true);

        searchByText.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(invoice -> {
                // If filter text is empty, display all invoices.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                // Compare customer name, cell number and total amount of every invoice with filter text.
                String lowerCaseFilter = newValue.toLowerCase();

                // The filter is lowercased and each field is searched as a substring. For example,
                // typing "Ram" matches customer "Ramesh", and "98" matches cell number
                // "9876543210". The cell number itself is not lowercased.
                if (invoice.getCustomerName().toLowerCase().contains(lowerCaseFilter)) {
                    return true; // Filter matches customer name.
                } else if (invoice.getCellNumber().contains(lowerCaseFilter)) {
                    return true; // Filter matches cell number.
                } else if (invoice.getTotalAmount().toLowerCase().contains(lowerCaseFilter)) {
                    return true;
                }
                return false; // Does not match.
            });
        });

        SortedList<InvoicePojo> sortedData = new SortedList<>(filteredData);

        // Binding to the table's comparator makes column header clicks reorder the filtered rows.
        sortedData.comparatorProperty().bind(table.comparatorProperty());

        table.setItems(sortedData);

        blinkThenFade = new SequentialTransition(
                errorMessage,
                fader
        );

    }

    public void updateObList() {
        // Removing every element clears the shared list in place, so the FilteredList built on it
        // stays connected. The range runs from midnight at the start of fromDate to LocalTime.MAX,
        // the last instant of toDate; with both pickers on one day, that whole day is covered.
        invoiceList.removeAll(invoiceList);
        list = invoiceImpl.getinvoices(fromDate.getValue().atTime(LocalTime.MIDNIGHT), toDate.getValue().atTime(LocalTime.MAX));
        invoiceList.addAll(list);
    }

    public void setTableData() {
        invoiceNoCol.setCellValueFactory(new PropertyValueFactory("invoiceId"));
        dateCol.setCellValueFactory(new PropertyValueFactory("invoiceDateTime"));
        customerNameCol.setCellValueFactory(new PropertyValueFactory("customerName"));
        phoneNumberCol.setCellValueFactory(new PropertyValueFactory("cellNumber"));
        totalAmountCol.setCellValueFactory(new PropertyValueFactory("totalAmount"));
        paidAmountCol.setCellValueFactory(new PropertyValueFactory("paidAmount"));
        table.setItems(invoiceList);
    }

    public void connectListToView() {
        table.getSelectionModel().selectedItemProperty()
                .addListener((observable, oldValue, newValue) -> {

                    // indexOf gives -1 when the selection is cleared, and the null check keeps a
                    // cleared selection from opening the dialog.
                    index = invoiceList.indexOf(newValue);
                    if (newValue != null) {
                        onListSelection(newValue);
                    }

                });
    }

    /**
     * Opens the invoice details dialog for the selected table row.
     *
     * @param newValue the selected invoice
     */
    protected void onListSelection(InvoicePojo newValue) {
        System.out.println("table row selected");
        // Must be set before the view is built, because DetailsInvoicePresenter reads it in
        // initialize when getView loads the dialog.
        selectedInvoice = newValue;

        // programatically "call" the invoice detail dialog
        Stage newStage = new Stage();

        // programatically create a custom invoice detail dialog instance
        DetailsInvoiceView view = new DetailsInvoiceView();

        // show the invoice detail dialog
        Scene stageScene = new Scene(view.getView());
        newStage.setScene(stageScene);
        // The dialog is application-modal with the main stage as owner, and showAndWait blocks
        // here until it is closed.
        newStage.initModality(Modality.APPLICATION_MODAL);
        newStage.initOwner(App.primaryStage);
        newStage.showAndWait();
        // Cleared once the dialog is closed, so a click on the same row opens it again; later,
        // because the click that selected the row is still being handled.
        Platform.runLater(() -> table.getSelectionModel().clearSelection());

    }

}
