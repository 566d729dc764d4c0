/*
 * JPA entity for a property, stored in table Property, that also acts as an active record. Its
 * save, update, delete and getAllCommonPojo pass the object to the DAO given at construction.
 * validate checks the name before anything is written.
 */
package com.product.property;

import com.CommonPojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name="Property")
public class PropertyPojo implements CommonPojo,Serializable {
    
    /**
     * Ids come one at a time from sequence PROPERTY_ID_SEQ, starting at 100.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE,
                    generator = "property_seq")
    @SequenceGenerator(name = "property_seq",
                       sequenceName = "PROPERTY_ID_SEQ",
                       allocationSize = 1,initialValue=100)
    private int property_id;
    private String propertyName;
    
 
    /**
     * Transient, so never stored; only the DAO-taking constructor sets it, and the delegating
     * methods need it.
     */
    @Transient
    PropertyDao propertyDao ;
    
    /**
     * JPA builds loaded rows through this no-argument constructor, which leaves propertyDao null.
     */
    public PropertyPojo(){
        
    }
    
    public PropertyPojo (PropertyDao propertyDao){
      this.propertyDao = propertyDao;
    }

    public int getProperty_id() {
        return property_id;
    }

    public void setProperty_id(int property_id) {
        this.property_id = property_id;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }
     
    @Override
    public void save() {
        propertyDao.addProperty(this);
    }

    @Override
    public int update() {
        return propertyDao.updateProperty(this);
    }

    @Override
    public int delete() {
         return propertyDao.deleteProperty(this) ;
    }

    @Override
     public List<? extends CommonPojo> getAllCommonPojo(){
        return propertyDao.getProperties();
        
    }   
    
    /**
     * Returns an empty list when the name is valid; a null, empty or blank name such as "  " adds
     * one message.
     */
    @Override
    public List<String> validate(){
         List<String> errorMessage = new ArrayList<> () ;
         if(propertyName == null || propertyName.isEmpty() || 
                 propertyName.trim().equals("") )
             errorMessage.add("Property Name is Empty");
         
         return errorMessage;
    }
   
}
