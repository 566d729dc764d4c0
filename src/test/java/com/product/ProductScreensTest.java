/*
 * Drives each screen of the Product menu through the running program: units, categories,
 * properties, property values and products. Each screen is taken through validation messages,
 * save, filter, update and delete, and the table columns are read back after every step. Seed rows
 * that a screen depends on are saved through their pojos before the menu opens that screen. The
 * last test calls each DAO directly with a 300-character name and checks that the refused adds
 * store nothing.
 */
package com.product;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.DaoFactory;
import com.TestSupport;
import com.product.property.PropertyPojo;
import com.product.property.addvaluestoproperties.PropertyValuesPojo;
import com.product.unit.UnitPojo;
import com.selrorio.CategoryPojo;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;

import org.controlsfx.control.CheckComboBox;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.matcher.control.LabeledMatchers;

/**
 * The Product menu's screens, each driven through the running program.
 */
@ExtendWith(ApplicationExtension.class)
class ProductScreensTest extends FxRobot
{
	@Test
	void unitIsSavedOnlyWhenNameAndConfirmationMatch() throws Exception
	{
		TestSupport.openDashboard(this);
		TestSupport.openMenu(this, "Product", "Add Unit", "#unitName");

		clickOn("#saveButton");
		// With an empty name, the save reports the empty unit name and stores nothing.
		assertEquals("Unit Name is Empty , ", message());
		fill("#unitName", "Kg");
		// The confirmation is compared case by case: "Kg" against "kg" is refused, and the table
		// stays empty.
		fill("#confirmName", "kg");
		clickOn("#saveButton");
		assertEquals("Unit Name and Confirm unit should match", message());
		assertEquals(0, rows("#unitTable").size());

		fill("#confirmName", "Kg");
		clickOn("#saveButton");
		fill("#unitName", "Litre");
		fill("#confirmName", "Litre");
		// Pressing ENTER while the confirm field has focus saves Litre just as the button does.
		type(KeyCode.ENTER);
		assertEquals(List.of("Kg", "Litre"), column("#unitTable", 1));

		// The lower-case filter still matches "Kg". Clearing the filter brings back all rows
		// before the next select.
		fill("#filteredText", "kg");
		assertEquals(List.of("Kg"), column("#unitTable", 1));
		fill("#filteredText", "");

		select("#unitTable", "Litre");
		// Renaming the selected Litre keeps its place in the list, which reads Kg then Litres.
		fill("#unitName", "Litres");
		fill("#confirmName", "Litres");
		clickOn("#updateButton");
		assertEquals("Updated Successfully", message());
		assertEquals(List.of("Kg", "Litres"), column("#unitTable", 1));

		select("#unitTable", "Kg");
		// The delete asks for confirmation, which the OK click answers.
		clickOn("#deleteButton").clickOn("OK");
		assertEquals("Deleted Successfully", message());
		assertEquals(List.of("Litres"), column("#unitTable", 1));
	}

	@Test
	void productCategoryWithParentJoinsTheParentChoices() throws Exception
	{
		TestSupport.openDashboard(this);
		// An expense-type category is saved first. It never appears among the parent choices,
		// which list only Food after the first save.
		CategoryPojo expense = new CategoryPojo(DaoFactory.getCategoryDao());
		expense.setCategoryName("Rent");
		expense.setType("expense");
		expense.save();
		TestSupport.openMenu(this, "Product", "Product Category", "#categoryCode");

		fill("#categoryCode", "F1");
		fill("#categoryName", "Food");
		clickOn("#saveButton");
		// The same combo is held across saves, and its items refill after each save.
		ComboBox<String> parents = lookup("#parentCategory").queryComboBox();
		assertEquals(List.of("Food"), parents.getItems());

		fill("#categoryCode", "F2");
		fill("#categoryName", "Fruit");
		pick("#parentCategory", "Food");
		clickOn("#saveButton");
		assertEquals("Saved Successfully", message());
		assertEquals(List.of("Food", "Fruit"), parents.getItems());
		// Column 2 holds the category names and column 3 the parent's name. Fruit, in row 1, has
		// Food as its parent.
		assertEquals(List.of("Food", "Fruit"), column("#catTable", 2));
		assertEquals("Food", column("#catTable", 3).get(1));

		fill("#searchByText", "fru");
		assertEquals(List.of("Fruit"), column("#catTable", 2));
		fill("#searchByText", "");

		select("#catTable", "Fruit");
		fill("#categoryName", "Fresh Fruit");
		clickOn("#updateButton");
		// Renaming Fruit to Fresh Fruit keeps Food as its parent.
		assertEquals(List.of("Food", "Fresh Fruit"), column("#catTable", 2));
		assertEquals("Food", column("#catTable", 3).get(1));

		select("#catTable", "Food");
		clickOn("#deleteButton").clickOn("OK");
		assertEquals("Deleted Successfully", message());
		assertEquals(List.of("Fresh Fruit"), column("#catTable", 2));
		// Deleting Food removes it from the parent choices, while Fresh Fruit stays in the table.
		assertFalse(parents.getItems().contains("Food"));
	}

