/*
 * JPA entity for one line of a stock, stored in table StockDetails. It holds a product, a
 * category, a vendor, a quantity, three prices kept as strings, a barcode and a set of property
 * values linked through a join table. Ids come from a sequence, and StockImpl.addStock appends the
 * id to the barcode after the first save. StockLineItemImpl later sets barcodeGeneratedFlag and
 * lowers quantity as items are taken. Its CommonPojo methods do no work, so persistence goes
 * through the DAO classes.
 */
package com.inventory;

import com.CommonPojo;
import com.selrorio.CategoryPojo;
import com.inventory.vendor.VendorPojo;
import com.product.ProductPojo;
import com.product.property.addvaluestoproperties.PropertyValuesPojo;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "StockDetails")
public class StockLineItemPojo implements CommonPojo, Serializable
{

	/**
	 * With allocationSize 1, each insert takes the next sequence value, starting at 10000, so the
	 * first line item gets id 10000 and the next 10001.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "stock_line_seq")
	@SequenceGenerator(name = "stock_line_seq", sequenceName = "STOCK_LINE_ID_SEQ", allocationSize = 1, initialValue = 10000)
	private int stockLineItemId;

	@OneToOne
	private CategoryPojo category;
	@OneToOne
	private ProductPojo product;
	/* many stock line items can share one vendor */
	@ManyToOne
	private VendorPojo vendor;

	private String valuesString;

	/**
	 * Defaults to false; StockLineItemImpl.updateStockLineItem sets it to true on the stored row.
	 */
	private boolean barcodeGeneratedFlag;

	/**
	 * After StockImpl.addStock, this holds the trimmed imported barcode followed by the line item
	 * id.
	 */
	private String barcode;

	/**
	 * CascadeType.ALL also cascades removal to the values, and
	 * StockLineItemImpl.deleteStockLineItem clears this set before deleting so that the values
	 * themselves are not removed. EAGER loading keeps the values readable after the DAO closes its
	 * session.
	 */
	@ManyToMany(cascade = { CascadeType.ALL }, fetch = FetchType.EAGER)
	@JoinTable(name = "StockLineItemHasPropertyValue", joinColumns = @JoinColumn(name = "stockLineItemId", nullable = false, updatable = false), inverseJoinColumns = @JoinColumn(name = "value_id", nullable = false, updatable = false))
	private Set<PropertyValuesPojo> values = new HashSet<PropertyValuesPojo>();

	/**
	 * Lowered by StockLineItemImpl.updateStockLineItems; the prices below are stored as given and
	 * are never parsed here.
	 */
	private double quantity;
	private String purchasePrice;
	private String sellingPrice;
	private String totalPrice;

	public double getQuantity()
	{
		return quantity;
	}

	public void setQuantity(double quantity)
	{
		this.quantity = quantity;
	}

	public String getPurchasePrice()
	{
		return purchasePrice;
	}

	public void setPurchasePrice(String purchasePrice)
	{
		this.purchasePrice = purchasePrice;
	}

	public String getSellingPrice()
	{
		return sellingPrice;
	}

	public void setSellingPrice(String sellingPrice)
	{
		this.sellingPrice = sellingPrice;
	}

	public int getStockLineItemId()
	{
		return stockLineItemId;
	}

	public void setStockLineItemId(int stockLineItemId)
	{
		this.stockLineItemId = stockLineItemId;
	}

	public String getTotalPrice()
	{
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice)
	{
		this.totalPrice = totalPrice;
	}

	public ProductPojo getProduct()
	{
		return product;
	}

	public void setProduct(ProductPojo product)
	{
		this.product = product;
	}

	/**
	 * These delegating helpers require category, product or vendor to be set; a null reference
	 * throws NullPointerException.
	 */
	public String getCategoryName()
	{
		return category.getCategoryName();
	}

	public String getProductName()
	{
		return product.getProductName();
	}

	/**
	 * Writes the name into the referenced ProductPojo rather than into a field of this line item.
	 */
	public void setProductName(String productName)
	{
		product.setProductName(productName);
	}

	public Set<PropertyValuesPojo> getValues()
	{
		return values;
	}

	public void setValues(Set<PropertyValuesPojo> values)
	{
		this.values = values;
	}

	public String getValuesString()
	{
		return valuesString;
	}

	public void setValuesString(String valuesString)
	{
		this.valuesString = valuesString;
	}

	public CategoryPojo getCategory()
	{
		return category;
	}

	public void setCategory(CategoryPojo category)
	{
		this.category = category;
	}

	public VendorPojo getVendor()
	{
		return vendor;
	}

	public void setVendor(VendorPojo vendor)
	{
		this.vendor = vendor;
	}

	public String getOrganization()
	{
		return vendor.getOrganization();
	}

	/**
	 * Concatenating "" gives the string form of the name, so a null name yields the text "null".
	 */
	public String getVendorname()
	{
		return vendor.getVendorname()+"";
	}

	public boolean isBarcodeGeneratedFlag() {
		return barcodeGeneratedFlag;
	}

	public void setBarcodeGeneratedFlag(boolean barcodeGeneratedFlag) {
		this.barcodeGeneratedFlag = barcodeGeneratedFlag;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	/**
	 * save does nothing, update and delete return 0, and the two list methods return null.
	 */
	@Override
	public void save()
	{

	}

	@Override
	public int update()
	{
		return 0;
	}

	@Override
	public int delete()
	{
		return 0;
	}

	@Override
	public List<? extends CommonPojo> getAllCommonPojo()
	{
		return null;
	}

	@Override
	public List<String> validate()
	{
		return null;
	}

}
