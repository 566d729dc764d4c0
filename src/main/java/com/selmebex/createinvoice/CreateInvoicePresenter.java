/*
 * Drives an invoice-entry screen: a customer is looked up by id, name or cell number, and a stock
 * line item is found by narrowing vendor, category, product and spec over stock loaded when the
 * screen starts. Quantity and discount edits recompute the row price, and adding a row appends it
 * to the shared tableData list shown in the table and adds its amount to the running total, while
 * removing a row subtracts it. The amount-taken and paid fields derive the change or the shortfall
 * from that total. Printing opens a modal popup, then calls onSave, and only on a true result
 * starts a fresh InvoicePojo and reloads stock; updateCommonPojo copies customer, date-time,
 * amounts and rows into that invoice object.
 */
package com.selmebex.createinvoice;

import com.AbstractMasterPresenter;
import com.App;
import com.CommonPojo;
import com.DaoFactory;
import com.selrorio.CategoryImpl;
import com.selrorio.CategoryPojo;
import com.inventory.StockLineItemImpl;
import com.inventory.StockLineItemPojo;
import com.inventory.vendor.VendorImpl;
import com.selmebex.createinvoice.print.PrintInvoiceView;
import com.product.ProductImpl;
import com.product.ProductPojo;
import com.velverex.customer.AddCustomerView;
import com.velverex.customer.CustomerImpl;
import com.velverex.customer.CustomerPojo;

import java.net.URL;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Pattern;

import javafx.animation.SequentialTransition;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.KeyEvent;
import javafx.stage.Modality;
import javafx.stage.Stage;

import javax.inject.Inject;

import org.controlsfx.control.textfield.TextFields;

/**
 * setClientPojo, updateCommonPojo, setList, connectListToView, clear and onListSelection override
 * the superclass, and fields used here but not declared, such as customerIdtextField, errorLabel,
 * fader and the autocompletion bindings and lists, are inherited.
 */
public class CreateInvoicePresenter extends AbstractMasterPresenter implements Initializable{

	@Inject
	CustomerImpl customerImpl;

	@Inject
	CategoryImpl categoryImpl;

	@Inject
	ProductImpl productImpl;

	@Inject
	VendorImpl vendorImpl;

	@Inject
	StockLineItemImpl stockLineItemImpl;

	/**
	 * Assigned when the print popup opens and set back to null once showAndWait returns, so it is
	 * non-null only while that popup is open.
	 */
	public static Stage newStage;


	// CREATE INVOICE OR CUSTOMER DETAIL SECTION
	public static CustomerPojo customerPojo;

	/**
	 * Enter here, in cellNumberField or in customerIdtextField replaces the static customerPojo
	 * with the lookup result, which may be null; printing requires it to be non-null.
	 */
	@FXML
	TextField customerName;

	@FXML
	TextField cellNumberField;

	@FXML
	Label addressLine1;

	@FXML
	Label addressLine2;

	@FXML
	Label locality;

	@FXML
	DatePicker datePicker;

	@FXML
	Button customerDetailsClear;

	/**
	 * Matches zero to twelve digits; the barcode listener restores the previous text on any edit
	 * that fails, so typing a 13th digit or a letter is undone.
	 */
	Pattern barcodePattern = Pattern.compile("\\d{0,12}");


	// CREATE INVOICE OR PRODUCT DETAIL SECTION

	@FXML
	TextField barcode;

	@FXML
	ComboBox<String> selectVendor;

	@FXML
	ComboBox <String> categoryCombo;

	@FXML
	ComboBox <String> productCombo;

	@FXML
	ComboBox <String>  selectSpec;

	@FXML
	ComboBox <String> discountType;

	@FXML
	TextField quantity;

	@FXML
	Label availableQuantity;

	@FXML
	TextField mrp;


	@FXML
	TextField discount;

	@FXML
	TextField totalProductPrice;

	@FXML
	Button productDetailsClear;

	@FXML
	Button addProductToTable;

	@FXML
	TextField total;

	@FXML
	TextField paid;

	@FXML
	TextField amountTaken;

	@FXML
	TextField returnAmount;

	@FXML
	Label returnLabel;

	@FXML
	private Label errorMessage;


