/*
 * JavaFX controller for the unit master screen. It loads units from the DAO into a table and
 * filters and sorts them from a text box. It switches between add mode and edit mode by enabling
 * and disabling buttons. Selecting a row copies its id and name into the form. Save, update and
 * delete check the two name fields, then hand off to the inherited onSave, onUpdate and onDelete,
 * and a fresh UnitPojo becomes the common pojo after each change.
 */
package com.product.unit;

import com.AbstractMasterPresenter;
import com.CommonPojo;
import com.DaoFactory;

import java.net.URL;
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
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.VBox;

public class AddUnitPresenter extends AbstractMasterPresenter implements Initializable {
	
	UnitPojo unitPojo;
	
	UnitDao unitImpl;
	
	
	@FXML
	TextField unitName;
	
	@FXML
	TextField confirmName;
	@FXML
	Label errorMessage;
	
	@FXML
	TextField filteredText;
	
	@FXML
	TableView<UnitPojo> unitTable= new TableView<UnitPojo>();
	
	@FXML
	TableColumn<UnitPojo, Integer> unitIdCol;
	
	@FXML
	TableColumn<UnitPojo, String> unitNameCol;
	
	ObservableList<UnitPojo> data;
	@FXML
	AnchorPane root;
	
	@FXML
	VBox vBox;  
	
	private int selectedId;
	
	@FXML
	private Button updateButton;
	
	@FXML
	private Button saveButton;
	
	@FXML
	private Button deleteButton;
	
	@FXML
	private Button clearButton;
	
	SequentialTransition blinkThenFade;
	
	/**
	 * setClientPojo must run before setList, because setList reads units through the DAO that
	 * setClientPojo creates. Disabling update, delete and clear at start puts the screen in add
	 * mode.
	 */
	public void initialize(URL url, ResourceBundle rb) 
	{
		updateButton.setDisable(true);
		deleteButton.setDisable(true);
		clearButton.setDisable(true);
		setClientPojo();
		setErrorLabel(errorMessage);
		errorMessage.setOpacity(0);
		setList();
		connectListToView();
		sortTable();	

		blinkThenFade=new SequentialTransition(errorLabel, fader);

	}
	
	@FXML
	public void actionOnEnterButton()
	{
		System.out.println("In Button Pressed Method");
		// Enter saves only in add mode. While a row is selected the save button is disabled, so
		// Enter does nothing.
		if(!saveButton.isDisabled())
		{
			reactOnSave();
			unitName.requestFocus();
		}
	}
	
	public void sortTable()
	{
		// Each call wraps the current data list in a new filtered and sorted view. It must run
		// again whenever setList replaces data, or the table would keep showing the old list.
		FilteredList<UnitPojo> filteredData = new FilteredList<>(data, p -> true);

		filteredText.textProperty().addListener((observable, oldValue, newValue) -> {
			filteredData.setPredicate(unit -> {
				// If filter text is empty, display all units.
				if (newValue == null || newValue.isEmpty()) {
					return true;
				}

				// Compare the unit name of every unit with filter text.
				String lowerCaseFilter = newValue.toLowerCase();

				// Case-insensitive substring match: the filter "Kilo" becomes "kilo", which
				// matches "kilogram" but not "gram".
				if (unit.getUnitName().toLowerCase().contains(lowerCaseFilter)) {
					return true; // Filter matches unit name.
				}else
					return false;


			});
		});

		SortedList<UnitPojo> sortedData = new SortedList<>(filteredData);

		// Bind the SortedList comparator to the TableView comparator.
		sortedData.comparatorProperty().bind(unitTable.comparatorProperty());

		// Add sorted (and filtered) data to the table.
		unitTable.setItems(sortedData);
	}

	@FXML
	void reactOnSave()
	{
		// Name and confirmation must be identical, including case. After a save the table is
		// reloaded from the database, and a new UnitPojo replaces the saved one so the next save
		// starts from a fresh object.
		if((unitName.getText()).equals(confirmName.getText()))
		{
			onSave();
			setList();
			setClientPojo();
		}
		else
		{
			errorLabel.setText("Unit Name and Confirm unit should match");
			blinkThenFade.play();
		}
	}

	
	@FXML
	public void reactOnDelete()
	{
		if(deletePopup().equals("ok"))
		{
			// unitPojo is the form's own object, not the table row. Copying the selected row's id
			// into it points the delete at that row.
			unitPojo.setId(selectedId);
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
		if((unitName.getText()).equals(confirmName.getText()))
		{
			// Same id copy as in delete, and the same name check that guards a save.
			unitPojo.setId(selectedId);
			onUpdate();
			setClientPojo();
		}
		else
		{
			errorLabel.setText("Unit Name and Confirm unit should match");
			blinkThenFade.play();
		}
	}
	
	@Override
	@FXML
	public void clear() 
	{
		// Returns the screen to add mode, reversing the button states that onListSelection sets.
		updateButton.setDisable(true);
		deleteButton.setDisable(true);
		clearButton.setDisable(true);
		saveButton.setDisable(false);

		unitName.setText("");
		confirmName.setText("");
		errorMessage.setText("");
	}
	
	@Override
	public void setList() 
	{
		// Rebuilds data from a fresh DAO query, so the table shows the stored rows. sortTable then
		// wraps the new list.
		data=FXCollections.observableArrayList(unitImpl.getUnits());
		unitIdCol.setCellValueFactory(new PropertyValueFactory<>("id"));
		unitNameCol.setCellValueFactory(new PropertyValueFactory<>("unitName"));
		unitTable.setItems(data);
		sortTable();
	}
	
	@Override
	public void updateCommonPojo() 
	{
		// Only the name comes from the form; the react methods set the id from selectedId.
		unitPojo.setUnitName(unitName.getText());
	}
	
	@Override
	public void connectListToView() 
	{
		unitTable.getSelectionModel().selectedItemProperty().addListener(
				(observable,oldValue,newValue)->onListSelection(newValue));
	} 
	
	@Override
	protected void onListSelection(CommonPojo aCommonPojo) 
	{
		// A null value arrives when the selection is cleared, for example when the table items are
		// replaced. The form is then left unchanged.
		if( aCommonPojo!= null)
		{
			UnitPojo newValue=(UnitPojo) aCommonPojo;
			selectedId=newValue.getId();
			unitName.setText(newValue.getUnitName());
			confirmName.setText(newValue.getUnitName());
			updateButton.setDisable(false);
			deleteButton.setDisable(false);
			clearButton.setDisable(false);
			saveButton.setDisable(true);
		}
		else
			System.out.println("Unit object for table is null");
	}
	
	
	@Override
	public void setClientPojo() 
	{
		// Builds a new DAO and pojo on every call; setCommonPojo hands the pojo to the base
		// presenter.
		unitImpl = DaoFactory.getUnitDao();
		unitPojo=new UnitPojo(unitImpl);
		setCommonPojo(unitPojo);
	}
	


}
