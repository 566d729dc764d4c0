package com.syvotix;

import org.supercsv.cellprocessor.ParseDate;
import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.ift.CellProcessor;

public class ExpenseCellProcessor {

	//Fields of the POJO Class
    public static final String[] FIELD_MAPPING = 
    	new String[] {"expenseDate","amount", "description","category[0].id"};
		
	// mappings between csv columns and Expense fields
	public static CellProcessor[] getProcessors() {
		// Processors pair by index with FIELD_MAPPING, so both arrays must keep the same length
		// and order.
		final CellProcessor[] processors = new CellProcessor[] { 
			new ParseDate("dd-MM-yyyy"),
			new NotNull(),
			new NotNull(),
			new NotNull()
		};
		
		return processors;
	}
}
