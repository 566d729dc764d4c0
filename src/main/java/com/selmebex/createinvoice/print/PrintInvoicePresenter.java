/*
 * Fills a printable invoice pane and sends it to a printer. On load it reads shop details from the
 * injected ShopDetailsImpl and the customer and line items from static fields of
 * CreateInvoicePresenter. It copies each line into a PrintPojo row and sums the line amounts into
 * the total. printAction prints the pane and then closes the stage held in
 * CreateInvoicePresenter.newStage.
 */
package com.selmebex.createinvoice.print;

import com.telsanor.shopdetails.ShopDetailsImpl;
import com.telsanor.shopdetails.ShopDetailsPojo;
import com.selmebex.createinvoice.CreateInvoicePresenter;
import com.selmebex.createinvoice.TableDataPojo;
import com.velverex.customer.CustomerPojo;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.print.PrinterJob;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.Pane;
import javafx.stage.WindowEvent;

import javax.inject.Inject;

public class PrintInvoicePresenter implements Initializable {
    @Inject
    ShopDetailsImpl shopImpl;

    @FXML
    Pane printPane;

    @FXML
    Label totalLabel;

    @FXML
    Label shopNameLabel;

    @FXML
    Label addressLabel;

    @FXML
    Label phoneLabel;

    @FXML
    Label customerNameLabel;

    @FXML
    TableView<PrintPojo> printTable;

    @FXML
    TableColumn<PrintPojo,String> productNameCol;

    @FXML
    TableColumn<PrintPojo,String> priceCol;

    @FXML
    TableColumn<PrintPojo,String> qtyCol;

    @FXML
    Button printButton;

    /**
     * Starts at 0.0 and is added to only in initialize.
     */
    Double total = 0.0;

    ObservableList<PrintPojo> printList = FXCollections.observableArrayList();

    @Override
    public void initialize(URL url, ResourceBundle resources) {
        ShopDetailsPojo shop = shopImpl.getDetails();
        // Without shop details, the three shop labels keep their FXML text.
        if(shop != null){
            shopNameLabel.setText(shop.getShopName());
            addressLabel.setText(shop.getAddressLine1()+" "+shop.getLocality());
            phoneLabel.setText("Phone :" +shop.getPhone());
        }
        // The customer must be set before this view loads, because a null customer throws here.
        CustomerPojo cust = CreateInvoicePresenter.customerPojo;
        customerNameLabel.setText("Id: "+cust.getId()+" "+cust.getCustomerName());
        ObservableList<TableDataPojo> td = CreateInvoicePresenter.tableData;
        for(TableDataPojo tdd : td){
            PrintPojo pp = new PrintPojo();
            pp.setProductName(tdd.getProductName());
            pp.setProductPrice(tdd.getAmount());
            pp.setQuantity(tdd.getQuantity());
            printList.add(pp);
            // Amounts are strings parsed as doubles, so lines of "120.5" and "30" give 150.5,
            // shown as "Total : 150.5/-"; a non-numeric amount throws.
            total = total+Double.parseDouble(tdd.getAmount());
        }
        totalLabel.setText("Total : "+total+"/-");
        setTableData();
    }

    public void printAction(){
        System.out.println("In print action method");
        PrinterJob job = PrinterJob.createPrinterJob();
        // createPrinterJob returns null when no printer exists, and showPrintDialog returns false
        // when the dialog is cancelled; both cases reach the final else.
        if (job != null && job.showPrintDialog(printPane.getScene().getWindow())) {
            boolean success = job.printPage(printPane);
            if (success) {
                job.endJob();
                // Stage.close raises no close request, so one is fired by hand to run any
                // close-request handler on newStage.
                CreateInvoicePresenter.newStage.close();
                CreateInvoicePresenter.newStage.fireEvent(
                        new WindowEvent(
                                CreateInvoicePresenter.newStage,
                                WindowEvent.WINDOW_CLOSE_REQUEST
                        )
                );
            }
            else {
                System.out.println("Can not print error occcured");
            }
        }
        else {
            System.out.println("job is null");
        }
    }

    public void setTableData(){
        // PropertyValueFactory reads each value through the matching PrintPojo getter,
        // getProductName for example, so these names must match its properties.
        productNameCol.setCellValueFactory(new PropertyValueFactory("productName"));
        qtyCol.setCellValueFactory(new PropertyValueFactory("quantity"));
        priceCol.setCellValueFactory(new PropertyValueFactory("productPrice"));
        printTable.setItems(printList);
    }
}
