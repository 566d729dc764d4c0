/*
 * Maps the ten columns of a customer CSV, in order, to customer fields and Super CSV processors.
 * The address columns fill the nested address object.
 */
package com.velverex.customer;

import java.time.format.DateTimeFormatter;

import org.supercsv.cellprocessor.Optional;
import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.cellprocessor.time.ParseLocalDate;

public class CustomerCellProcessor {

	public static String[] FIELD_MAPPING = new String[] { "customerName", "cellNumber", "emailId", "gender",
			"address.addressLine1", "address.addressLine2", "address.locality", "address.pin", "status", "dateOfJoining" };

	public static CellProcessor[] getProcessors() {
		// Index i here must match FIELD_MAPPING index i. The last column must be a day-month-year
		// date separated by hyphens.
		return new CellProcessor[] { new NotNull(), new NotNull(), new Optional(),
				new Optional(), new NotNull(), new Optional(), new NotNull(), new Optional(), new NotNull(),
				new ParseLocalDate(DateTimeFormatter.ofPattern("dd-MM-yyyy")) };
	}
}
