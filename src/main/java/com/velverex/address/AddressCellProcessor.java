/*
 * Declares how a four-column address CSV row maps onto bean properties. FIELD_MAPPING and
 * getProcessors are paired by position, so the nth name gets the nth processor.
 */
package com.velverex.address;

import org.supercsv.cellprocessor.Optional;
import org.supercsv.cellprocessor.ParseLong;
import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.ift.CellProcessor;

public class AddressCellProcessor {

public static String[] FIELD_MAPPING = new String[] {"addressLine1","addressLine2","locality","pin"};
	
	 public static CellProcessor[] getProcessors() {
	        return new CellProcessor[] { 
	        		   new NotNull(),
	                   new Optional(),
	                   new NotNull(),
	                   new ParseLong()
	           };
	    }
}
