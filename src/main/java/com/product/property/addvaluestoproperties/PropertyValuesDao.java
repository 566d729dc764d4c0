/*
 * CRUD contract for PropertyValuesPojo rows; in PropertyValuesImpl, update and delete return 0 on
 * success and 1 on failure.
 */
package com.product.property.addvaluestoproperties;

import java.util.List;

public interface PropertyValuesDao {
    
    public void addPropertyValue(PropertyValuesPojo propertyValue);
    public int updatePropertyValue(PropertyValuesPojo propertyValue);
    public int deletePropertyValue(PropertyValuesPojo propertyValue);
    public List<PropertyValuesPojo> getPropertyValues();
    public PropertyValuesPojo getPropertyValues(PropertyValuesPojo propertyValues);
    
}
