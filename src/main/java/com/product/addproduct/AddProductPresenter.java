/*
 * Runs the product editing screen. initialize loads units, categories and properties into pickers,
 * fills a table of products that can be searched and sorted, and builds the error blink animation.
 * Selecting a row copies it into the form and switches the buttons from save mode to update and
 * delete mode; clear switches them back. Save, update and delete go through the inherited onSave,
 * onUpdate and onDelete on the pojo registered by setClientPojo, and updateCommonPojo maps the
 * form's chosen names back to the loaded pojos. setClientPojo must run before setList, because
 * setList reads products through the DAO that setClientPojo assigns.
 */
package com.product.addproduct;

import com.AbstractMasterPresenter;
import com.CommonPojo;
import com.DaoFactory;
import com.selrorio.CategoryImpl;
import com.selrorio.CategoryPojo;
import com.product.ProductDao;
import com.product.ProductPojo;
import com.product.property.PropertyImpl;
import com.product.property.PropertyPojo;
import com.product.unit.UnitImpl;
import com.product.unit.UnitPojo;

import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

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
import javafx.scene.layout.Pane;

import javax.inject.Inject;

import org.controlsfx.control.CheckComboBox;

public class AddProductPresenter
    extends AbstractMasterPresenter
    implements Initializable
{
    /**
     * Replaced by setClientPojo after each save, update and delete, so every operation starts from
     * a new object.
     */
    ProductPojo productPojo;
    /**
     * Assigned only in setClientPojo and null until then.
     */
    ProductDao productImpl;
    /**
     * The three injected sources are read in initialize, so they must be set before it runs.
     */
    @Inject
    UnitImpl unitImpl;
    @Inject
    CategoryImpl categoryImpl;
    @Inject
    PropertyImpl propertyImpl;
  
    /***********FXML Tags********/
    @FXML
    ComboBox selectCategory;
    /**
     * Not injected from FXML: initialize builds it from the property names and adds it to
     * selectPropertyPane, so it is null before initialize.
     */
    CheckComboBox<String> selectProperty;
    @FXML
    Pane selectPropertyPane;
    @FXML
    ComboBox selectUnit;
    @FXML
    TextField productName;
    @FXML
    TextField searchByText;
    @FXML
    Label errorMessage;
    /**
     * The FXML loader assigns the table from the layout, replacing this instance.
     */
    @FXML
    TableView<ProductPojo> productTable = new TableView<>();
    @FXML
    TableColumn<ProductPojo, Integer> productIdCol;
    @FXML
    TableColumn<ProductPojo,String> productNameCol;
    @FXML
    TableColumn<ProductPojo,String> productCategoryCol;
    @FXML
    TableColumn<ProductPojo,String> productUnitCol;
   @FXML
    Button saveButton;
    @FXML
    Button updateButton;
    @FXML
    Button deleteButton;
    @FXML
    Button clearButton;

    /***********Lists********/
    List<UnitPojo>allUnits;
    /**
     * Kept so updateCommonPojo can turn chosen names back into pojos, as allUnits and
     * productCategories are for units and categories.
     */
    List<PropertyPojo>allProperties;
    List<CategoryPojo>productCategories;
    /**
     * Replaced on each setList call; sortTable wraps whichever list it holds at the time of the
     * call.
     */
    ObservableList<ProductPojo> data;
    
    
    /***********Others********/
    private int selectedId;
    /** The search field's listener added by the last sortTable call. */
    private ChangeListener<String> searchListener;
    /**
     * Has errorLabel as its node and fader as its only child; it is built last in initialize, so
     * it is null before then.
     */
    SequentialTransition blinkThenFade;

    public void initialize(URL url, ResourceBundle rb)
    {
        allUnits=unitImpl.getUnits();
        // Update, delete and clear need a selected row, so they start disabled until
        // onListSelection enables them.
        updateButton.setDisable(true);
        deleteButton.setDisable(true);
        clearButton.setDisable(true);
        
        // Names go through a HashSet, so duplicate names collapse into one option and the options
        // do not follow list order; for example, two units both named kg give a single kg entry.
        Set<String>unitNames=new HashSet<String>();
        
        allUnits.stream().forEach((unit)->{unitNames.add(unit.getUnitName());});
        
        productCategories=categoryImpl.getProductCategories();
        Set<String>categoryNames=new HashSet<String>();
        productCategories.stream().forEach((category)->{categoryNames.add(category.getCategoryName());});
        
        allProperties=propertyImpl.getProperties();
        Set<String> propertyNames=new HashSet<String>();
        allProperties.stream().forEach((property)->{propertyNames.add(property.getPropertyName());});
        
        ObservableList<String> unitsOptions=FXCollections.observableArrayList(unitNames);
        ObservableList<String> categoryOptions=FXCollections.observableArrayList(categoryNames);
        ObservableList<String> propertyOptions=FXCollections.observableArrayList(propertyNames);
        
        // Built here rather than in FXML, and held at 130 px by setting both the minimum and the
        // maximum width.
        selectProperty=new CheckComboBox<String>(propertyOptions);
        selectProperty.setMaxWidth(130);
        selectProperty.setMinWidth(130);
        selectPropertyPane.getChildren().add(selectProperty);
        
        // Must come before setList, which reads products through the productImpl assigned here.
        setClientPojo();
        setErrorLabel(errorMessage);
        errorLabel.setOpacity(0.0);
        selectUnit.getItems().addAll(unitsOptions);
        selectCategory.getItems().addAll(categoryOptions);

        setList();
        connectListToView();
        // setList has already called sortTable; this second call removes that listener and wraps
        // the same data again.
        sortTable();
        
        blinkThenFade = new SequentialTransition(errorLabel, fader);
    }

     public void sortTable()
    {
        // It starts with every row visible. The predicate changes only when the search text
        // changes. The previous call's listener is removed, so only the shown list is filtered.
        FilteredList<ProductPojo> filteredData= new FilteredList<>(data,p->true);
        if(searchListener!=null)
            searchByText.textProperty().removeListener(searchListener);
        // Each text change installs a new predicate. A row is kept if the lowercased text occurs
        // in its name, category or unit, and null fields are skipped; for example, typing KG keeps
        // a row whose unit is kg.
        searchListener=(observable,oldValue,newValue)->{
            filteredData.setPredicate((product) ->{
                            if(newValue==null||newValue.isEmpty()){
                                    return true;
                            }
                            String lowerCaseFilter=newValue.toLowerCase();
                            if(product.getProductName()!=null&&product.getProductName().toLowerCase().contains(lowerCaseFilter))
                                    return true;
                            if(product.getCategoryName()!=null&&product.getCategoryName().toLowerCase().contains(lowerCaseFilter))
                                    return true;
                            if(product.getUnitName() !=null&&product.getUnitName().toLowerCase().contains(lowerCaseFilter))
                                    return true;
                          
                            
                            return false;
                });
            };
        searchByText.textProperty().addListener(searchListener);

        SortedList<ProductPojo> sortedData=new SortedList<>(filteredData);
        // Binding to the table's comparator makes a click on a column header sort the filtered
        // rows without reordering data.
        sortedData.comparatorProperty().bind(productTable.comparatorProperty());
        productTable.setItems(sortedData);
    }
      @FXML
    void reactOnSave()
    {
        // Only a missing category or a null checked-items list blocks saving; the name and the
        // unit are not checked here.
        if(selectCategory.getValue() == null || selectProperty.getCheckModel().getCheckedItems() == null)
        {
            errorMessage.setText("Category  is Not Selected");
            blinkThenFade.play();
        }
        else
        {
            // After the inherited save, the table is reloaded and a new pojo is registered, so the
            // next save does not reuse the saved object.
            onSave();
            setList();
            setClientPojo();
        }
    }

    @FXML
    public void reactOnDelete()
    {
        // Any popup result other than ok is treated as a cancel.
        if(deletePopup().equals("ok"))
        {
            // selectedId comes from the row last chosen in onListSelection, which is also the only
            // place that enables the delete button.
            productPojo.setProduct_id(selectedId);
            onDelete();
            setClientPojo();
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
        // Uses the id of the selected row, as delete does; the form values are read later through
        // updateCommonPojo.
        productPojo.setProduct_id(selectedId);
        onUpdate();
        setClientPojo();
    }
    
    @Override
    public void clear()
    {
        // Returns the form to save mode, in which only the save button is enabled.
        updateButton.setDisable(true);
        deleteButton.setDisable(true);
        clearButton.setDisable(true);
        saveButton.setDisable(false);
        
        productName.setText("");
        // onListSelection relies on this, so the previous row's properties do not stay checked.
        selectProperty.getCheckModel().clearChecks();
        errorMessage.setText("");
        selectUnit.setValue(null);
        selectCategory.setValue(null);
    }

    @Override
    public void setList()
    {
        // Reloads every product from the DAO. The cell factories bind the columns to the pojo's
        // product_id, productName, categoryName and unitName properties by name.
        data=FXCollections.observableArrayList(productImpl.getProducts());
        productIdCol.setCellValueFactory(new PropertyValueFactory<ProductPojo,Integer>("product_id"));
        productNameCol.setCellValueFactory(new PropertyValueFactory<ProductPojo,String>("productName"));
        productCategoryCol.setCellValueFactory(new PropertyValueFactory<ProductPojo, String>("categoryName"));
        productUnitCol.setCellValueFactory(new PropertyValueFactory<ProductPojo, String>("unitName"));
        productTable.setItems(data);
        // Replaces the plain list just set on the table with a filtered and sorted view of the new
        // data.
        sortTable();
    }

    @Override
    public void updateCommonPojo()
    {
       try
       {
            // With no category selected, catstr stays empty, so no category matches and the pojo's
            // category is left unchanged.
            String catstr="";
           if(selectCategory.getValue()!=null)
               catstr = (selectCategory.getValue())+"";
           
           // Each name match sets the category, so when names repeat (case ignored) the last match
           // in the list wins.
           for(CategoryPojo cat:productCategories)
           {
             if(cat.getCategoryName().equalsIgnoreCase(catstr))
                 productPojo.setCategory(cat);
           }
          
           // A null unit becomes the text "null" here, which matches only a unit whose name is
           // null in any case.
           String unitstr= (selectUnit.getValue())+"";
           for(UnitPojo unit:allUnits)
           {
               if(unit.getUnitName().equalsIgnoreCase(unitstr))
                   productPojo.setUnit(unit);
           }
           
           productPojo.setProductName(productName.getText());
           
          // Properties match by exact, case-sensitive name, while category and unit ignore case; a
          // name shared by several property pojos adds all of them.
          ObservableList<String> propListAsString =selectProperty.getCheckModel().getCheckedItems();
          Set<PropertyPojo> propList=new HashSet<PropertyPojo>();
          propListAsString.stream().forEach((props)->{
                                            allProperties.stream().filter((pro)->(pro.getPropertyName().equals(props))).forEach((pro)->{
                                                propList.add(pro);
            });
        });
          productPojo.setProperties(propList);
       }
       catch(Exception e)
       {
            // Any exception raised during the mapping lands here; the fields already set stay on
            // productPojo.
            errorLabel.setText("All compulsary fields must be filled");
            blinkThenFade.play();
       }
    }

    @Override
    public void connectListToView()
    {
        // Registered once from initialize; a cleared selection arrives as null.
        productTable.getSelectionModel().selectedItemProperty().addListener((observable,oldValue,newValue)->{
            onListSelection(newValue);
        });
    }
    
    @Override
    protected void onListSelection(CommonPojo aCommonPojo)
    {
        // Clearing first resets the buttons and the checks, so a null selection leaves the form in
        // save mode.
        clear();
        if(aCommonPojo!=null)
        {
            ProductPojo newValue=(ProductPojo)aCommonPojo;
            selectedId=newValue.getProduct_id();
            productName.setText(newValue.getProductName());
            
            // Appending to an empty string turns a missing name into the text "null" in the combo
            // box.
            selectUnit.setValue(newValue.getUnitName()+"");
            selectCategory.setValue(newValue.getCategoryName()+"");

            Set<PropertyPojo> properties=newValue.getProperties();
            // The product's property set must not be null, or this loop throws.
            for(PropertyPojo prop:properties)
            {
                selectProperty.getCheckModel().check(prop.getPropertyName());
            }
                
            updateButton.setDisable(false);
            deleteButton.setDisable(false);
            clearButton.setDisable(false);
            saveButton.setDisable(true);
        }
        else
        {
            System.out.println("product object for table is null");
        }
    }

    @Override
    public void setClientPojo()
    {
         // Fetches a DAO from DaoFactory on every call, ties a new pojo to it and registers that
         // pojo with the base class.
         productImpl =DaoFactory.getProductDao();
         productPojo=new ProductPojo(productImpl);
         setCommonPojo(productPojo);
    }
}
