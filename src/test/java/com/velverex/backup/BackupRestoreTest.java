package com.velverex.backup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.when;

import com.DaoFactory;
import com.TestSupport;
import com.velverex.customer.CustomerPojo;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javafx.collections.FXCollections;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.stage.DirectoryChooser;
import javafx.stage.FileChooser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedConstruction;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;

/**
 * Monocle cannot show the native Directory and File choosers (it throws
 * UnsupportedOperationException), so while the buttons are clicked the choosers answer with the
 * database folder (the working directory) and the zip file.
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

	/**
	 * Clicks the buttons in turn while the choosers, made on the FX thread, answer with folder and
	 * file.
	 */
	private void clickWithChoosers(File folder, File file, String... buttons)
	{
		AtomicReference<MockedConstruction<DirectoryChooser>> folders = new AtomicReference<>();
		AtomicReference<MockedConstruction<FileChooser>> files = new AtomicReference<>();
		interact(() -> {
			folders.set(mockConstruction(DirectoryChooser.class,
					(chooser, context) -> when(chooser.showDialog(any())).thenReturn(folder)));
			files.set(mockConstruction(FileChooser.class, (chooser, context) -> {
				when(chooser.getExtensionFilters()).thenReturn(FXCollections.observableArrayList());
				when(chooser.showSaveDialog(any())).thenReturn(file);
				when(chooser.showOpenDialog(any())).thenReturn(file);
			}));
		});
		try
		{
			for (String button : buttons)
			{
				clickOn(button);
			}
		}
		finally
		{
			interact(() -> {
				folders.get().close();
				files.get().close();
			});
		}
	}

	@Test
	void backupZipsTheDatabaseAndRestoreBringsItBack(@TempDir Path dir) throws Exception
	{
		File zip = dir.resolve("shop.zip").toFile();
		TestSupport.openDashboard(this);
		saveCustomer("Before Backup");

		TestSupport.openMenu(this, "Settings", "Backup", "#selectFolder");
		assertTrue(lookup("#createBackup").queryAs(Button.class).isDisable());
		clickWithChoosers(Path.of("").toAbsolutePath().toFile(), zip, "#selectFolder", "#createBackup");
		assertEquals("Back Up Created...", lookup("#errorMessage").queryAs(Label.class).getText());
		assertEquals(1.0, lookup("#errorMessage").queryAs(Label.class).getOpacity());
		try (ZipFile file = new ZipFile(zip))
		{
			assertTrue(file.stream().map(ZipEntry::getName).anyMatch("shopdb.mv.db"::equals));
		}

		saveCustomer("After Backup");
		assertEquals(List.of("Before Backup", "After Backup"), customerNames());

		TestSupport.openMenu(this, "Settings", "Restore Backup", "#chooseButton");
		assertTrue(lookup("#restoreButton").queryAs(Button.class).isDisable());
		clickWithChoosers(null, zip, "#chooseButton", "#restoreButton");
		assertEquals("Database Restored successfully...", lookup("#errorMessage").queryAs(Label.class).getText());
		assertEquals(List.of("Before Backup"), customerNames());
	}
}
