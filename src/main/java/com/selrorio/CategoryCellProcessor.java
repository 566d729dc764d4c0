/*
 * Pairs each category CSV column with a Super CSV processor. Code and parent name may be empty,
 * while name and type must be present.
 */
package com.selrorio;

import org.supercsv.cellprocessor.Optional;
import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.ift.CellProcessor;

public class CategoryCellProcessor {

	/**
	 * type is "product" or "expense".
	 */
	public static String[] FIELD_MAPPING = new String[] { "categoryCode", "categoryName", "parentCategoryName",
			"type" };

	public static CellProcessor[] getProcessors() {
		return new CellProcessor[] { new Optional(), new NotNull(), new Optional(),
				new NotNull() };
	}
}
