/*
 * Persistence contract for units: add, update, delete, list all and look up one unit.
 */
package com.product.unit;

import java.util.List;

public interface UnitDao 
{
	public void addUnit(UnitPojo unit);
	public int updateUnit(UnitPojo unit);
	public int deleteUnit(UnitPojo unit);
	public List<UnitPojo>  getUnits();
	public UnitPojo getUnit( UnitPojo unit);

}
