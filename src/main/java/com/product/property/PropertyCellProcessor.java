package com.product.property;

import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.ift.CellProcessor;

public class PropertyCellProcessor {
   
    /**
     * CSV column order; each name lines up with the processor at the same index.
     */
    public static final  String[] FIELD_MAPPING = 
    {"propertyName"};
    
    public static CellProcessor[] getProcessors() {
        		
        	// The column rejects null cells; keep the count equal to FIELD_MAPPING.
        	return new CellProcessor[] { 
                new NotNull(), // Property Name
        		};
        }
    
}
