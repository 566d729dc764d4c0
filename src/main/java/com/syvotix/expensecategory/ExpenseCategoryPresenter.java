/*
 * Runs an expense category screen: a form for code, name and parent category, a searchable and
 * sortable table, and save, update, delete and clear buttons. initialize gets the DAO and a fresh
 * CategoryPojo through setClientPojo, fills the parent combo and table from the DAO, and connects
 * row selection to the form. Selecting a row copies it into the form, remembers its id in
 * selectedId and switches the buttons from save mode to edit mode; clear switches them back. Each
 * action hands the work to the inherited onSave, onUpdate or onDelete and then calls
 * setClientPojo, so the next action starts from a new pojo.
 */
package com.syvotix.expensecategory;

import com.AbstractMasterPresenter;
import com.CommonPojo;
import com.DaoFactory;
import com.selrorio.CategoryDao;
import com.selrorio.CategoryPojo;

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
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;

public class ExpenseCategoryPresenter extends AbstractMasterPresenter implements Initializable {

	CategoryPojo categoryPojo;
	CategoryDao categoryImpl;
	@FXML
	ComboBox<String> parentCategory;
	@FXML
	TextField categoryName;
	@FXML
	TextField categoryCode;
	@FXML
	TextField searchByText;
	@FXML
	TableView<CategoryPojo> catTable = new TableView<CategoryPojo>();
	@FXML
	TableColumn<CategoryPojo, Integer> categoryIdCol;
	@FXML
	TableColumn<CategoryPojo, String> categoryCodeCol;
	@FXML
	TableColumn<CategoryPojo, String> expenseCategoryCol;
	@FXML
	TableColumn<CategoryPojo, String> parentCategoryCol;
	@FXML
	Label errorMessage;
	ObservableList<String> parentCatOptions;
	ObservableList<CategoryPojo> data;
	/**
	 * Holds the id of the last selected row. A pojo made by setClientPojo does not carry this id,
	 * so update and delete copy it in first.
	 */
	private int selectedId;

