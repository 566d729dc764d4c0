/*
 * Unit entity stored in the Unit table, with a generated id and a name. It carries its DAO so that
 * CommonPojo calls persist or list it.
 */
package com.product.unit;

import com.CommonPojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name="Unit")

public class UnitPojo implements CommonPojo,Serializable
{
	/**
	 * Not persisted. Objects from the no-arg constructor, which JPA uses when loading rows, have
	 * no DAO and cannot save, update, delete or list.
	 */
	@Transient
	UnitDao aUnitDao;
	
	public UnitPojo(){}

	public UnitPojo(UnitDao aUnitDao)
	{
		this.aUnitDao=aUnitDao;
	}
	
	
	/**
	 * The database assigns the id on insert, so a new object keeps id 0 until it is saved.
	 */
	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	int id;
	String unitName;

	public int getId() 
	{
		return id;
	}
	
	public void setId(int id) 
	{
		this.id = id;
	}
	
	public String getUnitName()
	{
		return unitName;
	}
	
	public void setUnitName(String unitName)
	{
		this.unitName = unitName;
	}

	@Override
	public List<String> validate() {
		List<String> errorMessage=new ArrayList<String>();
		// Whitespace-only names fail too: "  " trims to "" and adds the message.
		if(unitName==null || unitName.isEmpty() || unitName.trim().equals(""))
			errorMessage.add("Unit Name is Empty");
		
		return errorMessage;
	}

	@Override
	public void save() {
		aUnitDao.addUnit(this);

	}

	@Override
	public int delete() {
		return aUnitDao.deleteUnit(this);
		
	}

	@Override
	public List<? extends CommonPojo> getAllCommonPojo() {
		return aUnitDao.getUnits();
	}
	
	@Override
	public int update() {
		return aUnitDao.updateUnit(this);
		
	}

}
