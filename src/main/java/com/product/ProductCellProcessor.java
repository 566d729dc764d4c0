package com.product;

import org.supercsv.cellprocessor.Optional;
import org.supercsv.cellprocessor.ParseInt;
import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.ift.CellProcessor;

public class ProductCellProcessor {

	/**
	 * Column i maps to processor i. The unit and category columns hold the ids of rows already
	 * loaded.
	 */
	public static String[] FIELD_MAPPING = new String[] { "productName", "productCode", "unit.id",
			"category.categoryId" };

	public static CellProcessor[] getProcessors() {
		return new CellProcessor[] { new NotNull(), new Optional(), new ParseInt(),
				new ParseInt() };
	}
}
