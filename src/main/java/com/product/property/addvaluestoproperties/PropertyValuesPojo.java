/*
 * Persistent value row that belongs to one property through a many-to-one link. It carries its own
 * DAO so callers can save, update, delete, list and validate it through the CommonPojo interface.
 * The property id and name accessors read and write through the linked property object.
 */
package com.product.property.addvaluestoproperties;

import com.CommonPojo;
import com.product.property.PropertyPojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name="propertyValues")


public class PropertyValuesPojo implements CommonPojo, Serializable
{
	
	/**
	 * Ids come from a database sequence that starts at 100. An allocation size of 1 means every
	 * insert fetches one new value, so the first saved row gets 100.
	 */
	@Id
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator="property_value_seq")
	@SequenceGenerator(name="property_value_seq", sequenceName="PROPERTY_VALUE_ID_SEQ", allocationSize=1, initialValue=100)
	private int valueId;
	
	private String valueName;
	
	@ManyToOne
	private PropertyPojo propertyPojo;
	
	/**
	 * Not persisted and set only by the one-argument constructor. Objects built with the no-arg
	 * constructor, which JPA also uses when loading rows, have no DAO and cannot save, update,
	 * delete or list.
	 */
	@Transient
	private PropertyValuesDao propertyValuesDao;
	
	
	public PropertyValuesPojo() {
		
	}
	
	public PropertyValuesPojo(PropertyValuesDao propertyValuesDao)
	{
		this.propertyValuesDao=propertyValuesDao;
	}
	
	public int getValueId() {
		return valueId;
	}
	public void setValueId(int valueId) {
		this.valueId = valueId;
	}
	public String getValueName() {
		return valueName;
	}
	public void setValueName(String valueName) {
		this.valueName = valueName;
	}

	
	public PropertyPojo getPropertyPojo() {
		return propertyPojo;
	}

	public void setPropertyPojo(PropertyPojo propertyPojo) {
		this.propertyPojo = propertyPojo;
	}

	/**
	 * These four accessors need propertyPojo set first. The setters write into that linked object,
	 * so a change shows on every holder of the same instance.
	 */
	public int getProperty_id() {
		return propertyPojo.getProperty_id();
	}

	public void setProperty_id(int property_id) {
		propertyPojo.setProperty_id(property_id);
	}

	public String getPropertyName() {
		return propertyPojo.getPropertyName();
	}

	public void setPropertyName(String propertyName) {
		propertyPojo.setPropertyName(propertyName);
	}

	@Override
	public void save() {
		propertyValuesDao.addPropertyValue(this);
	}

	@Override
	public int update() {
		return propertyValuesDao.updatePropertyValue(this);
	}

	@Override
	public int delete() {
		return propertyValuesDao.deletePropertyValue(this);
	}

	@Override
	public List<? extends CommonPojo> getAllCommonPojo() {
		return propertyValuesDao.getPropertyValues();
	}

	@Override
	public List<String> validate() {
		// Blank counts as empty: "   " trims to "" and yields one message. An empty list means the
		// value is valid.
		List<String> errorMessage=new ArrayList<String>();
		if(valueName==null || valueName.isEmpty() || valueName.trim().equals(""))
			errorMessage.add("value is Empty");

		return errorMessage;
	}

	
	
}
