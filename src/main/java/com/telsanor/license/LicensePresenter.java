/*
 * Controls a license form that compares a typed key with the key stored on the shop details record
 * and marks the record verified when they match. The Enter handler calls the submit handler only
 * while the submit button is enabled. A successful update disables both buttons, so later Enter
 * presses are ignored.
 */
package com.telsanor.license;

import com.telsanor.shopdetails.ShopDetailsImpl;
import com.telsanor.shopdetails.ShopDetailsPojo;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

import javax.inject.Inject;

public class LicensePresenter implements Initializable {

	@FXML Button submit;
	@FXML Button clear;
	/**
	 * Injected by the view framework; it reads the shop record with id 1 and writes it back.
	 */
	@Inject ShopDetailsImpl shopImpl;
	
    @FXML
    TextField enterKey;
    @FXML
    Label errorLabel;
            
    
	
	@Override
	public void initialize(URL location, ResourceBundle resources) {
		
	}
	@FXML
	public void actionOnEnterButton()
	{
		System.out.println("In Button Pressed Method");
		if(!this.submit.isDisabled())
		{
			actionOnsubmit();
		}
	}
	
	@FXML
	public void actionOnsubmit()
	{
		ShopDetailsPojo pojo = shopImpl.getDetails();
		if(enterKey.getText()!=null && !enterKey.getText().isEmpty())
		{
			// Only the typed key is trimmed; the stored key is compared exactly as it was saved.
			if(pojo.getKey().equals(enterKey.getText().trim()))
			{
				pojo.setVerifyKey(enterKey.getText().trim());
				pojo.setVerificationStatus("Verified");
				if(shopImpl.updateShopDetails(pojo)==1)
				{
					errorLabel.setText("Verified Successfully...");
					submit.setDisable(true);
					clear.setDisable(true);
				}
				else
				{
					errorLabel.setText("Can Not Update Keys Status");
				}
			}
			else
			{
				errorLabel.setText("Key Does Not Match Try Again :(");
				enterKey.setText("");
			}
		}
	}
	
	@FXML
	public void clear()
	{
		
		enterKey.setText("");
		
		
	}
	
	
}
