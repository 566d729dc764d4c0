package com.syvotix;

import java.util.List;

public interface ExpenseDao {
	
	//CRUD OPERATION
	public void addExpense(ExpensePojo ExpensePojo);
	public int updateExpense(ExpensePojo ExpensePojo);
	/**
	 * ExpenseImpl uses only getExpenseId() from the argument here.
	 */
	public int deleteExpense(ExpensePojo ExpensePojo);
	public List<ExpensePojo> getExpenses();
	public ExpensePojo getExpense(ExpensePojo customerPojo);

}
