/*
 * Backs up the database to a zip through the Backup screen and restores it through Restore Backup,
 * checking the stored customers before and after. TestSupport.fireWithChooser supplies the chooser
 * answers. Picking a folder with no database gives an error; picking the working directory gives a
 * zip that holds shopdb.mv.db. A customer added after the backup is gone once the zip is restored.
 */
package com.velverex.backup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;

import com.DaoFactory;
import com.TestSupport;
import com.velverex.customer.CustomerPojo;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.stage.DirectoryChooser;
import javafx.stage.FileChooser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;

/**
 * Monocle cannot show the native Directory and File choosers, so while the buttons are fired the
 * choosers answer with the database folder (the working directory) and the zip file.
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
		// The zip goes in JUnit's temporary folder, which is removed after the test.
		File zip = dir.resolve("shop.zip").toFile();
		TestSupport.openDashboard(this);
		saveCustomer("Before Backup");

		TestSupport.openMenu(this, "Settings", "Backup", "#selectFolder");
		// Create stays disabled until a folder is chosen.
		assertTrue(lookup("#createBackup").queryAs(Button.class).isDisable());
		// a folder that holds no database gives no backup
		TestSupport.fireWithChooser(this, "#selectFolder", DirectoryChooser.class, c -> c.showDialog(any()), dir.toFile());
		TestSupport.fireWithChooser(this, "#createBackup", FileChooser.class, c -> c.showSaveDialog(any()), zip);
		assertEquals("Error Creating backup please try again", lookup("#errorMessage").queryAs(Label.class).getText());
		// The working directory is the folder holding the database file, so this backup succeeds.
		TestSupport.fireWithChooser(this, "#selectFolder", DirectoryChooser.class, c -> c.showDialog(any()),
				Path.of("").toAbsolutePath().toFile());
		TestSupport.fireWithChooser(this, "#createBackup", FileChooser.class, c -> c.showSaveDialog(any()), zip);
		assertEquals("Back Up Created...", lookup("#errorMessage").queryAs(Label.class).getText());
		// Opacity 1.0 means the success message is fully shown when it is read.
		assertEquals(1.0, lookup("#errorMessage").queryAs(Label.class).getOpacity());
		try (ZipFile file = new ZipFile(zip))
		{
			// The zip must contain the H2 data file by its plain name.
			assertTrue(file.stream().map(ZipEntry::getName).anyMatch("shopdb.mv.db"::equals));
		}

		saveCustomer("After Backup");
		// Both customers are stored before the restore.
		assertEquals(List.of("Before Backup", "After Backup"), customerNames());

		TestSupport.openMenu(this, "Settings", "Restore Backup", "#chooseButton");
		// Restore stays disabled until a zip is chosen.
		assertTrue(lookup("#restoreButton").queryAs(Button.class).isDisable());
		TestSupport.fireWithChooser(this, "#chooseButton", FileChooser.class, c -> c.showOpenDialog(any()), zip);
		clickOn("#restoreButton");
		assertEquals("Database Restored successfully...", lookup("#errorMessage").queryAs(Label.class).getText());
		// The restored database holds only the customer saved before the backup.
		assertEquals(List.of("Before Backup"), customerNames());
	}
}
