/*
 * Lets the user pick a stock recorded between two dates, edit its line items in a filterable,
 * sortable table, and save the result. The date pickers reload stockList and the stock combo.
 * Choosing a stock copies its line items into tableData, which the table shows through a
 * FilteredList and a SortedList. Selecting a row fills the form and records its position in
 * tableData, which update and remove then use. Add, update and remove only change tableData and
 * removedLines until Update Stock copies the chosen stock into stockPojo, calls onUpdate and
 * deletes the removed lines.
 */
package com.inventory.searchstock;

import com.AbstractMasterPresenter;
import com.CommonPojo;
import com.DaoFactory;
import com.inventory.StockDao;
import com.inventory.StockLineItemImpl;
import com.inventory.StockLineItemPojo;
import com.inventory.StockPojo;
import com.inventory.vendor.VendorImpl;
import com.inventory.vendor.VendorPojo;
import com.product.ProductImpl;

import java.net.URL;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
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
import javafx.scene.control.TitledPane;
import javafx.scene.control.cell.PropertyValueFactory;

import javax.inject.Inject;

public class SearchStockPresenter extends AbstractMasterPresenter implements Initializable{
	
	/**
	 * Obtained from DaoFactory in setClientPojo rather than injected; gives stocks by date range
	 * or all stocks.
	 */
	StockDao stockImpl;
	
	@Inject
	VendorImpl vendorImpl;
	@Inject
	ProductImpl productImpl;
	@Inject
	StockLineItemImpl stockLineItemImpl;
	
	@FXML	DatePicker fromDate;
	@FXML	DatePicker toDate;
	@FXML	ComboBox<String> selectVendor;
	@FXML	ComboBox<String> selectCategory;
	@FXML	ComboBox<String> selectStockCombo;
	@FXML	TextField selectProduct;
	@FXML	TextField quantity;
	@FXML	TextField purchasePrice;
	@FXML	TextField sellPrice;
	@FXML	TextField total;
	@FXML	TitledPane titledPane;
	@FXML	TextField filterByText;
	
	@FXML 	Label errorMessage;
	
	@FXML 	TableView<StockLineItemPojo> searchTable;
	@FXML 	TableColumn<StockLineItemPojo,Integer> srNoCol;
	@FXML 	TableColumn<StockLineItemPojo,String> productNameCol;
	@FXML 	TableColumn<StockLineItemPojo,String> quantityCol;
	@FXML 	TableColumn<StockLineItemPojo,String> purchasePriceCol;
	@FXML 	TableColumn<StockLineItemPojo,String> sellPriceCol;
	@FXML 	TableColumn<StockLineItemPojo,String> totalPurchasePriceCol;
	
	@FXML Button clearButton;
	@FXML Button updateButton;
	@FXML Button deleteButton;
	@FXML Button updateStockButton;
	
	/**
	 * Stocks from the last load; stock names in the combo are matched against these, ignoring
	 * case.
	 */
	List<StockPojo> stockList = new ArrayList<>();
	List<VendorPojo> vendorList = new ArrayList<>();
	
	/**
	 * Backing list of line items; the table shows it only through the filtered and sorted wrappers
	 * built in filterTable.
	 */
	ObservableList<StockLineItemPojo> tableData = FXCollections.observableArrayList();
	/** Lines removed from the table; Update Stock deletes them from the database. */
	List<StockLineItemPojo> removedLines = new ArrayList<>();
	private StockPojo stockPojo;
	
	/**
	 * Position of the selected line in tableData, not in the sorted view; stays 0 until a row is
	 * first selected.
	 */
	private int selectedRow;
	
	/**
	 * Runs the inherited fader animation with errorLabel as its default node; played after table
	 * edits.
	 */
	SequentialTransition blinkThenFade;
	
