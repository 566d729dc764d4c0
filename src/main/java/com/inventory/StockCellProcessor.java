package com.inventory;

import org.supercsv.cellprocessor.ParseDate;
import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.ift.CellProcessor;

public class StockCellProcessor {
	/*
	 * This array consists of strings that match up the attributes of the Stock
	 * POJO instances. These strings are used by Super CSV to directly map its
	 * contents to the attributes of the objects.
	 */
	public static final String[] FIELD_MAPPING = new String[] { "date", "totalAmount", "vendor[0].vendorId", "stockLineItem[0].quantity", "stockLineItem[1].purchasePrice", "stockLineItem[2].sellingPrice", };

	/**
	 * Gets the CellProcessors used by Super CSV to handle type validation and
	 * conversion of its data.
	 */
	public static CellProcessor[] getProcessors() {

		// Each processor applies to the column at the same position in FIELD_MAPPING. Only the
		// date is converted; the other five only reject null cells and pass the value on
		// unchanged.
		final CellProcessor[] processors = new CellProcessor[] {
		// date column in the known format dd-MM-yyyy, converted to a Date
				new ParseDate("dd-MM-yyyy"),
				// totalAmount must not be null
				new NotNull(),
				// vendor id and quantity must not be null
				new NotNull(), new NotNull(),
				// purchase and selling price must not be null
				new NotNull(), new NotNull() };
		return processors;
	}
}
