/*
 * Drives the screen where values are attached to properties. A table lists every value row with
 * its property's name, and a text field plus a property combo box create or edit one. Property
 * names for the combo are read once at start through the injected PropertyImpl, and the chosen
 * name is mapped back to its PropertyPojo when the form is copied into the pojo. Row selection
 * switches the form between add and edit mode, and after each save, update or delete,
 * setClientPojo builds a fresh PropertyValuesPojo that receives selectedId.
 */
package com.product.property.addvaluestoproperties;

import com.AbstractMasterPresenter;
import com.CommonPojo;
import com.DaoFactory;
import com.product.property.PropertyImpl;
import com.product.property.PropertyPojo;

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
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;

import javax.inject.Inject;

public class AddValuesToPropertiesPresenter extends AbstractMasterPresenter implements Initializable {
    
    /**
     * Assigned only in setClientPojo, which must run before setList reads rows through it.
     */
    private PropertyValuesDao propertyValuesImpl ;
   
    
    private PropertyValuesPojo propertyValuesPojo;
    
    /**
     * Filled by the injector rather than by setClientPojo; initialize reads the property list
     * through it.
     */
    @Inject
    private PropertyImpl propertyImpl;
    
    
    private int valueId = 1;
    
    @FXML
    private Label errorMessage;
    
    @FXML 
    private TextField addPropertyValuesText;
    
    @FXML
    private Button addButton;
    @FXML
    private Button updateButton;
    @FXML
    private Button deleteButton;
    @FXML
    private Button clearButton;
    
    @FXML
    TextField filteredText ;
    
    @FXML
    ComboBox<String> selectedProperty ;
    
    List<PropertyValuesPojo> propertyValueList = new ArrayList<>();
    /**
     * Snapshot of all properties taken in initialize; updateCommonPojo searches it by name.
     */
    List<PropertyPojo> allProperties= new ArrayList<>();
    
    ObservableList<String> allPropertiesList = FXCollections.observableArrayList();
    
    
    @FXML
    TableView<PropertyValuesPojo> valueTable = new TableView();
    @FXML
    TableColumn <PropertyValuesPojo, Integer> propertyValueIdCol;
    @FXML
    TableColumn <PropertyValuesPojo, String> propertyValueNameCol;
    @FXML
    TableColumn <PropertyValuesPojo, String> propertyNameCol;
    
    ObservableList<PropertyValuesPojo> data ; 
    
    /**
     * Id of the row last selected, copied onto the fresh pojo before an update or delete.
     */
    private int selectedId;
    
    SequentialTransition blinkThenFade ;

    @Override
    public void initialize(URL location, ResourceBundle resources) {

        updateButton.setDisable(true);
        deleteButton.setDisable(true);
        clearButton.setDisable(true);
        // Must come before setList, which reads rows through the DAO this call assigns.
        setClientPojo();
        setErrorLabel(errorMessage);
        setList();
        connectListToView();
        errorLabel.setOpacity(0.0f);
        // Read once here, so the combo and the name lookup both use the property list as it stood
        // at start.
        allProperties = propertyImpl.getProperties();
        allProperties.stream().forEach((prop) -> {
            allPropertiesList.add(prop.getPropertyName());
        });
        // The combo holds names only, so updateCommonPojo maps the pick back to a PropertyPojo by
        // name.
        selectedProperty.getItems().addAll(allPropertiesList);
        sortTable();
        blinkThenFade = new SequentialTransition (errorLabel,fader);
        
        
        
    }
    
    @FXML
    public void actionOnEnterButton(){
        System.out.println("In Button Pressed Method");
        // Enter creates a row only in add mode, since selecting a row disables add.
        if(!addButton.isDisabled())
            reactOnSave();
    }
   
    
    public void sortTable(){
         
        // Every row shows until the filter text first changes.
        FilteredList<PropertyValuesPojo> filteredData = new FilteredList<>(data, p -> true);
        filteredText.textProperty().addListener((observable, oldValue, newValue) -> {
            // Case-insensitive substring match on either name: filter "col" keeps every value of
            // property "Color" and a value named "Cold" under any property.
            filteredData.setPredicate(value -> {
                // If filter text is empty, display all values.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                // Compare value name and property name with the filter text.
                String lowerCaseFilter = newValue.toLowerCase();
                if (value.getValueName().toLowerCase().contains(lowerCaseFilter)) 
                    return true; // Filter matches value name.
                else if (value.getPropertyName().toLowerCase().contains(lowerCaseFilter)) 
                    return true ; // Filter matches property name.
               
                return false; // Does not match.
            });
        });
                // Wrap the FilteredList in a SortedList. 
         SortedList<PropertyValuesPojo> sortedData = new SortedList<>(filteredData);
                 // Bind the SortedList comparator to the TableView comparator.
         sortedData.comparatorProperty().bind(valueTable.comparatorProperty());
                // Add sorted (and filtered) data to the table.
         valueTable.setItems(sortedData);
            
    }
    
    
    
