/*
 * Hibernate entity for a product, mapped to the Product table with a many-to-one unit and category
 * and an eagerly loaded set of properties through the ProductHasProperty join table. It also
 * carries a ProductDao that is not persisted, so save, update, delete and listing can be called on
 * the object itself. validate lists what is missing before such a call.
 */
package com.product;

import com.CommonPojo;
import com.selrorio.CategoryPojo;
import com.product.property.PropertyPojo;
import com.product.unit.UnitPojo;

import java.io.Serializable;
import java.util.ArrayList;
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "Product")
public class ProductPojo implements CommonPojo, Serializable {

    /**
     * Ids come from PRODUCT_ID_SEQ starting at 100; with allocationSize 1, each insert asks the
     * sequence for the next value.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "product_seq")
    @SequenceGenerator(name = "product_seq", sequenceName = "PRODUCT_ID_SEQ", allocationSize = 1, initialValue = 100)
    private int product_id;
    String productName;
    @ManyToOne
    private UnitPojo unit;
    @ManyToOne
    private CategoryPojo category;
    private String productCode;

    /**
     * Eager fetching loads all linked properties together with the product, so the set is filled
     * even after the session closes, as it does in ProductImpl.
     */
    @ManyToMany(cascade = CascadeType.DETACH, fetch = FetchType.EAGER)
    @JoinTable(name = "ProductHasProperty",
            joinColumns = @JoinColumn(
                    name = "property_id", nullable = false, updatable = false),
            inverseJoinColumns = @JoinColumn(
                    name = "product_id", nullable = false, updatable = false))
    private Set<PropertyPojo> properties = new HashSet<>();

    /**
     * Not persisted. Only the one-argument constructor sets it, so on instances made with the
     * no-argument constructor, including those Hibernate loads, it stays null.
     */
    @Transient
    ProductDao productDao;

    public ProductPojo() {
    }

    public ProductPojo(ProductDao productDao) {
        this.productDao = productDao;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public UnitPojo getUnit() {
        return unit;
    }

    public void setUnit(UnitPojo unit) {
        this.unit = unit;
    }

    public String getUnitName() {
        if (unit != null) {
            return unit.getUnitName();
        }
        return "";
    }

    public void setUnitName(String unitName) {
        // Renames the linked unit object itself rather than replacing it; concatenating with ""
        // turns a null argument into the text "null".
        unit.setUnitName(unitName + "");
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public CategoryPojo getCategory() {
        return category;
    }

    public void setCategory(CategoryPojo category) {
        this.category = category;
    }

    public Set<PropertyPojo> getProperties() {
        return properties;
    }

    public void setProperties(Set<PropertyPojo> properties) {
        this.properties = properties;
    }

    /**
     * Returns the category's id, not product_id.
     */
    public int getId() {
        return category.getCategoryId();
    }

    public void setId(int id) {
        this.category.setCategoryId(id);
    }

    public String getCategoryName() {
        if (category != null) {
            return category.getCategoryName();
        }
        return "";
        
    }

    public void setCategoryName(String categoryName) {
        this.category.setCategoryName(categoryName + "");
    }

    @Override
    public List<String> validate() {
        List<String> errorMessage = new ArrayList<>();
        // Example: a name of "  " with no category and an empty property set yields all three
        // messages; an empty list means the product passed every check.
        if (productName == null || productName.isEmpty() || productName.trim().equals("")) {
            errorMessage.add("Product Name is Empty");
        }
        if (category == null) {
            errorMessage.add("Category Name is Empty");
        }
        if (0 == properties.size()) {
            errorMessage.add("Properties are not selected");
        }
        return errorMessage;
    }

    @Override
    public void save() {
        productDao.addProduct(this);
    }

    @Override
    public int delete() {
        return productDao.deleteProduct(this);
    }

    @Override
    public List<? extends CommonPojo> getAllCommonPojo() {
        return productDao.getProducts();
    }

    @Override
    public int update() {
        return productDao.updateProduct(this);
    }

}