	List<CategoryPojo> categoriesList;
	List<ProductPojo> productsList;

	//Table Data Section

	@FXML
	TableView<TableDataPojo> table = new TableView<>();

	public int srNo;

	@FXML
	TableColumn<TableDataPojo,String> productNameCol;

	@FXML
	TableColumn<TableDataPojo,String> quantityCol;

	@FXML
	TableColumn<TableDataPojo,String> mrpCol;

	@FXML
	TableColumn<TableDataPojo,String> discountCol;

	@FXML
	TableColumn<TableDataPojo,String> amountCol;

	@FXML
	Button removeButton;

	/**
	 * Created anew in initialize before setList binds it to the table, so the table and every row
	 * operation share this one list.
	 */
	public static ObservableList<TableDataPojo> tableData;
	
	/**
	 * Row index of the table selection, -1 when nothing is selected.
	 */
	private int index = -1; 

	private InvoiceDao invoiceImpl;
	private InvoicePojo invoicePojo;

	SequentialTransition blinkThenFade;

	/**
	 * Every vendor, category, product and spec list is derived from this list, matched on trimmed,
	 * case-insensitive names.
	 */
	ObservableList<StockLineItemPojo> allStock = FXCollections.observableArrayList();

	/**
	 * Stock item matching all four product selections, set by actionOnSpecSelection and reset to
	 * null by productDetailsClear; a row can be added only while it is set.
	 */
	StockLineItemPojo currentItem;

