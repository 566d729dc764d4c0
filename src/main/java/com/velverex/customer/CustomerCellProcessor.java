package com.velverex.customer;

import org.supercsv.cellprocessor.Optional;
import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.ift.CellProcessor;

public class CustomerCellProcessor {

	public static String[] FIELD_MAPPING = new String[] { "customerName", "cellNumber", "emailId", "gender",
			"address.addressLine1", "address.addressLine2", "address.locality", "address.pin", "status" };

	public static CellProcessor[] getProcessors() {
		final CellProcessor[] processors = new CellProcessor[] { new NotNull(), new NotNull(), new Optional(),
				new Optional(), new NotNull(), new Optional(), new NotNull(), new Optional(), new NotNull() };
		return processors;
	}
}
