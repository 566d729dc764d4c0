/*
 * Runs a JavaFX screen for entering one stock purchase. The user picks a vendor, a category and a
 * product, then picks values for the product's properties in a modal dialog, enters quantity and
 * prices, and adds the result as a row in the table. initialize loads vendors, categories,
 * products and all property values once through the injected services and wires the listeners.
 * Choosing a category refills the product combo, and choosing a product opens the dialog, which
 * fills the shared values set and descLabel that reactOnAdd copies into the new line item. While
 * rows exist, the vendor and date stay locked; reactOnAddStock saves the whole list as one stock,
 * then resets the screen.
 */
package com.inventory.addstock;

import com.AbstractMasterPresenter;
import com.App;
import com.CommonPojo;
import com.DaoFactory;
import com.selrorio.CategoryImpl;
import com.selrorio.CategoryPojo;
import com.inventory.StockDao;
import com.inventory.StockLineItemPojo;
import com.inventory.StockPojo;
import com.inventory.vendor.VendorImpl;
import com.inventory.vendor.VendorPojo;
import com.product.ProductImpl;
import com.product.ProductPojo;
import com.product.property.PropertyPojo;
import com.product.property.addvaluestoproperties.PropertyValuesImpl;
import com.product.property.addvaluestoproperties.PropertyValuesPojo;

import java.net.URL;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javafx.animation.SequentialTransition;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;

import javax.inject.Inject;

public class AddStockPresenter extends AbstractMasterPresenter implements Initializable {

    /**
     * Stock record built by setClientPojo around the DAO from DaoFactory; updateCommonPojo fills
     * its vendor, name, date and line items.
     */
    StockPojo stockPojo;
    StockDao stockImpl;

    @Inject
    VendorImpl vendorImpl;

    @Inject
    private CategoryImpl categoryImpl;

    @Inject
    ProductImpl productImpl;

    @Inject
    private PropertyValuesImpl valuesImpl;

    @FXML
    ComboBox<String> selectVendor, selectCategory, selectProduct;
    @FXML
    TextField quantity, purchasePrice, sellPrice, total;
    @FXML
    DatePicker date;
    @FXML
    Button addProductButton, clearButton, removeButton, addStockButton;
    @FXML
    TableView<StockLineItemPojo> table;
    @FXML
    TableColumn<StockLineItemPojo, String> productNameCol, valueNameCol, quantityCol, purchasePriceCol, sellPriceCol, totalCol;
    @FXML
    Label errorMessage;

    List<VendorPojo> vendors;
    List<CategoryPojo> categories;
    List<ProductPojo> products;
    List<PropertyPojo> properties;
    /**
     * Values picked in the latest property dialog. selectProperties replaces it with a new set
     * instead of clearing it, so a line item already added keeps the set it was given.
     */
    Set<PropertyValuesPojo> values = new HashSet<>();
    /**
     * Every property value, loaded once in initialize; matched by property name to fill the dialog
     * combos and by value name to turn picks into pojos.
     */
    List<PropertyValuesPojo> allValues = new ArrayList<>();
    @FXML
    Label descLabel;

    ObservableList<String> vendorsList = FXCollections.observableArrayList();
    ObservableList<String> categoryList = FXCollections.observableArrayList();
    ObservableList<String> productsList = FXCollections.observableArrayList();
    ObservableList<String> propertiesList = FXCollections.observableArrayList();
    ObservableList<String> valuesList = FXCollections.observableArrayList();
    /**
     * Backing list of the table; its size drives checkTableIsEmpty and it becomes the stock's line
     * items in updateCommonPojo.
     */
    ObservableList<StockLineItemPojo> stockDetailsList = FXCollections.observableArrayList();

    /**
     * Position of the row last selected in the table, used by reactOnRemove; indexOf gives -1 when
     * the selection is cleared and the listener passes null.
     */
    private int index;
    /**
     * Set by the product listener only for the length of its selectProperties call, then reset to
     * null.
     */
    public static ProductPojo selectedProduct;
    public static List<String> selectedValues;