	@Override
	public void initialize(URL url, ResourceBundle rb) {

		// Must exist before setList binds it to the table a few steps below.
		tableData = FXCollections.observableArrayList();

		removeButton.setDisable(true);
		datePicker.setValue(LocalDate.now());
		addProductToTable.setDisable(true);


		total.setText("0.0");
		amountTaken.setText("0.0");
		returnAmount.setText("0.0");
		paid.setText("0.0");

		// Customers are read once here; getFieldsList fills the id, name and cell-number lists
		// that the autocompletion bindings below read.
		List<CustomerPojo> listOfCust =customerImpl.getCustomers();

		// The invoice object must exist before updateCommonPojo copies anything into it.
		setClientPojo();
		setErrorLabel(errorMessage);
		errorLabel.setOpacity(0);
		setList();
		connectListToView();

		errorMessage.setOpacity(0);

		getFieldsList(listOfCust);

		// Stock must be loaded before the vendor names below are derived from it.
		allStock.addAll(stockLineItemImpl.getstockLineItems());

		selectVendor.getItems().addAll(getVendorNames());

		discountType.getItems().add("Flat");
		discountType.getItems().add("%");


		autoCompletionBinding = TextFields.bindAutoCompletion(customerIdtextField, customerIds);


		autoCompletionBindingNames = TextFields.bindAutoCompletion(customerName,customerNameList);


		autoCompletionBindingNumbers = TextFields.bindAutoCompletion(cellNumberField,custCellNumbers);

		selectVendor.setOnAction(event ->{

			// Changing the vendor refills categories for it; a null vendor, as set by
			// productDetailsClear, clears the whole product section.
			if(selectVendor.getValue()	!=null)
			{
				categoryCombo.getItems().removeAll(categoryCombo.getItems());
				categoryCombo.getItems().addAll(getCategoryNames());
			}
			else
			{
				productDetailsClear();
			}
		});


		// Refills products for the chosen vendor and category; a null category keeps add disabled.
		categoryCombo.setOnAction(event -> {

			if(categoryCombo.getValue()!=null){

				productCombo.getItems().removeAll(productCombo.getItems());
				productCombo.getItems().addAll(getProductNames());
			}
			else{
				addProductToTable.setDisable(true);
			}
		});


		productCombo.setOnAction(event -> {

			if(productCombo.getValue() !=null){

				actionOnProductSelect();

			}
			else{
				addProductToTable.setDisable(true);
			}
		});

		// A chosen spec looks up the matching stock item, which sets mrp and the available
		// quantity.
		selectSpec.setOnAction(event -> {

			System.out.println("select spec executed");

			if(selectSpec.getValue() !=null){

				actionOnSpecSelection();

			}
			else{
				addProductToTable.setDisable(true);
			}

		});

		// The price is always recomputed from mrp times quantity, so choosing the type again does
		// not discount twice. For mrp 100 and quantity 2, flat 10 gives 190.0 and 10 % gives
		// 180.0. Empty or non-numeric discount text reports "Discount must be Number". A quantity
		// above the available one is left to actionOnQuantitySelection, which keeps add disabled.
		// actionOnQuantitySelection fires this handler again after a quantity or discount edit.
		discountType.setOnAction(event -> {
			// productDetailsClear resets the type to null: nothing to compute then.
			if(discountType.getValue()==null) return;
			double disc;
			try {
				if (Double.valueOf(quantity.getText()) > Double.valueOf(availableQuantity.getText().trim())) {
					actionOnQuantitySelection();
					return;
				}
				double total =Double.valueOf(mrp.getText()) * Double.valueOf(quantity.getText());
				disc=Double.valueOf((discount.getText()));
				if(discountType.getValue().equalsIgnoreCase("flat")){

					if(discount.getText()!=null && !discount.getText().isEmpty()){
						totalProductPrice.setText(""+(total - disc));
					}
				}

				else if(discountType.getValue().equalsIgnoreCase("%")) {

					if(discount.getText()!=null && !discount.getText().isEmpty()){
						totalProductPrice.setText(""+(total-(total*disc/100)));
					}

				}else{
					errorLabel.setText("please select Discount Type");
				}

				blinkThenFade.play();

			}catch (Exception e) {
				errorLabel.setText("Discount must be Number");
				blinkThenFade.play();
			}



		});

		// Setting the old text here fires this listener again, but the old text matches the
		// pattern, so it stops after one revert.
		barcode.textProperty().addListener((observable, oldValue, newValue) -> {
			if(!barcodePattern.matcher(barcode.getText()).matches()){
				System.out.println("More thant 12 digits");
				System.out.println("Old value :"+oldValue);
				barcode.setText(oldValue);
				System.out.println("New Value :"+newValue);
			}
		});

		// Any quantity edit clears the message; blank text zeroes the row price and disables add,
		// other text reprices the row.
		quantity.textProperty().addListener((observable, oldValue, newValue) -> {
			errorMessage.setText("");
			if(quantity.getText().trim().isEmpty() || quantity.getText() ==null || "".equals(quantity.getText().trim()))
			{
				addProductToTable.setDisable(true);
				totalProductPrice.setText("0.0");
			}else{
				actionOnQuantitySelection();
			}
		});

		// An edited discount prices the row again, so its amount matches the discount it records.
		discount.textProperty().addListener((observable, oldValue, newValue) -> actionOnQuantitySelection());

		// Add is enabled only when the row price is above zero, so a flat discount of 200 on mrp
		// 100 times 1, giving -100.0, keeps it disabled.
		totalProductPrice.textProperty().addListener((observable, oldValue, newValue) -> {
			errorMessage.setText("");
			if( !(Double.parseDouble(totalProductPrice.getText()) > 0) || totalProductPrice.getText().trim().equals("")|| totalProductPrice.getText() ==null )
			{
				addProductToTable.setDisable(true);
			}else{
				addProductToTable.setDisable(false);
			}
		});

		// Non-digit ids fail parseInt and show the digits message; id 0 parses but onIdSelection
		// ignores it.
		customerIdtextField.setOnKeyPressed((KeyEvent event) -> {
			switch (event.getCode()) {
			case ENTER:
				String custId = customerIdtextField.getText();
				if(!custId.trim().equals("") && custId !=null)
				{
					try{
						onIdSelection(Integer.parseInt(customerIdtextField.getText()));
					}catch (Exception e) {
						errorMessage.setText("Only Digits allowed..");
						blinkThenFade.play();
					}
				}
				break;
			default:
				break;
			}
		});

		cellNumberField.setOnKeyPressed((KeyEvent event) -> {
			switch (event.getCode()) {
			case ENTER:
				String cellNo = cellNumberField.getText();
				if(!cellNo.trim().equals("") && cellNo !=null)
				{
					onCustomerCellNumberSelection(cellNo);
				}
				break;
			default:
				break;
			}
		});

		customerName.setOnKeyPressed((KeyEvent event) -> {
			switch (event.getCode()) {
			case ENTER:
				String custName = customerName.getText();
				if(!custName.trim().equals("") && custName !=null)
				{
					onCustomerNameSelection(custName);
				}
				break;
			default:
				break;
			}
		});


		// A cleared selection yields indexOf(null), which is -1.
		table.getSelectionModel().selectedItemProperty().addListener((observable,oldvalue,newValue) -> 
		setIndex(tableData.indexOf(newValue)));


		// amount paid by customer

		paid.textProperty().addListener((observable, oldValue, newValue) -> {

			// Change equals amount taken minus paid, for example taken 500 and paid 450 give 50.0;
			// unparsable paid text is reset to 0.0, which fires this listener again with a
			// parsable value.
			try {
				double amttkn = Double.valueOf(amountTaken.getText());
				double paidAmt = Double.parseDouble(paid.getText());
				returnAmount.setText((amttkn - paidAmt) + "");	
			} catch (Exception e) {
				paid.setText("0.0");
			}


		});


		// Order matters: each paid.setText first fires the paid listener, which writes its own
		// return amount, and the returnAmount line after it overwrites that. With total 450, taken
		// 500 gives paid 450.0 and return 50.0, while taken 400 gives paid 400.0 and "50.0 more".
		// Clearing the field in a catch fires this listener again with empty text, which skips the
		// calculation.
		amountTaken.textProperty().addListener((observable, oldValue, newValue) -> {

			returnLabel.setText("Return ");
			errorMessage.setText("");
			paid.setText("0.0");
			returnAmount.setText("0.0");

			try {

				if( amountTaken.getText() != null && !amountTaken.getText().isEmpty())
				{
					double amttkn = Double.valueOf(amountTaken.getText());
					double totaltext = Double.valueOf(total.getText());
					Double.parseDouble(paid.getText());
					if(amttkn >= totaltext){

						paid.setText(totaltext + "");

						returnAmount.setText((amttkn - totaltext) + "");	
					}
					else
					{
						paid.setText("" + (amttkn));
						returnLabel.setText("Pay :- ");
						returnAmount.setText((totaltext - amttkn) + " more");
						errorLabel.setText("Pay More "+(totaltext - amttkn) + "/- Rs");
						blinkThenFade.play();
					}
				}
			}  catch (NumberFormatException e) {
				amountTaken.setText("");
				errorLabel.setText("Only Digits are allowed...");
				blinkThenFade.play();
			}
			catch (IllegalArgumentException e) {
				amountTaken.setText("");
				errorLabel.setText("Only Digits are allowed...");
				blinkThenFade.play();
			}
			catch (Exception e) {
				amountTaken.setText("");
				errorLabel.setText("Only Digits are allowed...");
				blinkThenFade.play();
			}



		});




		// Built after every handler is registered and played by them on errorLabel with the
		// inherited fader, so a handler firing before this line would find it null.
		blinkThenFade = new SequentialTransition(errorLabel, fader);
	}

