/*
 * Persistence contract for expenses: one insert, an update and a delete that return an int status,
 * and two reads.
 */
package com.syvotix;

import java.util.List;

public interface ExpenseDao {
	
	//CRUD OPERATION
	public void addExpense(ExpensePojo expense);
	public int updateExpense(ExpensePojo expense);
	public int deleteExpense(ExpensePojo expense);
	public List<ExpensePojo> getExpenses();
	public ExpensePojo getExpense(ExpensePojo expense);

}
