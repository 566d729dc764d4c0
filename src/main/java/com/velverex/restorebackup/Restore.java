package com.velverex.restorebackup;

/**
 * Puts the database files of a backup zip back into a folder with H2's restore tool.
 */
public class Restore {

	/**
	 * @param targetFolder folder the database is opened from
	 * @param zipFile      zip file written by Backup
	 */
	public void runTool(String targetFolder, String zipFile) {
		org.h2.tools.Restore.execute(zipFile, targetFolder, null);
	}
}