	/**
	 * Enter on the form goes through the same checks as the print action.
	 */
	@FXML
	public void actionOnEnterButton()
	{
		System.out.println("In Button Pressed Method");

		reactOnPrint();
	}

	@FXML
	public void actionOnAddProductButton()
	{
		System.out.println("In Button Pressed Method");

		// The add button's disabled state, set by the price and quantity listeners, decides
		// whether a row may be added.
		if (!addProductToTable.isDisabled()) {
			addProductToTable();
		}
		
	}
	
	public final void setIndex(Integer value) {
		index = value;
	}

	/**
	 * Fills specs with the value string of each stock item matching the chosen vendor, category
	 * and product; items sharing a value string each add an entry.
	 */
	public void actionOnProductSelect()
	{
		selectSpec.getItems().removeAll(selectSpec.getItems());
		allStock.stream().forEach((stock) -> {
			String vendor = selectVendor.getValue().trim();
			if(stock.getVendorname().equalsIgnoreCase(vendor))
			{
				String category = categoryCombo.getValue().trim();
				if(stock.getCategoryName().trim().equalsIgnoreCase(category))
				{
					String product = productCombo.getValue().trim();
					if(stock.getProductName().trim().equalsIgnoreCase(product))
					{
						selectSpec.getItems().add(stock.getValuesString());
					}
				}
			}
		});
	}

