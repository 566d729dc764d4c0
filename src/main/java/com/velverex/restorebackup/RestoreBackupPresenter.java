/*
 * Lets the user pick a zip backup and restore the database from it. Choosing a file stores its
 * path in sourceFilePath, shows it, enables the restore button and closes any open database
 * session. The restore button then runs the restore tool with the current directory and that path,
 * and reports success or failure in errorMessage. The button starts disabled and is disabled again
 * after a successful restore, so a chosen file is restored once unless it is picked again.
 */
package com.velverex.restorebackup;

import com.DBUtil;

import java.io.File;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.stage.FileChooser;
import javafx.stage.Window;

public class RestoreBackupPresenter implements Initializable {

    @FXML
    Label filePath;
    @FXML
    Label errorMessage;
    @FXML
    Button chooseButton;
    @FXML
    Button restoreButton;

    String sourceFilePath;
    protected Window stage;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        restoreButton.setDisable(true);
        chooseButton.setOnAction((ActionEvent E) -> {
            FileChooser fileChooserOpen = new FileChooser();
            fileChooserOpen.setTitle("Select zip file to Restore Backup");
            fileChooserOpen.getExtensionFilters().addAll(
                    new FileChooser.ExtensionFilter("Zip File", "*.zip")
            );
            File fileOpen = fileChooserOpen.showOpenDialog(stage);
            if (fileOpen != null) {
                sourceFilePath = fileOpen.getAbsolutePath();
                filePath.setText(fileOpen.getAbsolutePath());
                if (filePath.getText() != null && !filePath.getText().trim().isEmpty()) {
                    restoreButton.setDisable(false);
                }

                // release the database before it gets replaced by the restore
                if(DBUtil.getSession()!=null){
                    DBUtil.closeDB();
                }

            }
        });

        restoreButton.setOnAction((ActionEvent event) -> {
            if (sourceFilePath != null) {

                try {
                    new Restore().runTool(".", sourceFilePath);
                    errorMessage.setText("Database Restored successfully...");
                    // The returned session is discarded; the call is made only for its effect
                    // after the restore.
                    DBUtil.getSession();
                    restoreButton.setDisable(true);
                } catch (Exception ex) {
                    errorMessage.setText("Error Restoring backup please try again");
                }

            }
        });
    }
}
