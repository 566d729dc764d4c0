/*
 * Maps a fourteen-column user CSV row onto bean properties, pairing FIELD_MAPPING and
 * getProcessors by position, so both arrays must keep the same length and order.
 */
package com.velverex.adduser;

import java.time.format.DateTimeFormatter;

import org.supercsv.cellprocessor.Optional;
import org.supercsv.cellprocessor.ParseLong;
import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.cellprocessor.time.ParseLocalDate;

public class UserCellProcessor {

	/**
	 * The four address columns use indexed nested paths into the address property rather than flat
	 * names.
	 */
	public static String[] FIELD_MAPPING = new String[] { "firstName", "lastname", "cellNumber", "gender",
			"dateOfJoining", "displayName", "password", "address[0].addressLine1", "address[1].addressLine2",
			"address[2].locality", "address[3].pin", "status", "userRole", "emailId" };

	public static CellProcessor[] getProcessors() {
		// Cell number is parsed as a Long, and joining date must be dd-MM-yyyy: two-digit day and
		// month and a four-digit year. The address columns and emailId may be empty.
		return new CellProcessor[] { new NotNull(), new NotNull(), new ParseLong(),
				new NotNull(), new ParseLocalDate(DateTimeFormatter.ofPattern("dd-MM-yyyy")), new NotNull(), new NotNull(), new Optional(), new Optional(),
				new Optional(), new Optional(), new NotNull(), new NotNull(), new Optional() };
	}
}