	/**
	 * Clears price and quantity first, so a new spec never keeps an old row's figures. Available
	 * quantity is the stock quantity minus quantities already in table rows with the same item id:
	 * stock 10 with rows of 3 and 2 gives 5. If no row matches, or the table is empty, the full
	 * stock quantity shows. When several stock items match, the last one sets mrp and currentItem.
	 */
	public void actionOnSpecSelection()
	{
		totalProductPrice.setText("0.0");
		quantity.setText("");
		currentItem=null;
		for(StockLineItemPojo stock : allStock)
		{

			String vendor = selectVendor.getValue().trim();
			if(stock.getVendorname().equalsIgnoreCase(vendor))
			{
				String category = categoryCombo.getValue().trim();
				if(stock.getCategoryName().trim().equalsIgnoreCase(category))
				{
					String product = productCombo.getValue().trim();
					if(stock.getProductName().trim().equalsIgnoreCase(product))
					{
						String spec = selectSpec.getValue().trim();
						if(stock.getValuesString().trim().equalsIgnoreCase(spec))
						{
							boolean matchSeen =false;

							Double added=0.0d;
							for(TableDataPojo td :tableData)
							{
								if(stock.getStockLineItemId()==td.getItemId())

								{
									Double avlbqty = stock.getQuantity();
									Double addedQty=Double.parseDouble(td.getQuantity());
									added = added + addedQty;
									availableQuantity.setText(avlbqty-added +"");
									matchSeen=true;
								}
								else
								{
								if(!matchSeen){
								System.out.println("in else part of stock qty");
									availableQuantity.setText(stock.getQuantity()+"");	
								}
								}
								
							}

							if(tableData.isEmpty()){
								System.out.println("table data is empty");
								availableQuantity.setText(stock.getQuantity()+"");
							}
							
							mrp.setText(stock.getSellingPrice());
							currentItem=stock;
						}
					}
				}
			}
		}
	}

	public void actionOnQuantitySelection()
	{
		// Runs only when both mrp and quantity are non-blank; mrp 50, quantity 3 and available 5
		// give 150.0.
		if( mrp.getText() !=null && !mrp.getText().trim().isEmpty() && !mrp.getText().trim().equals("") && quantity.getText() !=null && !quantity.getText().trim().isEmpty() && !quantity.getText().trim().equals("")){

			try {
				Double quant = Double.parseDouble(quantity.getText());
				Double mrpp =Double.parseDouble(mrp.getText());
				Double avlble= Double.parseDouble(availableQuantity.getText().trim());

				System.out.println("Available qty:"+avlble);

				// Quantity is limited by the available figure set on spec selection. An empty
				// available label fails to parse and shows the digits message. A chosen discount
				// type with a discount value is applied again by its handler.
				if(quant<=avlble)
				{
					Double total = mrpp*quant;
					totalProductPrice.setText(total.toString());
					// The discount handler recomputes from mrp times quantity, so firing it after
					// setting the plain total does not discount twice.
					if(discountType.getValue()!=null && !discount.getText().isEmpty())
						discountType.fireEvent(new ActionEvent());
				}
				else{
					// Add stays disabled while the quantity exceeds what is available.
					errorMessage.setText("Quantity is more than available");
					blinkThenFade.play();	
					addProductToTable.setDisable(true);
				}	
			} catch (Exception e) {
				errorMessage.setText("Only Digits Are Allowed");
				blinkThenFade.play();	
			}
		}
	}

	/**
	 * Distinct vendor names from stock; the HashSet gives no fixed order in the combo.
	 */
	private Set<String> getVendorNames()
	{
		Set<String > vendorNames = new HashSet<String>();

		allStock.stream().forEach((stock) -> {
			vendorNames.add(stock.getVendorname());
		});

		return vendorNames;
	}

	/**
	 * Distinct categories for the selected vendor; requires a non-null vendor.
	 */
	private Set<String> getCategoryNames()
	{
		Set<String > categoryNames = new HashSet<String>();

		allStock.stream().forEach((stock) -> {

			String vendor = selectVendor.getValue().trim();
			if(stock.getVendorname().equalsIgnoreCase(vendor))
			{
				categoryNames.add(stock.getCategoryName());
			}
		});

		return categoryNames;
	}

