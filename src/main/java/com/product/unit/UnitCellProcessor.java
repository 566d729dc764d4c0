package com.product.unit;

import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.ift.CellProcessor;

public class UnitCellProcessor {

	
	 /**
	  * Column i maps to processor i. Keep the same order.
	  */
	 public static final String[] FIELD_MAPPING = new String[]{

			  "unitName"

			          };

	 
	 public static CellProcessor[] getProcessors() {
		  // The column is required, so a null cell rejects the row.
		  return new CellProcessor[] {

				  new NotNull()

		  };
		 }
	 
}
