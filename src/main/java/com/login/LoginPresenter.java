/*
 * Controller for the login form. Submitting passes the trimmed name and password to
 * LoginModel.checkLogin; on success it starts the progress indicator through
 * ProgressIndicatorController, and on failure or empty fields it shows a message label. When no
 * database session is available at startup, the submit button is disabled.
 */
package com.login;

import com.DBUtil;
import com.ProgressIndicatorController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.concurrent.Task;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;

public class LoginPresenter extends Thread implements Initializable {

    @FXML
    AnchorPane mainPane;

    @FXML
    AnchorPane dragableAnchor;

    @FXML
    Button submitButton;

    @FXML
    TextField userName;

    @FXML
    TextField password;

    @FXML
    public ProgressIndicator progress;

    Task worker;

    @FXML
    Label message;

    public static Scene scene;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        message.setVisible(false);
        // connection of database
        if (DBUtil.getSession() == null) {
            // Without a session, submitting is blocked from the start. The text is written into
            // the label, which stays hidden because only errorLabel makes it visible.
            submitButton.setDisable(true);
            message.setText("Database is Not Accessible");
        }
    }

    @FXML
    public void actionOnEnterButton() {
        System.out.println("In Button Pressed Method");
        submitClicked();
    }

    @FXML
    public void submitClicked() {
        // Emptiness is checked on the raw text, so input of only spaces passes here and reaches
        // checkLogin as an empty string after trim.
        if (!userName.getText().isEmpty() && !password.getText().isEmpty()) {
            if (LoginModel.checkLogin(userName.getText().trim(), password.getText().trim())) {
                new ProgressIndicatorController().loginDisplay(progress);
            } else {
                errorLabel("Incorrect DisplayName Or Password");
            }
        } else {
            errorLabel(" Please enter something");
        }
    }

    public void errorLabel(String msg) {
        message.setVisible(true);
        message.setText(msg);
    }

    @FXML
    public void cancelButton() {
        userName.setText("");
        password.setText("");
        progress.setVisible(false);
        message.setText("");
        message.setVisible(false);
    }

}