	/**
	 * Distinct products for the selected vendor and category; requires both to be non-null.
	 */
	private Set<String> getProductNames()
	{
		Set<String > productNames = new HashSet<String>();

		allStock.stream().forEach((stock) -> {

			String vendor = selectVendor.getValue().trim();
			if(stock.getVendorname().equalsIgnoreCase(vendor))
			{
				String category = categoryCombo.getValue().trim();
				if(stock.getCategoryName().trim().equalsIgnoreCase(category))
				{
					productNames.add(stock.getProductName());
				}
			}
		});

		return productNames;
	}


	/**
	 * One pass adds each customer's id as text, name and cell number to the three autocompletion
	 * sources.
	 */
	public void getFieldsList(List <CustomerPojo> list)
	{
		list.stream().map((cust) -> {
			customerIds.add(cust.getId()+"");
			return cust;
		}).map((cust) -> {
			customerNameList.add(cust.getCustomerName());
			return cust;
		}).forEach((cust) -> {
			custCellNumbers.add(cust.getCellNumber());
		});
	}

	/**
	 * Id 0 is ignored; otherwise customerPojo becomes the lookup result, and a null result shows
	 * the message and leaves printing blocked.
	 */
	public void onIdSelection(int id)
	{
		if(id!=0)
		{
			customerPojo=new CustomerPojo();

			errorMessage.setText("");

			customerPojo.setId(id);

			customerPojo = customerImpl.getCustomer(customerPojo);

			if(customerPojo != null){

				setFields(customerPojo);
			}
			else
			{
				errorMessage.setText("No customer found with this ID..");
				blinkThenFade.play();	
			}
		}
	}

	/**
	 * Blank numbers are ignored; a failed lookup leaves customerPojo null.
	 */
	public void onCustomerCellNumberSelection(String number)
	{
		if(number != null && !number.trim().isEmpty())
		{
			customerPojo = customerImpl.getCustomerByCellNumber(number);
			if(customerPojo != null){
				setFields(customerPojo);
			}
			else
			{
				errorMessage.setText("No Customer Found with this mobile number");
				blinkThenFade.play();	
			}
		}
	}

	/**
	 * A failed name lookup leaves customerPojo null and shows the message.
	 */
	public void onCustomerNameSelection(String fullName)
	{
		errorMessage.setText("");

		if(fullName !=null)
		{
			customerPojo = customerImpl.getCustomer(fullName);
			if(customerPojo != null){
				setFields(customerPojo);
			}
			else
			{
				errorMessage.setText("No Customer Found with this Name");
				blinkThenFade.play();	
			}
		} 
	}

	/**
	 * Shows the found customer in every field, including the id field, so all three lookup routes
	 * end with the same display.
	 */
	public void setFields(CustomerPojo customerPojo)
	{
		customerIdtextField.setText(customerPojo.getId()+"");

		cellNumberField.setText(customerPojo.getCellNumber());
		customerName.setText(customerPojo.getCustomerName());
		addressLine1.setText(customerPojo.getAddressLine1()+"");
		addressLine2.setText(customerPojo.getAddressLine2()+"");
		locality.setText(customerPojo.getLocality()+"");
	}

	/*
	 * ADD PRODUCT TO TABLE 
	 * All data is first added to list, then setting the tableView with the list..
	 */