    @FXML
    void reactOnSave(){
        
        // A blank pick such as "  " counts as no pick; nothing is saved, and the message blinks
        // and then fades instead.
        if(selectedProperty.getValue() == null ||selectedProperty.getValue().trim().isEmpty()){
            errorMessage.setText("Please select Property before Adding Value");  
            blinkThenFade.play();
        }
        else{
            // setList reloads the rows so the new one shows, and setClientPojo gives the next
            // entry an empty pojo.
            onSave();
            setList();
            setClientPojo();
        }
    }
    
    @FXML
    public void reactOnDelete() {    
        // Only a popup result equal to "ok" deletes; anything else shows the cancel message.
        if(deletePopup().equals("ok")  ){
            // PropertyValuesImpl deletes the object passed in, and here that object carries only
            // the selected id.
            propertyValuesPojo.setValueId(selectedId);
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
       // The id tells Hibernate's update which row to write; the value name and the property come
       // from updateCommonPojo.
       propertyValuesPojo.setValueId(selectedId);
       onUpdate();
       setClientPojo();
    }
    
    @Override
    public void clear(){
 
        // Back to add mode; the combo keeps its current pick.
        addPropertyValuesText.setText("");
        errorMessage.setText("");
        updateButton.setDisable(true);
        deleteButton.setDisable(true);
        clearButton.setDisable(true);
        addButton.setDisable(false);
    }
    
    @Override
    public void setList(){
             
         // An empty list comes back if the query fails, which leaves the table empty.
         data = FXCollections.observableArrayList(propertyValuesImpl.getPropertyValues());
         // PropertyValueFactory calls getValueId, getPropertyName and getValueName on each row.
         propertyValueIdCol.setCellValueFactory(new PropertyValueFactory<>("valueId"));
         propertyNameCol.setCellValueFactory(new PropertyValueFactory<>("propertyName"));
         propertyValueNameCol.setCellValueFactory(new PropertyValueFactory<>("valueName"));
         valueTable.setItems(data);
         // Replaces the plain list just set with filtered and sorted wrappers around it.
         sortTable();
        
    }
    
       @Override
    public void updateCommonPojo() { 
        propertyValuesPojo.setValueName(addPropertyValuesText.getText());
        // Links the property whose name equals the combo text, ignoring case: with "color" picked
        // and properties Size (101) and Color (102), Color is set. If several names match, the
        // last one wins; if none match, the pojo's property is left as it was.
        allProperties.stream().filter((prop) -> (prop.getPropertyName().equalsIgnoreCase(selectedProperty.getValue()))).forEach((prop) -> {
            propertyValuesPojo.setPropertyPojo(prop);
        });
    }
    
    @Override
    public void connectListToView(){
        // Every selection change, including a cleared one with a null value, goes to
        // onListSelection.
        valueTable.getSelectionModel().selectedItemProperty().addListener(
            (observable, oldValue, newValue) -> 
                onListSelection(newValue));
    }
    
    @Override
    protected void onListSelection(CommonPojo aCommonPojo){
        
         // Clearing first means a null selection leaves add mode, while a selected row refills the
         // form and switches to edit mode.
         clear();
         if(aCommonPojo != null){
            PropertyValuesPojo newValue = (PropertyValuesPojo) aCommonPojo;
            selectedId = newValue.getValueId();
            // Puts the row's property name into the combo, so an update keeps the same property
            // unless another is picked.
            selectedProperty.setValue(newValue.getPropertyName());
            addPropertyValuesText.setText(newValue.getValueName());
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
         // A fresh DAO and pojo are made on each call, and setCommonPojo registers the pojo with
         // the base class.
         propertyValuesImpl = DaoFactory.getPropertyValuesDao();
         propertyValuesPojo = new PropertyValuesPojo(propertyValuesImpl);
         setCommonPojo(propertyValuesPojo);
    }  
   
}
