/*
 * Drives the screen for adding, editing, deleting and filtering product properties. It loads every
 * property row from the DAO into a table, and the text field either creates a new row or edits the
 * row picked in the table. Selecting a row puts the form in edit mode, which enables update,
 * delete and clear and disables add; clearing goes back to add mode. After each save, update or
 * delete, setClientPojo builds a fresh PropertyPojo and registers it with the base class, so
 * selectedId carries the picked row's id onto that new pojo.
 */
package com.product.property;

import com.AbstractMasterPresenter;
import com.CommonPojo;
import com.DaoFactory;

import java.net.URL;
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
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;

public class AddProductPropertyPresenter extends AbstractMasterPresenter implements Initializable{
    
    /**
     * Assigned only in setClientPojo, which must run before setList reads rows through it.
     */
    PropertyDao propertyImpl ;
    
    /**
     * Receives the form's input and is replaced by a new instance after every save, update and
     * delete.
     */
    private PropertyPojo propertyPojo;
    
    @FXML
    private Label errorMessage;
    
    @FXML
    private TextField addPropertyText;
    
    @FXML
    Button addButton ;
    @FXML
    Button updateButton ;
    @FXML
    Button deleteButton ;
    @FXML
    Button clearButton ;
    
    @FXML
    TextField filteredText ;
    
    List<PropertyPojo> propertyList = new ArrayList<>();
    
    
    @FXML
    TableView<PropertyPojo> propertyTable = new TableView();
    @FXML
    TableColumn <PropertyPojo, Integer> propertyIdCol;
    @FXML
    TableColumn <PropertyPojo, String> propertyNameCol;
    /**
     * Rows as last loaded by setList; the table shows them through the filtered and sorted
     * wrappers built in sortTable.
     */
    ObservableList<PropertyPojo> data ; 
    
    /**
     * Id of the row last picked in the table, copied onto the fresh pojo before an update or
     * delete.
     */
    private int selectedId;
    SequentialTransition blinkThenFade ;
   
    
    @Override
    public void initialize(URL location, ResourceBundle resources) {

        // The form starts in add mode because nothing is selected yet, so only add is usable.
        updateButton.setDisable(true);
        deleteButton.setDisable(true);
        clearButton.setDisable(true); 
        // Must come before setList, which reads rows through the DAO that this call assigns.
        setClientPojo();
        setErrorLabel(errorMessage);
        errorLabel.setOpacity(0.0f);
        setList();
        connectListToView();
        sortTable();
        
        // errorLabel and fader come from the base class; the transition plays fader with
        // errorLabel as its node each time a message is shown.
        blinkThenFade = new SequentialTransition (errorLabel,fader);
    }
    
    @FXML
    public void actionOnEnterButton(){
        System.out.println("In Button Pressed Method");
        // The add button is disabled while a row is selected, so Enter creates a row only in add
        // mode.
        if(!addButton.isDisabled())
            reactOnSave();
    }
   
    
    public void sortTable(){
         
        // The predicate p -> true shows every row until the filter text first changes.
        FilteredList<PropertyPojo> filteredData = new FilteredList<>(data, p -> true);
        filteredText.textProperty().addListener((observable, oldValue, newValue) -> {
            // Matching is a case-insensitive substring test: filter "col" keeps "Color" and
            // "Decolor" but drops "Size".
            filteredData.setPredicate(property -> {
                // If filter text is empty, display all properties.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                // Compare the property name with the filter text.
                String lowerCaseFilter = newValue.toLowerCase();
                if (property.getPropertyName().toLowerCase().contains(lowerCaseFilter)) 
                    return true; // Filter matches property name.
               
                return false; // Does not match.
            });
        });
                // Wrap the FilteredList in a SortedList. 
         SortedList<PropertyPojo> sortedData = new SortedList<>(filteredData);
                 // Bind the SortedList comparator to the TableView comparator.
         sortedData.comparatorProperty().bind(propertyTable.comparatorProperty());
                // Add sorted (and filtered) data to the table.
         propertyTable.setItems(sortedData);
            
    }
    
    
    @FXML
    void reactOnSave(){
        // onSave comes from the base class; setList then reloads the rows so the new one appears,
        // and setClientPojo swaps in an empty pojo for the next entry.
        onSave();
        setList();
        setClientPojo();
    }
    
    @FXML
    public void reactOnDelete() {    
        // Only a popup result equal to "ok" goes on to delete; any other result shows the cancel
        // message instead.
        if(deletePopup().equals("ok")  ){
            // The new pojo holds only this id, and PropertyImpl.deleteProperty loads the row by
            // that id, so no name is needed.
            propertyPojo.setProperty_id(selectedId);
            onDelete();
             setClientPojo();
        }
        else{
              errorMessage.setText("You Have Calcled the delete operation");
              blinkThenFade.play(); 
        }
    }
      
    @FXML
   public void reactOnUpdate() {
       // The id tells Hibernate's update which row to write; the name comes from updateCommonPojo,
       // which copies the text field.
       propertyPojo.setProperty_id(selectedId);
       onUpdate();
       setClientPojo();
    }
    
    @Override
    public void clear(){
        
        // Returns the form to add mode, the same state initialize sets up.
        addPropertyText.setText("");
        errorMessage.setText("");
        updateButton.setDisable(true);
        deleteButton.setDisable(true);
        clearButton.setDisable(true);
        addButton.setDisable(false);
      
    }
    
    
    @Override
    public void setList(){
             
         // getProperties returns an empty list when the query fails, and the table then shows no
         // rows.
         data = FXCollections.observableArrayList(propertyImpl.getProperties());
         // PropertyValueFactory calls getProperty_id and getPropertyName on each row by naming
         // convention.
         propertyIdCol.setCellValueFactory(new PropertyValueFactory<>("property_id"));
         propertyNameCol.setCellValueFactory(new PropertyValueFactory<>("propertyName"));
         propertyTable.setItems(data);
         // Rebuilds the filter and sort wrappers around the new list and replaces the plain list
         // just set as the table's items.
         sortTable();
    }
    
    @Override
    public void updateCommonPojo() {    
        // Only the name comes from the form; the id is set separately from selectedId.
        propertyPojo.setPropertyName(addPropertyText.getText());    
    }
    
    @Override
    public void connectListToView(){
        // Every selection change, including a cleared selection with a null value, goes to
        // onListSelection.
        propertyTable.getSelectionModel().selectedItemProperty().addListener(
            (observable, oldValue, newValue) -> 
                onListSelection(newValue));
    }

    @Override
    protected void onListSelection(CommonPojo aCommonPojo){
        
         // Clearing first means a null selection leaves the form in add mode, while a selected row
         // refills it and switches to edit mode.
         clear();
         if(aCommonPojo != null){
            PropertyPojo newValue = (PropertyPojo) aCommonPojo;
            selectedId = newValue.getProperty_id();
            addPropertyText.setText(newValue.getPropertyName());
            updateButton.setDisable(false);
            deleteButton.setDisable(false);
            clearButton.setDisable(false);
            addButton.setDisable(true);
         }else{
             System.out.println("Property object for table is null");
         }
        
        
    }

    @Override
    public void setClientPojo() {
         // A new DAO and a new pojo are made on each call, and setCommonPojo registers the pojo
         // with the base class.
         propertyImpl = DaoFactory.getPropertyDao() ;
         propertyPojo = new PropertyPojo(propertyImpl);
         setCommonPojo(propertyPojo);
    }
    
    
    
}