	@FXML
	public void addProductToTable()
	{
		// All four product selections are required; otherwise the row figures are reset and a
		// message is shown.
		if(selectVendor.getValue() !=null && categoryCombo.getValue()!=null && productCombo.getValue()!=null && selectSpec.getValue()!=null){

			// Counts added rows; removal and clear leave it unchanged.
			srNo++;

			TableDataPojo tD = new TableDataPojo();

			if(currentItem !=null){
				tD.setItemId(currentItem.getStockLineItemId());

				// A row holds the stock item id, "product(spec)", the entered quantity and mrp,
				// and the discount as text such as "10 %" or "No Discount".
				tD.setProductName(productCombo.getValue()+"("+selectSpec.getValue()+")");
				tD.setQuantity(quantity.getText());
				tD.setMrp(mrp.getText());
				if(!discount.getText().isEmpty() && discountType.getValue()!=null){
					tD.setDiscount(discount.getText() +" "+discountType.getValue());
				}
				else
				{
					tD.setDiscount("No Discount");
				}

				if(totalProductPrice.getText()!=null && !totalProductPrice.getText().trim().isEmpty()){
					tD.setAmount(totalProductPrice.getText()+"");

					// Running total grows by the row price: 150.0 plus 180.0 gives 330.0.
					total.setText((Double.parseDouble(total.getText())+Double.parseDouble(totalProductPrice.getText()))+"");

				}
				tableData.add(tD);

				if(tableData.size()>0){
					removeButton.setDisable(false);
				}
				else{
					removeButton.setDisable(true);
				}

				// Resets the product section for the next row; this sets the price back to 0.0,
				// whose listener disables add.
				productDetailsClear();

				addProductToTable.setDisable(true);
			}

			else
			{

				errorMessage.setText("No Product is Selected");
				blinkThenFade.play();	
			}
		}
		else{

			totalProductPrice.setText("0.0");
			quantity.setText("");
			mrp.setText("");
			availableQuantity.setText("");

			errorMessage.setText("Please Select All Product Details Properly");
			blinkThenFade.play();	
		}
	}

	@Override
	public void clear()
	{
		tableData.removeAll(tableData);

		// Total is reset before amountTaken, so the amountTaken listener compares 0.0 with 0.0 and
		// sets paid and return to 0.0.
		total.setText("0.0");

		returnAmount.setText("0.0");

		paid.setText("0.0");

		amountTaken.setText("0.0");

	}


	// INVOICE FORM CUSTOMER DETAIL FIELD SECTION

	@FXML
	public void customerDetailsClear()
	{
		// Clearing customerPojo blocks printing until another lookup succeeds.
		customerIdtextField.setText("");
		customerName.setText("");
		datePicker.setValue(LocalDate.now());
		cellNumberField.setText("");
		addressLine1.setText("");
		addressLine2.setText("");
		locality.setText("");
		customerPojo=null;
	}

	@FXML
	public void productDetailsClear()
	{
		barcode.setText("");
		// Setting the vendor to null fires its handler, which clears this section once more; the
		// nested call finds nothing to change.
		selectVendor.setValue(null);
		categoryCombo.getItems().removeAll(categoryCombo.getItems());
		productCombo.getItems().removeAll(productCombo.getItems());
		selectSpec.getItems().removeAll(selectSpec.getItems());
		categoryCombo.setValue(null);
		productCombo.setValue(null);
		selectSpec.setValue(null);
		currentItem=null;
		// With a null type the discount handler returns at once, so clearing quantity and discount
		// below computes nothing.
		discountType.setValue(null);

		quantity.setText("");
		mrp.setText("");
		availableQuantity.setText("");
		discount.setText("");
		totalProductPrice.setText("0.0");
	}


	// INVOICE FORM TABLE DATA FIELD SECTION

	@FXML
	public void reactOnPrint()
	{
		// Needs a customer and at least one row; showAndWait in openPrintPopup holds this method
		// until the popup closes, and only then is onSave called. A false result leaves every
		// field as it was, so the user can try again.
		if(customerPojo != null && tableData.size()>0){

			openPrintPopup();
			if (!onSave()) {
				return;
			}
			// The next invoice starts on a fresh invoice object and sees the stock this one left.
			setClientPojo();
			allStock.setAll(stockLineItemImpl.getstockLineItems());
			errorMessage.setText("Invoice saved successfully...");
			blinkThenFade.play();	
			productDetailsClear();
			customerDetailsClear();

		}
		else
		{
			errorMessage.setText("Customer Or Invoice Data Not Available");
			blinkThenFade.play();	
		}
	}

	/**
	 * Modal to the whole application and owned by the primary stage; showAndWait blocks until the
	 * popup is closed.
	 */
	public void openPrintPopup(){

		newStage=new Stage();

		PrintInvoiceView view = new PrintInvoiceView();

		Scene stageScene=new Scene(view.getView());

		newStage.setScene(stageScene);

		newStage.initModality(Modality.APPLICATION_MODAL);

		newStage.initOwner(App.primaryStage);

		newStage.showAndWait();

		newStage=null;

	}


