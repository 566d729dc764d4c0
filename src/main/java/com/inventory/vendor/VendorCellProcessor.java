package com.inventory.vendor;

import org.supercsv.cellprocessor.Optional;
import org.supercsv.cellprocessor.ParseLong;
import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.ift.CellProcessor;

/**
 * This class is used by Vendor View components where import/export to CSV format is required.
 * This class verifies and converts each cell to their required format. 
 * 
 */
public class VendorCellProcessor {

	/**
	 * Field mapping used by the Super CSV package.
	 */
	public static String[] FIELD_MAPPING = new String[] {
		"vendorType", "organization", "vendorname",
		"phoneNumber", "cellNumber", "status",
		"address[0].addressLine1", "address[1].addressLine2", "address[2].locality", "address[3].pin",
		"emailId"
	};

	/**
	 * Cell processors used by the Super CSV package, one per mapped field.
	 */
	public static CellProcessor[] getProcessors() {

		// Must match FIELD_MAPPING index for index (11 each). NotNull guards vendorType,
		// vendorname, status and addressLine1. ParseLong turns phone and cell numbers into Long.
		return new CellProcessor[] { 
		    new NotNull(),
		    new Optional(),
		    new NotNull(),
		    new ParseLong(),
		    new ParseLong(),
		    new NotNull(),
		    new NotNull(),
		    new Optional(),
		    new Optional(),
		    new Optional(),
		    new Optional()
		};
	}
}
