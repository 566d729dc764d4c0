package com.velverex.backup;

import java.io.File;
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
		// H2's tool quietly writes nothing for a folder without a database: that is a failure here.
		File[] databases = new File(sourceFolder).listFiles((folder, name) -> name.endsWith(".mv.db"));
		if (databases == null || databases.length == 0) {
			throw new SQLException("No database in " + sourceFolder);
		}
		org.h2.tools.Backup.execute(zipFile, sourceFolder, null, true);
	}
}
