package com.inventory.printbarcode;

import com.EAN13Barcode;
import com.inventory.StockLineItemImpl;
import com.inventory.StockLineItemPojo;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.stage.DirectoryChooser;
import javafx.stage.Window;

import org.apache.avalon.framework.configuration.ConfigurationException;
import org.krysalis.barcode4j.BarcodeException;

/**
 * Shows all stock line items in a filterable table and writes barcode files into a folder the user
 * picks. Each item whose barcode file is written is flagged as generated and saved.
 */
public class PrintBarcodePresenter implements Initializable{

	
	@FXML Button printButton;
	@FXML Button clearButton;
	@FXML Label errorMessage;
	@FXML TextField searchByText;
	
	@FXML
	TableView<StockLineItemPojo> table;
	@FXML
	TableColumn<StockLineItemPojo, String> productNameCol;
	@FXML
	TableColumn<StockLineItemPojo, String> specificationCol;
	@FXML
	TableColumn<StockLineItemPojo, String> barcodeGeneratedCol;
	@FXML
	TableColumn<StockLineItemPojo, Boolean> printFlagCol;
	
	//The data that is set in tables
    ObservableList<StockLineItemPojo> data = FXCollections.observableArrayList(
   		 new StockLineItemImpl().getstockLineItems());
	
	
	protected Window  stage;
	String sourceFolderPath;
	String destinationFolderPath;
	/**
	 * Position in data, not in the sorted and filtered view shown. It is -1 while no row is
	 * selected, and printSelected then prints nothing.
	 */
	private int index = -1;
	
	@Override
	public void initialize(URL url, ResourceBundle rb) 
	{
		// Opacity 0 hides the label but keeps its layout space.
		errorMessage.setOpacity(0);
		//when a table has to be set -> first set and filter it
		setList();
		connectListToView();
	}
	
	public void setList()
	{
		//set the cell value factories of the table columns
        productNameCol.setCellValueFactory(
       		 new PropertyValueFactory<StockLineItemPojo,String>("productName"));
        specificationCol.setCellValueFactory(
       		 new PropertyValueFactory<StockLineItemPojo,String>("valuesString"));
        barcodeGeneratedCol.setCellValueFactory(
       		 new PropertyValueFactory<StockLineItemPojo,String>("barcode"));
        printFlagCol.setCellValueFactory(
       		 new PropertyValueFactory<StockLineItemPojo,Boolean>("barcodeGeneratedFlag"));
        
        table.setItems(data);
        filterTable();
		
	}
	

	/**
	 * The table shows a sorted view of a filtered view of data. data itself stays unfiltered, so
	 * its positions can differ from the visible row order.
	 */
	private void filterTable() {
		//for filter make table data as filtered list
        FilteredList<StockLineItemPojo> filteredData = new FilteredList<>(data, p -> true);
        // 2. Set the filter Predicate whenever the filter changes.
        searchByText.textProperty().addListener((observable, oldValue, newValue) -> {
            // Re-run on every edit of the search text. It is a case-insensitive substring match on
            // product name, category or specification.
            filteredData.setPredicate(stock -> {
                // If filter text is empty, display all items.

                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                

                // Compare product name, category and specification of every item with filter text.
                String lowerCaseFilter = newValue.toLowerCase();
                
                if (stock.getProductName().toLowerCase().contains(lowerCaseFilter)) {
                    return true; // Filter matches product name.
                } else if (stock.getCategoryName().toLowerCase().contains(lowerCaseFilter)) {
                    return true; // Filter matches category name.
                }
                else if (stock.getValuesString().toLowerCase().contains(lowerCaseFilter)) {
                    return true; // Filter matches specification.
                }
               
                return false; // Does not match.
            });
        });

        // 3. Wrap the FilteredList in a SortedList. 
        SortedList<StockLineItemPojo> sortedData = new SortedList<>(filteredData);
        
        // 4. Bind the SortedList comparator to the TableView comparator.
        //    	  Otherwise, sorting the TableView would have no effect.
        sortedData.comparatorProperty().bind(table.comparatorProperty());

        // 5. Add sorted (and filtered) data to the table.
        table.setItems(sortedData);
        
		
	}

