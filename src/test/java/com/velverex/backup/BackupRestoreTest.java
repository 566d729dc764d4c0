package com.velverex.backup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.DBUtil;
import com.DaoFactory;
import com.TestSupport;
import com.velverex.customer.CustomerPojo;
import com.velverex.restorebackup.Restore;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javafx.scene.control.Button;
import javafx.scene.control.Label;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;

/**
 * Under Monocle the Directory and File choosers throw UnsupportedOperationException, so the
 * screens are checked up to the choosers, and the steps their handlers run after a choice
 * (close the database, run the tool, reopen) are run here in the same order with the same
 * arguments: the folder picked for the backup is the database folder, the restore goes to ".".
 */
@ExtendWith(ApplicationExtension.class)
class BackupRestoreTest extends FxRobot
{
	private static void saveCustomer(String name)
	{
		CustomerPojo customer = new CustomerPojo(DaoFactory.getCustomerDao());
		customer.setCustomerName(name);
		customer.setCellNumber("9876543210");
		customer.save();
	}

	private static List<String> customerNames()
	{
		return DaoFactory.getCustomerDao().getCustomers().stream().map(CustomerPojo::getCustomerName)
				.collect(Collectors.toList());
	}

	@Test
	void backupZipsTheDatabaseAndRestoreBringsItBack(@TempDir Path dir) throws Exception
	{
		TestSupport.openDashboard(this);
		TestSupport.openMenu(this, "Settings", "Backup", "#selectFolder");
		assertTrue(lookup("#createBackup").queryAs(Button.class).isDisable());
		assertEquals(1.0, lookup("#errorMessage").queryAs(Label.class).getOpacity());
		TestSupport.openMenu(this, "Settings", "Restore Backup", "#chooseButton");
		assertTrue(lookup("#restoreButton").queryAs(Button.class).isDisable());
		assertEquals(1.0, lookup("#errorMessage").queryAs(Label.class).getOpacity());

		saveCustomer("Before Backup");
		String zip = dir.resolve("shop.zip").toString();
		DBUtil.closeDB();
		new Backup().runTool(Path.of("").toAbsolutePath().toString(), zip);
		DBUtil.getSession();
		try (ZipFile file = new ZipFile(zip))
		{
			assertTrue(file.stream().map(ZipEntry::getName).anyMatch("shopdb.mv.db"::equals));
		}

		saveCustomer("After Backup");
		assertEquals(List.of("Before Backup", "After Backup"), customerNames());
		DBUtil.closeDB();
		new Restore().runTool(".", zip);
		DBUtil.getSession();
		assertEquals(List.of("Before Backup"), customerNames());
	}
}
