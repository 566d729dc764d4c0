/*
 * Shows stock line items in a JavaFX table that can be filtered by typed text and sorted by
 * clicking column headers, and exports them to PDF. The items are loaded once when the presenter
 * is built and wrapped in an observable list. After FXML injection, initialize binds each column
 * to a property and then wraps the list in a filtered view and a sorted view. The export reads the
 * loaded list itself, so it writes every loaded item whatever filter or sort the table shows.
 */
package com.inventory.stockinhand;

import com.PdfGenerate;
import com.inventory.StockLineItemImpl;
import com.inventory.StockLineItemPojo;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;

/**
 * View List of Product Available In Stock.
 * 
 */
public class ProductListPresenter  implements Initializable{
	
	public ProductListPresenter() {
		
	}
	
	/**
	 * Loaded once, when the presenter object is created; the observable data list below is built
	 * from it, and the PDF export reads it directly.
	 */
	List<StockLineItemPojo>list=new StockLineItemImpl().getstockLineItems();
	
	@FXML TextField searchByText;
	@FXML TableView<StockLineItemPojo> table;
	@FXML TableColumn<StockLineItemPojo,String> vendorNameCol;
	@FXML TableColumn<StockLineItemPojo,String> productNameCol;
	@FXML TableColumn<StockLineItemPojo,String> specificationCol;
	@FXML TableColumn<StockLineItemPojo,String> 	quantityCol;
	@FXML TableColumn<StockLineItemPojo,String> purchasePriceCol;
	@FXML TableColumn<StockLineItemPojo,String> 	sellPriceCol;
	@FXML TableColumn<StockLineItemPojo,String> totalPurchasePriceCol;
	@FXML TableColumn<StockLineItemPojo,String> barcodeGeneratedCol;
	@FXML TableColumn<StockLineItemPojo,Boolean> printFlagCol;
	ObservableList<StockLineItemPojo> data=FXCollections.observableArrayList(list);
	@FXML ComboBox<String> exportTo;
	@FXML Button exportButton;
	
	/**
	 * Initialize Overrided method of Initializable.
	 */
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		// setList must run here rather than in the constructor, because it uses the injected table
		// and columns, which are still null until FXML loading finishes.
		setList();
		exportTo.getItems().add("PDF");
	}
	
	/**
	 * Set the data into columns. Data is gathered from data observable list declared above.
	 * Data is of type StockLineItemPojo
	 */
	public void setList() {
		productNameCol.setCellValueFactory(new PropertyValueFactory<StockLineItemPojo,String>("productName"));
		vendorNameCol.setCellValueFactory(new PropertyValueFactory<StockLineItemPojo,String>("organization"));
		// This factory replaces the one set on the line above, so the vendor column shows the
		// vendorname property.
		vendorNameCol.setCellValueFactory(new PropertyValueFactory<StockLineItemPojo,String>("vendorname"));
		specificationCol.setCellValueFactory(new PropertyValueFactory<StockLineItemPojo,String>("valuesString"));
		quantityCol.setCellValueFactory(new PropertyValueFactory<StockLineItemPojo,String>("quantity"));
		purchasePriceCol.setCellValueFactory(new PropertyValueFactory<StockLineItemPojo,String>("purchasePrice"));
		sellPriceCol.setCellValueFactory(new PropertyValueFactory<StockLineItemPojo,String>("sellingPrice"));
		totalPurchasePriceCol.setCellValueFactory(new PropertyValueFactory<StockLineItemPojo,String>("totalPrice"));
		barcodeGeneratedCol.setCellValueFactory(new PropertyValueFactory<StockLineItemPojo,String>("barcode"));
		printFlagCol.setCellValueFactory(new PropertyValueFactory<StockLineItemPojo,Boolean>("barcodeGeneratedFlag"));
		// This is temporary: filterTable later replaces these items with a sorted view over a
		// filtered view of the same data.
		table.setItems(data);
		filterTable();
	}
	
	/**
	 * This method helps in filtering table items based on search input parameters.
	 */
	private void filterTable() {
		// The predicate p -> true keeps every row until the user types something.
		FilteredList<StockLineItemPojo> filteredData = new FilteredList<>(data, p -> true);

		// A new predicate is installed on each text change, so the view is filtered again with
		// every keystroke.
		searchByText.textProperty().addListener((observable, oldValue, newValue) -> {
			filteredData.setPredicate(stock -> {

				if (newValue == null || newValue.isEmpty()) {
					return true;
				}

				String lowerCaseFilter = newValue.toLowerCase();

				// Product name, vendor name and specification are lowercased before the check, so
				// typing "Bolt" matches "steel BOLT". The barcode is compared without lowercasing,
				// so "ab" does not match "AB12".
				if (stock.getProductName().toLowerCase().contains(lowerCaseFilter)) {
					return true; 
				} else if (stock.getVendorname().toLowerCase().contains(lowerCaseFilter)) {
					return true; 
				}
				else if (stock.getBarcode().contains(lowerCaseFilter)) {
					return true;
				}
				else if (stock.getProductName().contains(lowerCaseFilter)) {
					return true;
				}
				else if (stock.getValuesString().toLowerCase().contains(lowerCaseFilter)) {
					return true;
				}
				else{
					// The row is hidden only when none of the checked fields contains the text.
					return false; 
				}
			});
		});
		SortedList<StockLineItemPojo> sortedData = new SortedList<>(filteredData);
		// Binding this comparator to the table's comparator lets header clicks reorder the
		// filtered rows without changing the data list.
		sortedData.comparatorProperty().bind(table.comparatorProperty());
	    table.setItems(sortedData);
	}
	
	/**
	 * This method helps in exporting the stock list as PDF. 
	 * Iterates over the stock line items and adds each as a row of strings.
	 * Uses PdfGenerate to generate the PDF.
	 */
	@FXML
	public void actionOnExportToButton(){
		// Only the "PDF" choice is handled; if nothing is chosen, clicking the button does
		// nothing.
		if(exportTo.getValue()!=null && exportTo.getValue().equalsIgnoreCase("PDF")){
			// The first row is the seven-column header. Each stock row then adds seven values in
			// the same order, with the quantity placed under "Available".
			List<ArrayList> pdfData=new ArrayList<>();
			ArrayList<String>header=new ArrayList<>();
			
			header.add("Vendor");
			header.add("Product");
			header.add("Specification");
			header.add("Purchase Price");
			header.add("Sell Price");
			header.add("Total");
			header.add("Available");
			pdfData.add(header);
			
			list.stream().map((stockLine)->{
				ArrayList<String>row=new ArrayList<>();
				row.add(stockLine.getVendorname());
				row.add(stockLine.getProductName());
				row.add(stockLine.getValuesString());
				row.add(stockLine.getPurchasePrice());
				row.add(stockLine.getSellingPrice());
				row.add(stockLine.getTotalPrice());
				// Appending "" turns the quantity into text so it fits the list of strings.
				row.add(stockLine.getQuantity()+"");
				return row;
			}).forEach((row)->pdfData.add(row));
			PdfGenerate.generatePdf(pdfData, "Stock In Hand");
		}
	}
}
