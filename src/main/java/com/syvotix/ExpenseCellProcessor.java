/*
 * Supplies the Super CSV setup for reading expense rows. FIELD_MAPPING and getProcessors pair up
 * by position, so the first column is parsed as a LocalDateTime in the form dd-MM-yyyy HH:mm and
 * the other three columns only have to be non-null.
 */
package com.syvotix;

import java.time.format.DateTimeFormatter;

import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.cellprocessor.time.ParseLocalDateTime;

public class ExpenseCellProcessor {

	//Fields of the POJO Class
    public static final String[] FIELD_MAPPING = 
    	new String[] {"expenseDate","amount", "description","category.categoryId"};
		
	// mappings between csv columns and Expense fields
	public static CellProcessor[] getProcessors() {
		return new CellProcessor[] { 
			new ParseLocalDateTime(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm")),
			new NotNull(),
			new NotNull(),
			new NotNull()
		};
	}
}
