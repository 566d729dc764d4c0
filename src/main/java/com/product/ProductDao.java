package com.product;

import java.util.List;

/**
 * Data access operations for products
 */
public interface ProductDao {

    public void addProduct(ProductPojo productPojo);  // add product

    public int updateProduct(ProductPojo productPojo); // update product

    public int deleteProduct(ProductPojo productPojo);  // delete products

    public List<ProductPojo> getProducts();   // get all products

    public ProductPojo getProduct(ProductPojo productPojo);  // get single products
}
