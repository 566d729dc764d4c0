package com.inventory;

import java.time.format.DateTimeFormatter;

import org.supercsv.cellprocessor.Optional;
import org.supercsv.cellprocessor.ParseDouble;
import org.supercsv.cellprocessor.ParseInt;
import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.cellprocessor.time.ParseLocalDateTime;

public class StockCellProcessor {
	/*
	 * This array consists of strings that match up the attributes of the Stock
	 * POJO instances. These strings are used by Super CSV to directly map its
	 * contents to the attributes of the objects.
	 */
	public static final String[] FIELD_MAPPING = new String[] { "stockName", "dateTime", "stockStatus", "vendor.vendorId", "stockLineItem[0].vendor.vendorId", "stockLineItem[0].product.product_id", "stockLineItem[0].category.categoryId", "stockLineItem[0].valuesString", "stockLineItem[0].quantity", "stockLineItem[0].purchasePrice", "stockLineItem[0].sellingPrice", "stockLineItem[0].totalPrice", "stockLineItem[0].barcode" };

	/**
	 * Gets the CellProcessors used by Super CSV to handle type validation and
	 * conversion of its data.
	 */
	public static CellProcessor[] getProcessors() {

		// Each processor applies to the column at the same position in FIELD_MAPPING. The date,
		// the ids and the quantity are converted; the other columns pass the value on unchanged.
		return new CellProcessor[] {
				// stock name
				new NotNull(),
		// date column in the known format dd-MM-yyyy HH:mm, converted to a LocalDateTime
				new ParseLocalDateTime(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm")),
				// stock status, "unpaid" until the vendor is paid
				new NotNull(),
				// vendor ids of the stock and its line item, then product and category ids
				new ParseInt(), new ParseInt(), new ParseInt(), new ParseInt(),
				// specification, then the quantity
				new Optional(), new ParseDouble(),
				// purchase price, selling price and total must not be null
				new NotNull(), new NotNull(), new NotNull(),
				// barcode
				new NotNull() };
	}
}