	@Test
	void propertiesAndValuesBelongingToThePickedProperty() throws Exception
	{
		TestSupport.openDashboard(this);
		TestSupport.openMenu(this, "Product", "Product Property", "#addPropertyText");
		for (String name : List.of("Color", "Size", "Weight"))
		{
			fill("#addPropertyText", name);
			// Each ENTER saves the property typed in the field.
			type(KeyCode.ENTER);
		}
		assertEquals(List.of("Color", "Size", "Weight"), column("#propertyTable", 1));
		fill("#filteredText", "col");
		assertEquals(List.of("Color"), column("#propertyTable", 1));
		fill("#filteredText", "");
		select("#propertyTable", "Size");
		fill("#addPropertyText", "Sizes");
		clickOn("#updateButton");
		select("#propertyTable", "Weight");
		clickOn("#deleteButton").clickOn("OK");
		assertEquals("Deleted Successfully", message());
		assertEquals(List.of("Color", "Sizes"), column("#propertyTable", 1));

		TestSupport.openMenu(this, "Product", "Property Values", "#addPropertyValuesText");
		fill("#addPropertyValuesText", "Red");
		clickOn("#addButton");
		// Adding a value before any property is picked is refused, and nothing is stored.
		assertEquals("Please select Property before Adding Value", message());
		assertEquals(0, rows("#valueTable").size());

		pick("#selectedProperty", "Color");
		// "Red" is still in the field from the refused add, so this click saves Red under Color.
		clickOn("#addButton");
		pick("#selectedProperty", "Sizes");
		fill("#addPropertyValuesText", "XL");
		clickOn("#addButton");
		assertEquals(List.of("Red", "XL"), column("#valueTable", 1));
		assertEquals(List.of("Color", "Sizes"), column("#valueTable", 2));

		// "col" matches Red only through its property, so the filter also searches property names.
		fill("#filteredText", "col");
		assertEquals(List.of("Red"), column("#valueTable", 1));
		fill("#filteredText", "");

		select("#valueTable", "Red");
		fill("#addPropertyValuesText", "Dark Red");
		clickOn("#updateButton");
		assertEquals("Updated Successfully", message());
		select("#valueTable", "XL");
		clickOn("#deleteButton").clickOn("OK");
		assertEquals("Deleted Successfully", message());
		assertEquals(List.of("Dark Red"), column("#valueTable", 1));
		// Once XL is deleted, only Dark Red under Color remains.
		assertEquals(List.of("Color"), column("#valueTable", 2));
	}

	@Test
	void productNeedsNameCategoryAndProperty() throws Exception
	{
		TestSupport.openDashboard(this);
		// A unit, a product category and two properties are saved before the screen opens, so its
		// combos have items to pick from.
		UnitPojo unit = new UnitPojo(DaoFactory.getUnitDao());
		unit.setUnitName("Kg");
		unit.save();
		CategoryPojo category = new CategoryPojo(DaoFactory.getCategoryDao());
		category.setCategoryName("Grain");
		category.setType("product");
		category.save();
		for (String name : List.of("Color", "Size"))
		{
			PropertyPojo property = new PropertyPojo(DaoFactory.getPropertyDao());
			property.setPropertyName(name);
			property.save();
		}
		TestSupport.openMenu(this, "Product", "Add Product", "#productName");

		clickOn("#saveButton");
		// With no category picked, only the category message is shown. Once one is picked, the
		// name and properties messages appear together.
		assertEquals("Category  is Not Selected", message());
		pick("#selectCategory", "Grain");
		clickOn("#saveButton");
		assertEquals("Product Name is Empty , Properties are not selected , ", message());
		assertEquals(0, rows("#productTable").size());

		fill("#productName", "Rice");
		// Rice is given the unit Kg, while Wheat is saved without one and shows an empty unit cell
		// in column 3.
		pick("#selectUnit", "Kg");
		checkProperty("Size");
		clickOn("#saveButton");
		assertEquals("Saved Successfully", message());
		fill("#productName", "Wheat");
		pick("#selectCategory", "Grain");
		checkProperty("Color");
		clickOn("#saveButton");
		assertEquals(List.of("Rice", "Wheat"), column("#productTable", 1));
		assertEquals(List.of("Grain", "Grain"), column("#productTable", 2));
		assertEquals(List.of("Kg", ""), column("#productTable", 3));

		// Searching for "kg" finds Rice through its unit.
		fill("#searchByText", "kg");
		assertEquals(List.of("Rice"), column("#productTable", 1));
		fill("#searchByText", "");

		select("#productTable", "Rice");
		CheckComboBox<String> props = lookup(n -> n instanceof CheckComboBox).query();
		// Selecting Rice checks its one stored property, Size.
		assertEquals(List.of("Size"), List.copyOf(props.getCheckModel().getCheckedItems()));
		fill("#productName", "Brown Rice");
		// Checking Color adds to Size, so the updated product is stored with two properties.
		checkProperty("Color");
		clickOn("#updateButton");
		assertEquals("Updated Successfully", message());
		ProductPojo saved = DaoFactory.getProductDao().getProducts().stream()
				.filter(p -> p.getProductName().equals("Brown Rice")).findFirst().get();
		assertEquals(2, saved.getProperties().size());

		select("#productTable", "Wheat");
		clickOn("#deleteButton").clickOn("OK");
		assertEquals("Deleted Successfully", message());
		assertEquals(List.of("Brown Rice"), column("#productTable", 1));
	}