	@FXML
	Button saveButton;
	@FXML
	Button updateButton;
	@FXML
	Button deleteButton;
	@FXML
	Button clearButton;
	SequentialTransition blinkThenFade;
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		updateButton.setDisable(true);
		deleteButton.setDisable(true);
		clearButton.setDisable(true);
		// Must run before the next line, because it assigns the categoryImpl that the parent names
		// are read from.
		setClientPojo();
		parentCatOptions = FXCollections.observableArrayList(categoryImpl.getExpenseCategoryNames());
		setErrorLabel(errorMessage);
		// The error label stays invisible until blinkThenFade plays; errorLabel and fader are
		// fields of the base presenter.
		errorLabel.setOpacity(0);
		parentCategory.getItems().addAll(parentCatOptions);
		setList();
		connectListToView();
		sortTable();
		blinkThenFade = new SequentialTransition(errorLabel,fader);
	}
	@FXML
	public void actionOnEnterButton() {
		System.out.println("In Button Pressed Method");
		if(!saveButton.isDisabled()) {
			reactOnSave();
		}
		
		
		
	}

	public void sortTable() {
		// Each call wraps the current data in a new list and adds a new listener to the search
		// field. Text already in the field is not applied until it changes again, so after a
		// reload every row shows.
		FilteredList<CategoryPojo> filteredData = new FilteredList<>(data, p -> true);

		searchByText.textProperty().addListener((observable, oldValue, newValue) -> {
			filteredData.setPredicate(category -> {
				// If filter text is empty, display all categories.
				if (newValue == null || newValue.isEmpty()) {
					return true;
				}
				// Compare category name, parent category name and code with filter text.
				String lowerCaseFilter = newValue.toLowerCase();
				// Matching ignores case and looks for the text anywhere in the value, so "fu"
				// matches "Fuel". Name and code are used without a null check; only the parent
				// name has one.
				if (category.getCategoryName().toLowerCase().contains(lowerCaseFilter)) {
					return true; // Filter matches category name.
				} else if (category.getParentCategoryName() != null
						&& category.getParentCategoryName().toLowerCase().contains(lowerCaseFilter)) {
					return true;
				} else if (category.getCategoryCode().toLowerCase().contains(lowerCaseFilter)) {
					return true;
				}

				// Does not match.
				return false;
			});
		});

		SortedList<CategoryPojo> sortedData = new SortedList<>(filteredData);
		// Binding to the table's comparator lets a header click sort the view. That only works
		// because the table shows sortedData and not data.
		sortedData.comparatorProperty().bind(catTable.comparatorProperty());
		catTable.setItems(sortedData);

	}
	
	
	@FXML
	void reactOnSave() {
		
		// The typed name joins the parent options before saving, so it can be picked as a parent
		// right away.
		parentCategory.getItems().add(categoryName.getText());
		onSave();
		setList();
		setClientPojo();

	}
	@FXML
	public void reactOnDelete() {
		// Only an "ok" result from deletePopup deletes; any other result shows the cancel message.
		if(deletePopup().equals("ok")) {
		categoryPojo.setCategoryId(selectedId);
		// removeAll drops every parent option equal to the trimmed name, including duplicates.
		parentCategory.getItems().removeAll(categoryName.getText().trim());
		onDelete();
		setClientPojo();
		}else {
		 errorMessage.setText("You Have Calcled the delete operation");
		 blinkThenFade.play();
		}

	}

	@FXML
	public void reactOnUpdate() {
		categoryPojo.setCategoryId(selectedId);
		onUpdate();
		setClientPojo();
	}

	@Override
	public void clear() {
		parentCategory.setValue(null);
		categoryCode.setText("");
		categoryName.setText("");
		errorMessage.setText("");
		searchByText.setText("");
		updateButton.setDisable(true);
		deleteButton.setDisable(true);
		clearButton.setDisable(true);
		saveButton.setDisable(false);
	}

	@Override
	public void setList() {
		// Each call reloads from the DAO. The PropertyValueFactory names must match CategoryPojo
		// property getters, or those cells show empty.
		data = FXCollections.observableArrayList(categoryImpl.getExpenseCategories());
		categoryIdCol.setCellValueFactory(new PropertyValueFactory("categoryId"));
		categoryCodeCol.setCellValueFactory(new PropertyValueFactory("categoryCode"));
		expenseCategoryCol.setCellValueFactory(new PropertyValueFactory("categoryName"));
		parentCategoryCol.setCellValueFactory(new PropertyValueFactory("parentCategoryName"));
		// sortTable replaces this list straight away with its filtered and sorted view.
		catTable.setItems(data);
		sortTable();

	}

	@Override
	public void updateCommonPojo() {
		categoryPojo.setCategoryCode(categoryCode.getText());
		categoryPojo.setCategoryName(categoryName.getText());
		// A null or blank parent is stored as "", never as null.
		if (parentCategory.getValue() == null || parentCategory.getValue().trim().isEmpty()) {
			categoryPojo.setParentCategoryName("");

		} else {
			categoryPojo.setParentCategoryName(parentCategory.getValue());
		}

		// Fixing the type to "expense" keeps rows saved here among those getExpenseCategories
		// returns.
		categoryPojo.setType("expense");
	}

	@Override
	public void connectListToView() {
		catTable.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
			onListSelection(newValue);
		});
	}

	@Override
	protected void onListSelection(CommonPojo aCommonPojo) {

		// A null value comes when the selection is cleared, for example when the table items are
		// replaced.
		if (aCommonPojo != null) {
			CategoryPojo newValue = (CategoryPojo) aCommonPojo;

			selectedId = newValue.getCategoryId();
			categoryCode.setText(newValue.getCategoryCode());
			categoryName.setText(newValue.getCategoryName());
			// A null parent name leaves the combo empty; updateCommonPojo then stores "".
			parentCategory.setValue(newValue.getParentCategoryName());
			updateButton.setDisable(false);
			deleteButton.setDisable(false);
			clearButton.setDisable(false);
			// Turning off save while a row is shown makes any change to that row go through
			// update.
			saveButton.setDisable(true);
		} else {
			System.out.println("category object for table is null");
		}

	}

	@Override
	public void setClientPojo() {
		// Asks DaoFactory again on every call and registers the new pojo with the base presenter
		// through setCommonPojo.
		categoryImpl = DaoFactory.getCategoryDao();
		categoryPojo = new CategoryPojo(categoryImpl);
		setCommonPojo(categoryPojo);

	}

}
