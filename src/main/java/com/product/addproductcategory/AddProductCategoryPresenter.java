/*
 * Runs the product-category editing screen: a table of categories with search and column sorting,
 * a form for code, name and parent, and save, update and delete actions. initialize assigns the
 * DAO through setClientPojo first, then fills the parent choices and the table. Selecting a row
 * fills the form and switches the buttons to update and delete mode, and clear switches them back.
 * Saves and deletes keep the parent choices in step by adding or removing the typed name instead
 * of reloading.
 */
package com.product.addproductcategory;

import com.AbstractMasterPresenter;
import com.CommonPojo;
import com.DaoFactory;
import com.selrorio.CategoryDao;
import com.selrorio.CategoryPojo;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.animation.SequentialTransition;
import javafx.beans.value.ChangeListener;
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

public class AddProductCategoryPresenter 
    extends AbstractMasterPresenter
    implements Initializable
{    
    /**
     * Replaced by setClientPojo after each save, update and delete.
     */
    CategoryPojo categoryPojo;
    CategoryDao categoryImpl;
    
    /***********FXML Tags********/
    @FXML
    ComboBox<String> parentCategory;
    @FXML
    TextField categoryName;
    @FXML
    TextField categoryCode;
    @FXML
    ComboBox searchBy;
    @FXML
    TextField searchByText;
    @FXML
    TableView<CategoryPojo> catTable = new TableView<>();
    @FXML
    TableColumn<CategoryPojo, Integer> categoryIdCol;
    @FXML
    TableColumn<CategoryPojo, String> categoryCodeCol;
    @FXML
    TableColumn<CategoryPojo, String> productCategoryCol;
    @FXML
    TableColumn<CategoryPojo, String> parentCategoryCol;
    @FXML
    Label errorMessage;
    @FXML
    Button saveButton;
    @FXML
    Button updateButton;
    @FXML
    Button deleteButton;
    @FXML
    Button clearButton;
    
    /***********Lists********/
    ObservableList<String> parentCatOptions;
    /**
     * Replaced on each setList call; sortTable wraps the list it holds at the time of the call.
     */
    ObservableList<CategoryPojo> data;
    
    /***********Others********/
    private int selectedId;
    /** The search field's listener added by the last sortTable call. */
    private ChangeListener<String> searchListener;
    /**
     * Built last in initialize, so it is null before then; the delete-cancel path plays it.
     */
    SequentialTransition blinkThenFade;

    public void initialize(URL url, ResourceBundle rb)
    {
        // These buttons need a selected row, so they start disabled until onListSelection enables
        // them.
        updateButton.setDisable(true);
        deleteButton.setDisable(true);
        clearButton.setDisable(true);
        
        // Must run first, because the next line and setList read categoryImpl, which is null until
        // this call.
        setClientPojo();
        parentCatOptions = FXCollections.observableArrayList(categoryImpl.getProductCategoryNames());
                
        setErrorLabel(errorMessage);
        errorLabel.setOpacity(0.0);
        parentCategory.getItems().addAll(parentCatOptions);
        setList();
        connectListToView();
        blinkThenFade = new SequentialTransition(errorLabel, fader);
    }
    
     /**
      * Enter saves only in save mode; while a row is selected, the save button is disabled and the
      * key does nothing.
      */
     @FXML
    public void actionOnEnterButton()
    {
        System.out.println("In Button Pressed Method");
        if(!(saveButton.isDisabled()))
            reactOnSave();
    }
    public void sortTable()
    {
        FilteredList<CategoryPojo> filteredData= new FilteredList<>(data,p->true);
        // The previous call's listener is removed, so only the shown list is filtered.
        if(searchListener!=null)
            searchByText.textProperty().removeListener(searchListener);
        searchListener=(observable,oldValue,newValue)->{
            // A row is kept if the lowercased text occurs in its code, its name or, when set, its
            // parent name; for example, foo keeps a row whose parent is Food.
            filteredData.setPredicate( (category)->{
                if(newValue==null||newValue.isEmpty())
                {
                    return true;
                }
                
                String lowerCaseFilter=newValue.toLowerCase();
                
                if(category.getCategoryCode().toLowerCase().contains(lowerCaseFilter))
                    return true;
                
                else if(category.getCategoryName().toLowerCase().contains(lowerCaseFilter))
                    return true;
                
                else if(category.getParentCategoryName()!=null && category.getParentCategoryName().toLowerCase().contains(lowerCaseFilter))
                    return true;
                return false;
            });
        };
        searchByText.textProperty().addListener(searchListener);
        SortedList<CategoryPojo> sortedData=new SortedList<>(filteredData);
        // Binding to the table's comparator makes a click on a column header sort the filtered
        // rows.
        sortedData.comparatorProperty().bind(catTable.comparatorProperty());
        catTable.setItems(sortedData);
    }

    @FXML
    void reactOnSave()
    {
        // The trimmed name is read before onSave and added to the parent choices afterwards, so a
        // new category can be picked as a parent without a reload.
        String catName=categoryName.getText().trim();
         onSave();
         setList();
         setClientPojo();
         parentCategory.getItems().add(catName);
    }

    @FXML
    public void reactOnDelete()
    {
        if(deletePopup().equals("ok"))
        {
            categoryPojo.setCategoryId(selectedId);
            // Read before onDelete; removeAll then drops every parent option equal to this
            // untrimmed text.
            String catName=categoryName.getText();
            onDelete();
            setClientPojo();
            parentCategory.getItems().removeAll(catName);
        }
        else
        {
            errorMessage.setText("You Have Calcled the delete operation");
            blinkThenFade.play();
        }
    }
    
    @FXML
    public void reactOnUpdate()
    {
        // Uses the id of the row last chosen in onListSelection.
        categoryPojo.setCategoryId(selectedId);
        onUpdate();
        setClientPojo();
    }
    @Override
    public void clear()
    {
        parentCategory.setValue(null);
        categoryCode.setText("");
        categoryName.setText("");
        errorMessage.setText("");
        // Emptying the search field fires the search listener, so every row shows again.
        searchByText.setText("");
        updateButton.setDisable(true);
        deleteButton.setDisable(true);
        clearButton.setDisable(true);
        saveButton.setDisable(false);
    }

    @Override
    public void setList()
    {
        // Reloads every category, and the cell factories bind the columns to the pojo's
        // categoryId, categoryCode, categoryName and parentCategoryName properties by name.
        data=FXCollections.observableArrayList(categoryImpl.getProductCategories());
        categoryIdCol.setCellValueFactory(new PropertyValueFactory<CategoryPojo,Integer>("categoryId"));
        categoryCodeCol.setCellValueFactory(new PropertyValueFactory<CategoryPojo,String>("categoryCode"));
        productCategoryCol.setCellValueFactory(new PropertyValueFactory<CategoryPojo, String>("categoryName"));
        parentCategoryCol.setCellValueFactory(new PropertyValueFactory<CategoryPojo, String>("parentCategoryName"));
        catTable.setItems(data);
        sortTable();
    }

    @Override
    public void updateCommonPojo()
    {
         categoryPojo.setCategoryCode(categoryCode.getText());
         categoryPojo.setCategoryName(categoryName.getText());
     
         // The parent is set only when one is chosen; otherwise the new pojo keeps the parent it
         // was constructed with.
         if( parentCategory.getValue() != null)
          categoryPojo.setParentCategoryName((parentCategory.getValue()));
         
         // Every category saved from this screen is stored with the type product.
         categoryPojo.setType("product");
    }

    @Override
    public void connectListToView()
    {
        // Registered once from initialize; a cleared selection arrives as null and only prints a
        // message.
        catTable.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue)->{
            onListSelection(newValue);
        });
    }
    
    @Override
    protected void onListSelection(CommonPojo aCommonPojo)
    {
        // Nothing is cleared first: each field is overwritten, and a missing parent is shown as an
        // empty value so the previous row's parent does not remain.
        if(aCommonPojo!=null)
        {
            CategoryPojo newValue=(CategoryPojo) aCommonPojo;
            selectedId=newValue.getCategoryId();
            categoryCode.setText(newValue.getCategoryCode());
            categoryName.setText(newValue.getCategoryName());
            if(newValue.getParentCategoryName()!=null)
                parentCategory.setValue(newValue.getParentCategoryName());
            else
                parentCategory.setValue("");
            updateButton.setDisable(false);
            deleteButton.setDisable(false);
            clearButton.setDisable(false);
            saveButton.setDisable(true);
        }
        else
            System.out.println("category object for table is null");
    }

    @Override
    public void setClientPojo()
    {
         // Fetches a DAO on every call, ties a new pojo to it and registers that pojo with the
         // base class.
         categoryImpl =DaoFactory.getCategoryDao();
         categoryPojo=new CategoryPojo(categoryImpl);
         setCommonPojo(categoryPojo);
    }
}