	@Test
	void aSaveTheDatabaseRefusesIsNotTakenForStored() throws Exception
	{
		TestSupport.resetDatabase();
		String tooLong = "x".repeat(300);
		UnitPojo unit = new UnitPojo();
		unit.setUnitName(tooLong);
		// Each add below throws on the 300-character name.
		assertThrows(RuntimeException.class, () -> DaoFactory.getUnitDao().addUnit(unit));
		PropertyPojo longProperty = new PropertyPojo();
		longProperty.setPropertyName(tooLong);
		assertThrows(RuntimeException.class, () -> DaoFactory.getPropertyDao().addProperty(longProperty));
		PropertyValuesPojo value = new PropertyValuesPojo();
		value.setValueName(tooLong);
		value.setPropertyPojo(property("Color"));
		assertThrows(RuntimeException.class, () -> DaoFactory.getPropertyValuesDao().addPropertyValue(value));
		ProductPojo product = new ProductPojo();
		product.setProductName(tooLong);
		assertThrows(RuntimeException.class, () -> DaoFactory.getProductDao().addProduct(product));
		assertEquals(0, DaoFactory.getUnitDao().getUnits().size());
		// The one stored property is the Color saved by the property helper for the value, and no
		// other add stored a row.
		assertEquals(1, DaoFactory.getPropertyDao().getProperties().size());
		assertEquals(0, DaoFactory.getPropertyValuesDao().getPropertyValues().size());
		assertEquals(0, DaoFactory.getProductDao().getProducts().size());
	}

	private static PropertyPojo property(String name)
	{
		PropertyPojo property = new PropertyPojo();
		property.setPropertyName(name);
		// The property is stored through its DAO before the pojo is returned to be set on a value.
		DaoFactory.getPropertyDao().addProperty(property);
		return property;
	}

	/**
	 * Replaces a text field's content. Clearing goes through the field: under Monocle the robot's
	 * own key presses are lost once a combo popup has closed, while typed text still arrives.
	 */
	private void fill(String id, String text)
	{
		TextField field = lookup(id).query();
		clickOn(field);
		interact(field::clear);
		// The text is then typed by the robot into the field that has focus.
		write(text);
	}

	private void pick(String comboId, String item)
	{
		clickOn(comboId).clickOn(listItem(item));
	}

	private void checkProperty(String name)
	{
		// The check combo's popup stays open after an item is checked, so ESCAPE closes it before
		// the next step.
		clickOn(lookup(n -> n instanceof CheckComboBox).queryAs(Node.class)).clickOn(listItem(name)).push(KeyCode.ESCAPE);
	}

	private Node listItem(String text)
	{
		// Finds the cell with exactly this text in whichever list popup is open; query throws if
		// no cell matches.
		return lookup(".list-view .list-cell").match(LabeledMatchers.hasText(text)).query();
	}

	private void select(String tableId, String cellText)
	{
		// Clicks the first cell in the table whose shown text equals cellText, which selects that
		// row.
		Node cell = lookup(tableId + " .table-cell").match(LabeledMatchers.hasText(cellText)).query();
		clickOn(cell);
	}

	private String message()
	{
		return lookup("#errorMessage").queryAs(Label.class).getText();
	}

	private List<?> rows(String tableId)
	{
		return lookup(tableId).queryAs(TableView.class).getItems();
	}

	/** The shown text of one column, row by row. */
	private List<String> column(String tableId, int col)
	{
		TableView<?> table = lookup(tableId).queryAs(TableView.class);
		// Reads the column's cell data for each row index. String.valueOf turns a null cell into
		// "null" and every other value into its text.
		return IntStream.range(0, table.getItems().size())
				.mapToObj(i -> String.valueOf(table.getColumns().get(col).getCellData(i))).collect(Collectors.toList());
	}
}
