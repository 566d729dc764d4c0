/*
 * CRUD contract for PropertyPojo rows; in PropertyImpl, update and delete return 0 on success and
 * 1 on failure.
 */
package com.product.property;

import java.util.List;

public interface PropertyDao {
    public void addProperty(PropertyPojo property);
    public int updateProperty(PropertyPojo property);
    public int deleteProperty(PropertyPojo property);
    public List<PropertyPojo> getProperties();
    public PropertyPojo getProperty(PropertyPojo property);
}