	@Override
	public void initialize(URL url, ResourceBundle rb) 
	{
		// The default range runs from 00:00 yesterday to the end of today.
		fromDate.setValue(LocalDate.now().minusDays(1));
		toDate.setValue(LocalDate.now());
		
		// Must run before changeStockCombo, since it assigns stockImpl, which that method queries.
		setClientPojo();
		setErrorLabel(errorMessage);
		errorLabel.setOpacity(0);

		setList();
		connectListToView();
		
		// Update and delete wait for a row selection; Update Stock waits for a table edit.
		updateButton.setDisable(true);
		deleteButton.setDisable(true);
		updateStockButton.setDisable(true);
		
		changeStockCombo();
		
		// An inverted range only shows an error; the combo keeps its previous stocks until the
		// range is valid again.
		fromDate.setOnAction((event)->
		{
			if(fromDate.getValue().isAfter(toDate.getValue()))
			{
				errorMessage.setText("From Date must be less Than To Date");
			}
			else
			{
				changeStockCombo();
			}
		});
		toDate.setOnAction((event)->
		{
			if(fromDate.getValue().isAfter(toDate.getValue()))
			{
				errorMessage.setText("From Date must be less Than To Date");
			}
			else
			{
				changeStockCombo();
			}
		});
		selectStockCombo.setOnAction((event) -> {
			actionOnStockSelect();
		});
		// Clears any error, then recomputes total; it also fires when code changes purchasePrice,
		// as onListSelection and reactOnClearProduct do.
		purchasePrice.textProperty().addListener(
				(observable,oldValue,newValue) -> { errorMessage.setText(""); actionOnPurchasePrice();});

		// This is a second call after the one in setList; each call adds another text listener and
		// rebuilds the wrappers, and the table keeps the last ones.
		filterTable();
		
		blinkThenFade = new SequentialTransition(
		        errorLabel,
		        fader
		    );
	}
	
	
	public void filterTable() 
	{
        // The predicate starts as accept-all, so every row shows until filterByText changes.
        FilteredList<StockLineItemPojo> filteredData = new FilteredList<>(tableData, p -> true);
        // 2. Set the filter Predicate whenever the filter changes.
        filterByText.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(item -> 
            {
                // If filter text is empty, display all items.

                if (newValue == null || newValue.isEmpty()) {
                	System.out.println("null value in filtered text ");
                	return true;
                }
                String lowerCaseFilter = newValue.toLowerCase();
                
                System.out.println("new Value : " + lowerCaseFilter);
                System.out.println("item name " + item.getProductName());
                // Only the product name is searched, ignoring case: typing 'RIC' keeps 'Brown
                // Rice' and hides 'Sugar'.
                if (item.getProductName().toLowerCase().contains(lowerCaseFilter)) 
                {
                   System.out.println("character present");
                   return true;
                }
                System.out.println("false returned");
                return false;
            });
        });

        // 3. Wrap the FilteredList in a SortedList. 
        SortedList<StockLineItemPojo> sortedData = new SortedList<>(filteredData);
        
        // 4. Bind the SortedList comparator to the TableView comparator.
        //    	  Otherwise, sorting the TableView would have no effect.
        sortedData.comparatorProperty().bind(searchTable.comparatorProperty());

        // 5. Add sorted (and filtered) data to the table.
        searchTable.setItems(sortedData);
	}
	
	//calculates total price and sets this total price to total text
	public void actionOnPurchasePrice() 
	{
		// A blank price or quantity leaves total untouched; otherwise total is price times
		// quantity, so '12.5' and '4' give '50.0'.
		if(purchasePrice.getText() == null || purchasePrice.getText().trim().isEmpty() 
				|| purchasePrice.getText().trim().equals(""))
		{
			return;
		}
		if(quantity.getText() == null || quantity.getText().trim().isEmpty()
				|| quantity.getText().trim().equals(""))
			return;
		try
		{
			Double totalPurchasePrice = Double.parseDouble(purchasePrice.getText())*
					Double.parseDouble(quantity.getText());
			total.setText(totalPurchasePrice.toString());
		}
		catch(Exception e)
		{
			// A non-numeric field makes parseDouble throw, and total then keeps its old value.
			errorMessage.setText("Only Digits Are Allowed");
		}
	}
	
	/**
	 * Same calculation as actionOnPurchasePrice, but quantity is checked first.
	 */
	public void actionOnSelectQuantity() 
	{
		if(quantity.getText() == null || quantity.getText().trim().isEmpty()
				|| quantity.getText().trim().equals(""))
			return;
		if(purchasePrice.getText() == null || purchasePrice.getText().trim().isEmpty() 
				|| purchasePrice.getText().trim().equals(""))
		{
			return;
		}
		try
		{
			Double totalPurchasePrice = Double.parseDouble(purchasePrice.getText())*
					Double.parseDouble(quantity.getText());
			total.setText(totalPurchasePrice.toString());
		}
		catch(Exception e)
		{
			errorMessage.setText("Only Digits Are Allowed");
		}
	}
	
	protected void actionOnStockSelect()
	{
		// Clearing the form sets purchasePrice to empty, so its listener returns before touching
		// total.
		reactOnClearProduct();
		tableData.removeAll(tableData);
		// Every stock whose name equals this, ignoring case, contributes its line items; a null
		// selection matches none and leaves the table empty.
		String selectedStock = selectStockCombo.getValue();
		//populate the table with stock line items in the table view
		stockList.
		stream().
		filter(stock -> stock.getStockName().equalsIgnoreCase(selectedStock)).
		map((stock) -> {System.out.println("table data added");return stock;}).
		forEach(stock -> tableData.addAll(stock.getStockLineItem()));
			
		// filterTable then wraps tableData again, so the shown list is the sorted, filtered view
		// and not tableData itself.
		searchTable.setItems(tableData);
		filterTable();
	}
	
	protected void changeStockCombo() 
	{
		// Cleared first so names from the previous range don't remain; stockList is replaced too,
		// so later name lookups use this range.
		selectStockCombo.getItems().clear();
		// Runs from 00:00 on fromDate to the end of toDate.
		stockList = stockImpl.getstocks(fromDate.getValue().atTime(LocalTime.MIN),toDate.getValue().atTime(LocalTime.MAX));
		stockList.stream().forEach(stock -> selectStockCombo.getItems().add(stock.getStockName())); 
	}
	
	@FXML
	public void reactOnAddProduct() 
	{
		// If no product name matches, the line has no product; if several match, the last one is
		// kept.
		StockLineItemPojo stockDetail = new StockLineItemPojo();
		// The product is the one whose name is typed, with its category, and the vendor is the
		// chosen stock's.
		productImpl.getProducts().stream()
				.filter(product -> product.getProductName().equalsIgnoreCase(selectProduct.getText().trim()))
				.forEach(product -> {stockDetail.setProduct(product); stockDetail.setCategory(product.getCategory());});
		stockList.stream().filter(stock -> stock.getStockName().equalsIgnoreCase(selectStockCombo.getValue()))
				.forEach(stock -> stockDetail.setVendor(stock.getVendor()));
		stockDetail.setPurchasePrice(purchasePrice.getText());
		stockDetail.setSellingPrice(sellPrice.getText());
		// A blank or non-numeric quantity throws here before the line is added, so tableData is
		// unchanged.
		stockDetail.setQuantity(Double.valueOf(quantity.getText()));
		stockDetail.setTotalPrice(total.getText());
		tableData.add(stockDetail);
		updateStockButton.setDisable(false);
	}
	
	@FXML
	public void reactOnUpdateProduct() 
	{
		// selectedRow indexes tableData, so the edit reaches the selected line even when the view
		// is sorted or filtered.
		StockLineItemPojo stockDetail = tableData.get(selectedRow);
		try
		{
			stockDetail.setProductName(selectProduct.getText());
			stockDetail.setPurchasePrice(purchasePrice.getText());
			stockDetail.setSellingPrice(sellPrice.getText());
			// If quantity fails to parse, the name and prices set above keep their new values and
			// only the catch message shows.
			stockDetail.setQuantity(Double.valueOf(quantity.getText()));
			stockDetail.setTotalPrice(total.getText());
			
			// Setting the same object back fires a list change, so the table redraws the edited
			// row.
			tableData.set(selectedRow, stockDetail);
			updateStockButton.setDisable(false);
			
			errorMessage.setText("Value Updated in Table");
			blinkThenFade.play();
		}
		catch(Exception e)
		{
			errorMessage.setText("Please Check all Values Again");
			blinkThenFade.play();
		}
	}
	
	@FXML
	public void reactOnRemoveProduct() 
	{
		// deletePopup is inherited; only the answer 'ok' removes the row.
		if(deletePopup().equals("ok"))
		{
			// remove(int) returns the removed line, which is queued here rather than deleted now.
			removedLines.add(tableData.remove(selectedRow));
			updateStockButton.setDisable(false);
		}
		else
		{
			errorMessage.setText("You Have Calcled the remove operation");
			blinkThenFade.play();
		}
			
	}
	
	@FXML
	public void reactOnClearProduct() 
	{
		// Emptying purchasePrice fires its listener, which returns early on blank text; total is
		// then cleared here as well.
		selectProduct.setText("");
		quantity.setText("");
		purchasePrice.setText("");
		sellPrice.setText("");
		total.setText("");
	}

	@FXML
	public void reactOnUpdateStock() 
	{
		// Copies id, name, date, status and vendor of the matching stock into stockPojo. If several match,
		// the last one wins.
		stockList.
		stream().
		filter(stock -> stock.getStockName().equalsIgnoreCase(selectStockCombo.getValue())).
		map(stock -> {stockPojo.setStockId(stock.getStockId());return stock;}).
		map(stock -> {stockPojo.setStockName(stock.getStockName());return stock;}).
		map(stock -> {stockPojo.setDateTime(stock.getDateTime());return stock;}).
		map(stock -> {stockPojo.setStockStatus(stock.getStockStatus());return stock;}).
		forEach(stock -> stockPojo.setVendor(stock.getVendor()));
		
		// Runs after the fields above are copied into stockPojo; updateCommonPojo, when called,
		// sets its lines to the live tableData.
		onUpdate();
		// The stock no longer lists the removed lines, so their rows can go.
		removedLines.forEach(stockLineItemImpl::deleteStockLineItem);
		removedLines.clear();
		// setList rebinds the columns and rebuilds the filter wrappers over tableData.
		setList();
		// A fresh StockPojo, so the next update does not reuse the one just saved.
		setClientPojo();
		// stockList is reloaded with all stocks, not just the date range, while the combo keeps
		// its current names.
		stockList.removeAll(stockList);
		stockList.addAll(stockImpl.getstocks());
		reactOnClearProduct();
		errorMessage.setText("Stock Updated Successfully");
	}
	
	@Override
	public void clear() 
	{
		// Empties the backing list in place, so the table's wrappers show no rows; the combo's
		// names stay.
		tableData.removeAll(tableData);
		selectStockCombo.setValue(null);
	}

	@Override
	public void setList() 
	{
		// PropertyValueFactory reads each named property, or its getter, from the row's line item;
		// the number column shows the line's id, not its row position.
		srNoCol.setCellValueFactory(new PropertyValueFactory<>("stockLineItemId"));
		productNameCol.setCellValueFactory(new PropertyValueFactory<StockLineItemPojo,String>("productName"));
		quantityCol.setCellValueFactory(new PropertyValueFactory<StockLineItemPojo,String>("quantity"));
		purchasePriceCol.setCellValueFactory(new PropertyValueFactory<StockLineItemPojo,String>("purchasePrice"));
		sellPriceCol.setCellValueFactory(new PropertyValueFactory<StockLineItemPojo,String>("sellingPrice"));
		totalPurchasePriceCol.setCellValueFactory(new PropertyValueFactory<StockLineItemPojo,String>("totalPrice"));
		// Rebuilds the filtered and sorted wrappers so the table shows tableData again.
		filterTable();
	}

	@Override
	public void updateCommonPojo() {
		// Gives stockPojo the table's current lines, including added and edited ones and excluding
		// removed ones.
		stockPojo.setStockLineItem(tableData);
	}


	@Override
	public void connectListToView() 
	{
		// Deselection gives null, which onListSelection ignores.
		searchTable.getSelectionModel().selectedItemProperty().addListener(
				 (observable, oldValue, newValue) -> {onListSelection(newValue);});
	}
	
	@Override
	protected void onListSelection(CommonPojo aCommonPojo) 
	{
		StockLineItemPojo newValue = (StockLineItemPojo) aCommonPojo;
		if(newValue != null)
		{
			// indexOf finds the same object in tableData, whose position can differ from the
			// sorted view's.
			selectedRow = tableData.indexOf(newValue);
			
			System.out.println(newValue.getProductName());
			System.out.println(newValue.getCategoryName());
			System.out.println(newValue.getPurchasePrice());
			System.out.println(newValue.getQuantity());
			System.out.println(newValue.getSellingPrice());
			
			System.out.println("Selected row index " + selectedRow);
			
			selectProduct.setText(newValue.getProductName());
			// Quantity is set before purchasePrice, whose listener recomputes total from both; the
			// stored total set below then overwrites it.
			quantity.setText(newValue.getQuantity() + "");
			purchasePrice.setText(newValue.getPurchasePrice());
			sellPrice.setText(newValue.getSellingPrice());
			total.setText(newValue.getTotalPrice());
			
			// Update and delete act on selectedRow, so they stay disabled until this point.
			updateButton.setDisable(false);
			deleteButton.setDisable(false);
		}
	}

	@Override
	public void setClientPojo() {
		// Each call makes a new DAO and StockPojo and registers the pojo with the base presenter
		// via setCommonPojo.
		stockImpl = DaoFactory.getstockDao();
		stockPojo = new StockPojo(stockImpl);
		setCommonPojo(stockPojo);
	}

}
