/*
 * Backs up a database folder into a zip file chosen by the user. The select button's handler
 * stores the picked folder in sourceFolderPath and unlocks the create button. The create handler
 * asks for a destination, closes the database through DBUtil, passes both paths to Backup.runTool,
 * shows the result in errorMessage and then calls DBUtil.getSession. The stage field is passed as
 * the owner of both dialogs.
 */
package com.velverex.backup;

import com.DBUtil;

import java.io.File;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.stage.DirectoryChooser;
import javafx.stage.FileChooser;
import javafx.stage.Window;

public class BackupPresenter implements Initializable{
	@FXML
	private Button createBackup;
	@FXML
	private Button selectFolder;
	
	@FXML
	private Label filePathLabel;
	@FXML
	private Label errorMessage;
	@FXML
	private Label sourcePath;
	
	String sourceFolderPath;
	String destinationFilePath;
	
	protected Window stage;
	
	public void initialize(URL url, ResourceBundle rb) {
		// Locked until a folder is chosen, so a backup cannot start without a source path.
		createBackup.setDisable(true);
		
		selectFolder.setOnAction((event) -> {
			 DirectoryChooser fileChooserOpen = new DirectoryChooser();
             fileChooserOpen.setTitle("Save Database Backup");
             fileChooserOpen.setTitle("Open Database folder");
             // showDialog returns null when the user cancels, which leaves the previous folder and
             // button state unchanged.
             File fileOpen = fileChooserOpen.showDialog(stage);
             if (fileOpen != null) {
            	 sourceFolderPath = fileOpen.getAbsolutePath();
            	 sourcePath.setText(fileOpen.getAbsolutePath());
            	 if(sourceFolderPath != null && !sourceFolderPath.trim().isEmpty()) {
            		 createBackup.setDisable(false);
            	 }
             }
		});
		createBackup.setOnAction(e -> {
			 FileChooser fileChooserSave = new FileChooser();
             fileChooserSave.setTitle("Save Database Backup");
             fileChooserSave.getExtensionFilters().addAll(new FileChooser.ExtensionFilter("Zip File", "*.zip"));
             // A cancelled save dialog returns null, and nothing happens.
             File fileSave = fileChooserSave.showSaveDialog(stage);
             if (fileSave != null) {
            	 System.out.println("Destination folder "+fileSave.getAbsolutePath());
            	 destinationFilePath = fileSave.getAbsolutePath();
            	 if(sourceFolderPath != null && destinationFilePath != null){
            		 // The database is closed while its files are archived and reopened afterwards,
            		 // whether or not the backup succeeded.
            		 try {
            		   DBUtil.closeDB();
            		   // Any exception from closing or archiving is caught below and only shown as
            		   // a message.
            		   new Backup().runTool(sourceFolderPath,destinationFilePath);
            		   errorMessage.setText("Back Up Created...");
            		 }
            		 catch(Exception e1){
            			 errorMessage.setText("Error Creating backup please try again");
            		 }
            		 DBUtil.getSession();
            	 }
                 createBackup.setDisable(false);
             }
		});
	}
}