	/**
	 * Writes a barcode file for every item not yet flagged as generated. It walks data, so the
	 * search filter does not limit it. Cancelling the dialog does nothing.
	 */
	@FXML
    public void printAll() 
    {
        //You can also use FileChooser, but it doesn't have a dialog for choosing folders.
        DirectoryChooser fileChooserOpen = new DirectoryChooser();
        fileChooserOpen.setTitle("Save Barcode Files Backup");

        File fileOpen = fileChooserOpen.showDialog(stage);
        if (fileOpen != null) 
        {
            sourceFolderPath = fileOpen.getAbsolutePath();
            if(sourceFolderPath == null || sourceFolderPath.trim().isEmpty()) 
            {
           	 return;
            }
        }
        else
        {
        	return;
        }
    	// Already flagged items are skipped, so running this twice writes no file twice.
    	for(StockLineItemPojo stockItem : data)
    	{
    		String fileName = sourceFolderPath;
    		if(stockItem.isBarcodeGeneratedFlag() == false)
    		{
    			System.out.println("in printing logic");
				// For example, folder "/out", product "Pen", specification "Blue" and id 7 give
				// "/out/Pen_Blue_7".
				fileName = fileName + "/" + stockItem.getProductName()
						 + "_" + stockItem.getValuesString()
						 + "_" + stockItem.getStockLineItemId();
				try 
				{
					EAN13Barcode.generateBarcode(fileName, stockItem.getBarcode());
					// The flag is set only after the file is written. A failed item keeps false
					// and is retried on the next printAll.
					stockItem.setBarcodeGeneratedFlag(true);
					new StockLineItemImpl().updateStockLineItem(stockItem);
				} 
				catch (ConfigurationException | BarcodeException | IOException e2) 
				{
					System.out.println("barcode not generated");
				}
    		}
    		else
    		{
    			System.out.println("No barcode to print");
    		}
    	}
    }
	
	public void connectListToView()
    {
   	 table.getSelectionModel().selectedItemProperty().addListener(
   	            (observable, oldValue, newValue) -> 
   	 {
   		 // Looked up in data by equals, so it matches the item no matter how the view is sorted or
   		 // filtered.
   		 index = data.indexOf(newValue);
   	 });
    }

	/**
	 * Writes the barcode for the item at index even if it is already flagged, so its file can be
	 * written again.
	 */
	@FXML
	public void printSelected() 
	{
		//You can also use FileChooser, but it doesn't have a dialog for choosing folders.
       DirectoryChooser fileChooserOpen = new DirectoryChooser();
       fileChooserOpen.setTitle("Save Barcode Files Backup");

       File fileOpen = fileChooserOpen.showDialog(stage);
       if (fileOpen != null) 
       {
           sourceFolderPath = fileOpen.getAbsolutePath();
           if(sourceFolderPath == null || sourceFolderPath.trim().isEmpty()) 
           {
          	 System.out.println("source folder path is empty...");
          	 return;
           }
       }
       else
       {
    	   System.out.println("File open is null");
    	   return;
       }
		StockLineItemPojo stockItem = index < 0 ? null : data.get(index);
		if(stockItem != null) 
		{
    		String fileName = sourceFolderPath;
			fileName = fileName + "/" + stockItem.getProductName()
					 + "_" + stockItem.getValuesString()
					 + "_" + stockItem.getStockLineItemId();
			try 
			{
				EAN13Barcode.generateBarcode(fileName, stockItem.getBarcode());
				stockItem.setBarcodeGeneratedFlag(true);
				System.out.println("Barcode Printed...");
				new StockLineItemImpl().updateStockLineItem(stockItem);
				data.get(index).setBarcodeGeneratedFlag(true);
			} 
			catch (ConfigurationException | BarcodeException | IOException e2) 
			{
				System.out.println("barcode not Printed");
			}
		}
		else
		{
			System.out.println("item of index is null or 0");
		}
	}

}
