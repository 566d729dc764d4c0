/*
 * Builds test data through the project's pojos and DAOs: customers, a vendor with two categories,
 * a Size property with values M and L, one stock holding a line per product, and single-line
 * invoices. stock() must run before invoice(), since an invoice line copies the stored line's id,
 * name, spec and selling price. stockLines reads the lines back from the database keyed by product
 * name, so it also serves to check stock after sales.
 */
package com.selmebex;

import com.DaoFactory;
import com.inventory.StockLineItemImpl;
import com.inventory.StockLineItemPojo;
import com.inventory.StockPojo;
import com.inventory.vendor.VendorPojo;
import com.product.ProductPojo;
import com.product.property.PropertyPojo;
import com.product.property.addvaluestoproperties.PropertyValuesPojo;
import com.selmebex.createinvoice.InvoicePojo;
import com.selmebex.createinvoice.TableDataPojo;
import com.selrorio.CategoryPojo;
import com.velverex.customer.CustomerPojo;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Seeds through the project's pojos and DAOs what the customer, vendor, product and stock screens
 * (other screens) would make: customers Ravi Kumar and Meena Shah, vendor Acme Traders, categories
 * Shirts (Polo, Tee) and Shoes (Sneaker), property Size, one stock with a line per product.
 */
final class InvoiceData
{
	private InvoiceData()
	{
	}

	/**
	 * Every customer gets the same address and locality, which the invoice screen test reads back
	 * after a lookup; only the name and cell number differ.
	 */
	static CustomerPojo customer(String name, String cell)
	{
		CustomerPojo customer = new CustomerPojo();
		customer.setCustomerName(name);
		customer.setCellNumber(cell);
		customer.setAddressLine1("12 Park Street");
		customer.setLocality("Pune");
		customer.save();
		return customer;
	}

	private static CategoryPojo category(String name)
	{
		CategoryPojo category = new CategoryPojo();
		category.setCategoryName(name);
		category.setType("product");
		category.save();
		return category;
	}

	private static PropertyValuesPojo value(PropertyPojo size, String name)
	{
		PropertyValuesPojo value = new PropertyValuesPojo(DaoFactory.getPropertyValuesDao());
		value.setPropertyPojo(size);
		value.setValueName(name);
		value.save();
		return value;
	}

	private static StockLineItemPojo line(VendorPojo vendor, CategoryPojo category, String productName,
			PropertyPojo size, PropertyValuesPojo value, double quantity, String price)
	{
		// The product carries the Size property so that its stock line can hold a Size value.
		ProductPojo product = new ProductPojo(DaoFactory.getProductDao());
		product.setProductName(productName);
		product.setCategory(category);
		product.getProperties().add(size);
		product.save();
		StockLineItemPojo line = new StockLineItemPojo();
		line.setVendor(vendor);
		line.setCategory(category);
		line.setProduct(product);
		line.setValues(Set.of(value));
		// This spec text is what the screens show, for example "Size : M".
		line.setValuesString("Size : " + value.getValueName());
		line.setQuantity(quantity);
		line.setPurchasePrice(price);
		line.setSellingPrice(price);
		// The total is quantity times price as text, for example 10 x 100 gives "1000.0".
		line.setTotalPrice("" + quantity * Double.parseDouble(price));
		// as AddStockPresenter builds it; StockImpl appends the line id on save
		line.setBarcode("" + vendor.getVendorId() + category.getCategoryId() + product.getProduct_id());
		return line;
	}

	/** Polo M 10 x 100, Tee L 5 x 50, Sneaker M 3 x 300; returns the stored lines by product name. */
	static Map<String, StockLineItemPojo> stock()
	{
		// All three lines share one vendor. Polo and Tee share the Shirts category, and Polo and
		// Sneaker share the value M.
		VendorPojo vendor = new VendorPojo();
		vendor.setVendorType("Individual");
		vendor.setVendorname("Acme Traders");
		vendor.save();
		CategoryPojo shirts = category("Shirts");
		CategoryPojo shoes = category("Shoes");
		PropertyPojo size = new PropertyPojo(DaoFactory.getPropertyDao());
		size.setPropertyName("Size");
		size.save();
		PropertyValuesPojo m = value(size, "M");
		PropertyValuesPojo l = value(size, "L");

		StockPojo stock = new StockPojo(DaoFactory.getstockDao());
		stock.setVendor(vendor);
		stock.setStockName("seed");
		stock.setDateTime(LocalDateTime.now());
		stock.setStockStatus("unpaid");
		stock.getStockLineItem().add(line(vendor, shirts, "Polo", size, m, 10, "100"));
		stock.getStockLineItem().add(line(vendor, shirts, "Tee", size, l, 5, "50"));
		stock.getStockLineItem().add(line(vendor, shoes, "Sneaker", size, m, 3, "300"));
		// The lines are read back after the save so that the returned items carry their database
		// ids.
		stock.save();
		return stockLines();
	}

	static Map<String, StockLineItemPojo> stockLines()
	{
		// Collectors.toMap throws IllegalStateException on a repeated key. Each product name must
		// therefore be stored once, so calling stock() twice on one database fails here.
		return new StockLineItemImpl().getstockLineItems().stream()
				.collect(Collectors.toMap(StockLineItemPojo::getProductName, Function.identity()));
	}

	/** An invoice saved as Create Invoice saves it: one line of the given stock line. */
	static InvoicePojo invoice(CustomerPojo customer, LocalDateTime when, StockLineItemPojo item,
			String quantity, String total, String paid)
	{
		TableDataPojo line = new TableDataPojo();
		line.setItemId(item.getStockLineItemId());
		// The name joins product and spec, as in "Polo(Size : M)", the form the invoice screen
		// test expects for saved lines.
		line.setProductName(item.getProductName() + "(" + item.getValuesString() + ")");
		line.setQuantity(quantity);
		line.setMrp(item.getSellingPrice());
		// The line has no discount, so its amount is simply the given total.
		line.setDiscount("No Discount");
		line.setAmount(total);
		// The list is copied into an ArrayList so it stays modifiable after being handed to the
		// invoice.
		List<TableDataPojo> lines = new ArrayList<>(List.of(line));
		InvoicePojo invoice = new InvoicePojo(DaoFactory.getInvoiceDao());
		invoice.setCustomer(customer);
		invoice.setInvoiceDateTime(when);
		invoice.setTotalAmount(total);
		invoice.setPaidAmount(paid);
		invoice.setTableData(lines);
		invoice.save();
		return invoice;
	}
}
