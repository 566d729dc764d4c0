package com.inventory;

import com.DaoFactory;
import com.inventory.vendor.VendorPojo;
import com.product.ProductPojo;
import com.product.property.PropertyPojo;
import com.product.property.addvaluestoproperties.PropertyValuesPojo;
import com.product.unit.UnitPojo;
import com.selrorio.CategoryPojo;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Seeds, through the project's pojos and DAOs, what other screens (vendors, products) would have
 * stored: vendor "Ravi", category "Stationery", property "Colour" with values Red and Blue, and
 * product "Pen" of that category with that property.
 */
public final class InventoryData
{
	public VendorPojo vendor = new VendorPojo();
	public CategoryPojo category = new CategoryPojo();
	public PropertyPojo colour = new PropertyPojo();
	public PropertyValuesPojo red = value("Red"), blue = value("Blue");
	public ProductPojo pen = new ProductPojo();

	public InventoryData()
	{
		vendor.setVendorname("Ravi");
		vendor.setVendorType("individual");
		vendor.setCellNumber("9876543210");
		vendor.setEmailId("ravi@example.com");
		vendor.setStatus("Active");
		vendor.setAddressLine1("2 Hill Road");
		vendor.setLocality("Pune");
		DaoFactory.getVendorDao().addVendor(vendor);
		category.setCategoryName("Stationery");
		category.setType("product");
		DaoFactory.getCategoryDao().addCategory(category);
		UnitPojo unit = new UnitPojo();
		unit.setUnitName("Piece");
		DaoFactory.getUnitDao().addUnit(unit);
		colour.setPropertyName("Colour");
		DaoFactory.getPropertyDao().addProperty(colour);
		red.setPropertyPojo(colour);
		blue.setPropertyPojo(colour);
		DaoFactory.getPropertyValuesDao().addPropertyValue(red);
		DaoFactory.getPropertyValuesDao().addPropertyValue(blue);
		pen.setProductName("Pen");
		pen.setCategory(category);
		pen.setUnit(unit);
		pen.setProperties(new HashSet<>(Set.of(colour)));
		DaoFactory.getProductDao().addProduct(pen);
	}

	private static PropertyValuesPojo value(String name)
	{
		PropertyValuesPojo v = new PropertyValuesPojo();
		v.setValueName(name);
		return v;
	}

	/**
	 * A stock line of a Pen in the given colour, with the vendor, category and product ids as its
	 * barcode prefix (addStock appends the line id), as Add Stock builds it.
	 */
	public StockLineItemPojo line(PropertyValuesPojo value, double quantity, String price, boolean printed)
	{
		StockLineItemPojo line = new StockLineItemPojo();
		line.setVendor(vendor);
		line.setCategory(category);
		line.setProduct(pen);
		line.setValues(new HashSet<>(Set.of(value)));
		line.setValuesString(" " + value.getValueName());
		line.setQuantity(quantity);
		line.setPurchasePrice(price);
		line.setSellingPrice(price);
		line.setTotalPrice(String.valueOf(quantity * Double.parseDouble(price)));
		line.setBarcode("" + vendor.getVendorId() + category.getCategoryId() + pen.getProduct_id());
		line.setBarcodeGeneratedFlag(printed);
		return line;
	}

	/** Stores a stock of the given lines, named and dated as given. */
	public StockPojo stock(String name, LocalDateTime when, StockLineItemPojo... lines)
	{
		StockPojo stock = new StockPojo();
		stock.setStockName(name);
		stock.setDateTime(when);
		stock.setVendor(vendor);
		stock.setStockStatus("unpaid");
		stock.setStockLineItem(new ArrayList<>(List.of(lines)));
		DaoFactory.getstockDao().addStock(stock);
		return stock;
	}
}