	@FXML
	public void reactOnRemoveTableData()
	{
		// index is -1 until a row is selected and when the selection is cleared, because indexOf
		// finds no match, so a removal is attempted only with a row selected.
		if(index >= 0){
			// The row's amount text is read before removal and subtracted from the total: 330.0
			// minus 180.0 gives 150.0.
			TableDataPojo tb = tableData.get(index);
			String amount = tb.getAmount();
			tableData.remove(index);

			total.setText((Double.parseDouble(total.getText())-Double.parseDouble(amount))+"");

			if(tableData.size() == 0){
				removeButton.setDisable(true);
			}
		}
	}

	/**
	 * Each PropertyValueFactory name must match a property or getter on TableDataPojo, which
	 * JavaFX looks up by reflection.
	 */
	@Override
	public void setList(){
		productNameCol.setCellValueFactory(new PropertyValueFactory<TableDataPojo, String>("productName"));
		quantityCol.setCellValueFactory(new PropertyValueFactory<TableDataPojo,String>("quantity"));
		mrpCol.setCellValueFactory(new PropertyValueFactory<TableDataPojo, String>("mrp"));
		discountCol.setCellValueFactory(new PropertyValueFactory<TableDataPojo, String>("discount"));
		amountCol.setCellValueFactory(new PropertyValueFactory<TableDataPojo, String>("amount"));

		table.setItems(tableData);
	}

	@Override
	public void updateCommonPojo() {
		invoicePojo.setCustomer(customerPojo);
		// The invoice date comes from the picker and its time of day from the clock at the moment
		// of copying.
		invoicePojo.setInvoiceDateTime(datePicker.getValue().atTime(LocalTime.now()));
		invoicePojo.setPaidAmount(paid.getText());
		invoicePojo.setTotalAmount(total.getText());
		invoicePojo.setTableData(tableData);
	}

	@Override
	public void connectListToView() {
		table.getSelectionModel().selectedItemProperty().addListener(
				(observable,oldValue,newValue) -> {
					// Same mapping as the listener in initialize: the selected row's position, or
					// -1.
					index = tableData.indexOf(newValue);
				});
	}

	@Override
	protected void onListSelection(CommonPojo aCommonPojo) {
	}

	@Override
	public void setClientPojo() {
		// Each invoice gets a new InvoicePojo with the DAO from DaoFactory, registered with the
		// superclass through setCommonPojo.
		invoiceImpl = DaoFactory.getInvoiceDao();
		invoicePojo = new InvoicePojo(invoiceImpl);
		setCommonPojo(invoicePojo);
	}



	@FXML
	public void addNewCustomer(){
		// Unlike the print popup, this uses show, so the method returns while the add-customer
		// window is still open.
		Stage newStage = new Stage();


		AddCustomerView custView = new AddCustomerView();

		Scene stageScene = new Scene(custView.getView());

		newStage.setScene(stageScene);

		newStage.initModality(Modality.APPLICATION_MODAL);

		newStage.initOwner(App.primaryStage);
		newStage.show();
	}

	@FXML
	public void barcodeSearch(){
		// Only exactly 12 characters are searched; the barcode listener already limits the text to
		// digits.
		if(barcode.getText().length()==12){
			StockLineItemPojo stockItm = stockLineItemImpl.getStockItem(barcode.getText());

			if(stockItm !=null){
				// Order matters: each setValue fires its combo's handler, so the vendor refills
				// categories, the category refills products, the product refills specs, and the
				// spec sets mrp and the available quantity.
				selectVendor.setValue(stockItm.getVendorname());
				categoryCombo.setValue(stockItm.getCategoryName());
				productCombo.setValue(stockItm.getProductName());
				selectSpec.setValue(stockItm.getValuesString());
			}
			else{
				System.out.println(" Barcode number Does not Exist");
				errorMessage.setText("Barcode number Does not Exist");
				blinkThenFade.play();		
			}
		}
		else{
			System.out.println(" Barcode number should be 12 digits");
			errorMessage.setText("Barcode number should be 12 digits");
			blinkThenFade.play();	
		}
	}
}
