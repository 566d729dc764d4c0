/*
 * Presenter for the mass-message view; after FXML loading it hides the error label by setting its
 * opacity to zero.
 */
package com.crm.massmessage;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;

public class MassMessagePresenter implements Initializable {
	@FXML
	Label errorMessage;

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		errorMessage.setOpacity(0.0);
	}

}
