package com.velverex.backup;

import java.sql.SQLException;

/**
 * Zips the database files of a folder with H2's backup tool.
 */
public class Backup {

	/**
	 * @param sourceFolder folder that holds the database files
	 * @param zipFile      zip file to write
	 */
	public void runTool(String sourceFolder, String zipFile) throws SQLException {
		org.h2.tools.Backup.execute(zipFile, sourceFolder, null, true);
	}
}