    /**
     * Plays the error label and then the inherited fader in sequence; built last in initialize,
     * after errorLabel has been registered.
     */
    SequentialTransition blinkThenFade;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // The stock date defaults to today and is reset to today by clear() whenever the table is
        // empty.
        date.setValue(LocalDate.now());
        allValues = valuesImpl.getPropertyValues();
        vendors = vendorImpl.getAllVendors();
        vendors.stream()
                .forEach((vendor) -> {
                    vendorsList.add(vendor.getVendorname());
                });
        categories = categoryImpl.getProductCategories();
        categories.stream()
                .forEach((category) -> {
                    categoryList.add(category.getCategoryName());
                });
        products = productImpl.getProducts();
        products.stream()
                .forEach((product) -> {
                    productsList.add(product.getProductName());
                });
        // The product combo is left empty here; changeProductCombo fills it once a category is
        // chosen.
        selectVendor.getItems().addAll(vendorsList);
        selectCategory.getItems().addAll(categoryList);

        setClientPojo();
        setErrorLabel(errorMessage);
        errorLabel.setOpacity(0);
        setList();
        connectListToView();
        // With the list still empty this unlocks vendor and date, disables the add-stock button
        // and clears the form.
        checkTableIsEmpty();

        // Total is recomputed whenever the purchase price or the quantity changes.
        purchasePrice.textProperty().addListener((observable, oldValue, newValue) -> {
            // Editing either field drops any earlier error text before the total is recomputed.
            errorMessage.setText("");
            actionOnPurchasePrice();
        });
        quantity.textProperty().addListener((observable, oldValue, newValue) -> {
            errorMessage.setText("");
            actionOnPurchasePrice();
        });
        selectCategory.setOnAction((event) -> {
            changeProductCombo();
        });
        // Also fires when clear() sets the value to null or the items are cleared; then no name
        // matches, selectedProduct stays null and selectProperties only logs. With duplicate names
        // the last match wins.
        selectProduct.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue ov, String t, String t1) {
                String selectedProductName = selectProduct.getValue();
                products.stream()
                        .filter((pro) -> (pro.getProductName().equalsIgnoreCase(selectedProductName)))
                        .forEach((pro) -> {
                            selectedProduct = pro;
                        });
                selectProperties();
                // Reset so that a later value with no matching product does not reopen the dialog
                // for the previous one.
                selectedProduct = null;
            }
        });
        blinkThenFade = new SequentialTransition(errorLabel, fader);
    }

    @FXML
    public void actionOnEnterButton() {
        System.out.println("In Button Pressed Method");
        if (!addProductButton.isDisabled()) {
            reactOnAdd();
        }
    }

    /**
     * Builds one row per product property: a label and a combo whose id is "combo" plus the
     * property id, listing every value whose property name matches ignoring case. The dialog uses
     * show, not showAndWait, so this method returns at once and the submit handler fills values
     * later.
     */
    public void selectProperties() {
        values = new HashSet<>();
        Stage dialog = new Stage();
        dialog.initModality(Modality.APPLICATION_MODAL);
        dialog.setTitle("Please Select Properties");
        dialog.initOwner(App.primaryStage);
        VBox dialogVbox = new VBox(20);
        dialogVbox.setSpacing(20);
        ObservableList<ComboBox<String>> list = FXCollections.observableArrayList();
        if (selectedProduct != null) {
            Set<PropertyPojo> allProperties = selectedProduct.getProperties();

            Button submit = new Button("Submit");
            Button cancel = new Button("Cancel");
            System.out.println("in inner block of popup");
            for (PropertyPojo prop : allProperties) {
                System.out.println("in inner block of popup for loop");
                // Clears the description so the picks from this dialog replace the old text rather
                // than being appended to it.
                descLabel.setText("");
                ComboBox<String> selectValue = new ComboBox<>();
                selectValue.setId("combo" + prop.getProperty_id());
                selectValue.setMinWidth(100);
                for (PropertyValuesPojo val : allValues) {
                    if (val.getPropertyName().equalsIgnoreCase(prop.getPropertyName())) {
                        selectValue.getItems().add(val.getValueName());
                        list.add(selectValue);
                    }
                }
                HBox row = new HBox();
                row.setSpacing(50.0);
                row.setAlignment(Pos.CENTER);
                Label propertyLabel = new Label();
                propertyLabel.setText(prop.getPropertyName());
                propertyLabel.setMinWidth(100);
                row.getChildren().add(propertyLabel);
                row.getChildren().add(selectValue);
                dialogVbox.getChildren().add(row);
            }
            HBox row = new HBox();
            row.setSpacing(50.0);
            row.setAlignment(Pos.CENTER);
            row.getChildren().add(submit);
            row.getChildren().add(cancel);
            dialogVbox.getChildren().add(row);

            Scene dialogScene = new Scene(dialogVbox, 300, 200);
            dialog.setScene(dialogScene);
            dialog.show();
            submit.setOnAction((event) -> {
                allProperties.stream()
                        .map((prop) -> {
                            return (ComboBox<String>) dialogVbox.lookup("#combo" + prop.getProperty_id());
                        })
                        // A property left without a value adds nothing.
                        .filter((cb) -> cb.getValue() != null)
                        .map((cb) -> {
                            // Picks are appended with a leading space, so choosing Red and then XL
                            // gives " Red XL".
                            descLabel.setText(descLabel.getText() + " " + cb.getValue());
                            return cb;
                        })
                        .map((cb) -> {
                            // Matches by value name alone, so a value name shared by two
                            // properties adds both entries to the set.
                            allValues.stream()
                                    .filter((val) -> (cb.getValue().equalsIgnoreCase(val.getValueName())))
                                    .forEach((val) -> {
                                        values.add(val);
                                    });
                            return cb;
                        })
                        .forEach((cb) -> {
                            System.out.println(" Selected Values : " + cb.getValue());
                        });
                dialog.close();
            });

            cancel.setOnAction((event) -> {
                dialog.close();
            });

        } else {
            System.out.println("...............Selected Product is null");
        }
    }

    /**
     * Matching ignores case; after clear() the category is null, equalsIgnoreCase(null) is false,
     * and the product list stays empty.
     */
    public void changeProductCombo() {
        String selectedCategoryName = selectCategory.getValue();
        selectProduct.getItems().clear();
        products.stream()
                .filter((pro) -> (pro.getCategoryName().equalsIgnoreCase(selectedCategoryName)))
                .forEach((pro) -> {
                    selectProduct.getItems().add(pro.getProductName());
                });
    }

    /**
     * Runs only when both fields hold non-blank text; for example "2.5" and "4" give a total of
     * "10.0". Text that does not parse shows the error and leaves the old total in place.
     */
    public void actionOnPurchasePrice() {
        if (purchasePrice.getText() != null
                && !purchasePrice.getText().trim().isEmpty()
                && !purchasePrice.getText().trim().equals("")
                && quantity.getText() != null
                && !quantity.getText().trim().isEmpty()
                && !quantity.getText().trim().equals("")) {
            try {
                Double totalPurchasePrice = Double.parseDouble(purchasePrice.getText()) * Double.parseDouble(quantity.getText());
                total.setText(totalPurchasePrice.toString());
            } catch (Exception e) {
                errorMessage.setText("Only Digits Are Allowed");
                blinkThenFade.play();
            }
        }
    }

    @FXML
    public void reactOnAdd() {
        StockLineItemPojo stockDetail = new StockLineItemPojo();
        String barcodeString = new String();
        if (selectVendor.getValue() == null
                || selectCategory.getValue() == null
                || selectProduct.getValue() == null
                || values == null
                || quantity.getText().isEmpty()
                || purchasePrice.getText().isEmpty()
                || sellPrice.getText().isEmpty()) {
            errorMessage.setText("Vendor Or Category Or Product Or Quantity or Purchase Price or Selling Price is empty");
            blinkThenFade.play();
        } else {
            // the barcode is built from the vendor, category and product ids
            for (VendorPojo vendor : vendors) {
                if (selectVendor.getValue().equalsIgnoreCase(vendor.getVendorname())) {
                    stockDetail.setVendor(vendor);
                    barcodeString = "" + vendor.getVendorId();
                }
            }
            for (CategoryPojo cat : categories) {
                if (cat.getCategoryName().equalsIgnoreCase(selectCategory.getValue())) {
                    stockDetail.setCategory(cat);
                    barcodeString = barcodeString + cat.getCategoryId();
                }
            }
            for (ProductPojo product : products) {
                if (product.getProductName().equalsIgnoreCase(selectProduct.getValue())) {
                    stockDetail.setProduct(product);
                    barcodeString = barcodeString + product.getProduct_id();
                }
            }
            // Prices and total are stored as text; the total is whatever actionOnPurchasePrice
            // last wrote to the field.
            stockDetail.setValues(values);
            stockDetail.setValuesString(descLabel.getText());
            stockDetail.setPurchasePrice(purchasePrice.getText());
            stockDetail.setSellingPrice(sellPrice.getText());
            stockDetail.setQuantity(Double.valueOf(quantity.getText()));
            stockDetail.setTotalPrice(total.getText());
            stockDetail.setBarcodeGeneratedFlag(false);
            stockDetail.setBarcode(barcodeString);
            stockDetailsList.add(stockDetail);
            // Adding the first row locks vendor and date; the form is cleared for the next item
            // either way.
            checkTableIsEmpty();
        }
    }

    /**
     * Vendor and date lock while rows exist because updateCommonPojo records a single vendor and
     * date for the whole list. Every path ends in clear().
     */
    private void checkTableIsEmpty() {
        if (stockDetailsList.size() > 0) {
            selectVendor.setDisable(true);
            date.setDisable(true);
            addStockButton.setDisable(false);
        } else {
            selectVendor.setDisable(false);
            date.setDisable(false);
            addStockButton.setDisable(true);
        }
        clear();
    }

    @FXML
    public void reactOnRemove() {
        // Removes the row at the index from the last selection; if it was the last row, vendor and
        // date unlock again.
        stockDetailsList.remove(index);
        checkTableIsEmpty();
    }

    @Override
    @FXML
    public void clear() {
        // Setting the product to null fires the product listener, which finds no match and opens
        // no dialog.
        selectProduct.setValue(null);
        quantity.setText("");
        purchasePrice.setText("");
        sellPrice.setText("");
        total.setText("");
        descLabel.setText("");
        selectCategory.setValue(null);
        // The date chosen for the stock stays while its items are listed.
        if (stockDetailsList.isEmpty()) {
            date.setValue(LocalDate.now());
        }
        // The add button is re-enabled and remove is disabled until a row is selected again.
        addProductButton.setDisable(false);
        removeButton.setDisable(true);
    }

    @FXML
    public void reactOnAddStock() {
        // Vendor and list are reset only once onSave has stored the stock; updateCommonPojo reads both.
        if (!onSave()) {
            return;
        }
        selectVendor.setValue(null);
        // Removing the list from itself empties it, so the table clears and checkTableIsEmpty
        // unlocks the vendor and date.
        stockDetailsList.removeAll(stockDetailsList);
        checkTableIsEmpty();
    }

    @Override
    public void setList() {
        // PropertyValueFactory finds a property method or getter on StockLineItemPojo by each
        // name, such as getProductName for "productName".
        productNameCol.setCellValueFactory(new PropertyValueFactory("productName"));
        valueNameCol.setCellValueFactory(new PropertyValueFactory("valuesString"));
        quantityCol.setCellValueFactory(new PropertyValueFactory("quantity"));
        purchasePriceCol.setCellValueFactory(new PropertyValueFactory("purchasePrice"));
        sellPriceCol.setCellValueFactory(new PropertyValueFactory("sellingPrice"));
        totalCol.setCellValueFactory(new PropertyValueFactory("totalPrice"));
        table.setItems(stockDetailsList);
    }

    @Override
    public void updateCommonPojo() {
        // The vendor here is never null when called, because rows can only be added after a vendor
        // is chosen and the vendor combo is then locked.
        vendors.stream()
                .filter((vendor) -> (selectVendor.getValue().equalsIgnoreCase(vendor.getVendorname())))
                .forEach((vendor) -> {
                    stockPojo.setVendor(vendor);
                });
        // The stock name is the vendor name, the chosen date and the current clock time joined by
        // underscores; the stored date-time pairs that date with the current time.
        stockPojo.setStockName(selectVendor.getValue() + "_" + date.getValue().toString() + "_" + LocalTime.now());
        stockPojo.setStockLineItem(stockDetailsList);
        stockPojo.setDateTime(date.getValue().atTime(LocalTime.now()));
        stockPojo.setStockStatus("unpaid");
    }

    @Override
    public void connectListToView() {
        table.getSelectionModel()
                .selectedItemProperty()
                .addListener((observable, oldValue, newValue) -> {
                    onListSelection(newValue);
                });
    }

    @Override
    protected void onListSelection(CommonPojo aCommonPojo) {
        index = stockDetailsList.indexOf(aCommonPojo);
        StockLineItemPojo newValue = (StockLineItemPojo) aCommonPojo;
        if (newValue != null) {
            selectCategory.setValue(newValue.getCategoryName());
            descLabel.setText(newValue.getValuesString());
            quantity.setText(newValue.getQuantity() + "");
            purchasePrice.setText(newValue.getPurchasePrice() + "");
            sellPrice.setText(newValue.getSellingPrice());
            total.setText(newValue.getTotalPrice());
            addProductButton.setDisable(true);
            clearButton.setDisable(false);
            removeButton.setDisable(false);
        }
    }

    @Override
    public void setClientPojo() {
        stockImpl = DaoFactory.getstockDao();
        stockPojo = new StockPojo(stockImpl);
        setCommonPojo(stockPojo);
    }

}
