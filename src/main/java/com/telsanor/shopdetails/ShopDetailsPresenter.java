/*
 * Drives the shop details form. On start it loads the stored record into the fields and locks the
 * phone, date and any license key that is already stored. updateCommonPojo copies the fields into
 * the object held for saving. setClientPojo must run before setFields and again after each save,
 * because it creates both the DAO that setFields reads with and the fresh ShopDetailsPojo handed
 * to the base presenter.
 */
package com.telsanor.shopdetails;

import com.AbstractMasterPresenter;
import com.CommonPojo;
import com.DaoFactory;
import com.GenerateMD5;
import com.velverex.address.AddressPojo;

import java.net.URL;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ResourceBundle;

import javafx.animation.SequentialTransition;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

public class ShopDetailsPresenter extends AbstractMasterPresenter implements Initializable {

	
	ShopDetailsPojo shopDetailsPojo;
	ShopDetailsDao shopDetailsImpl;
	
	@FXML
	TextField shopName;
	
	@FXML
	TextField ownerName;
	
	@FXML
	TextField addressLine1;
	
	@FXML
	TextField addressLine2;
	
	@FXML
	TextField locality;
	
	@FXML
	TextField pinCode;
	
	@FXML
	TextField  mobileNumber;
	
	@FXML
	TextField licenseKey;
	

	@FXML
	DatePicker registrationDate;
		
	@FXML
	Label statusLabel;
	
	@FXML
	Button clearButton;
	
	@FXML
	Button addButton;
	@FXML
	Label errorMessage;
	/**
	 * Plays the error label's fade; it is built in initialize from errorLabel and fader, which
	 * come from the base presenter.
	 */
	SequentialTransition blinkThenFade;
	
	
	@Override
	public void initialize(URL location, ResourceBundle resources) {
		// Defaults to today; setFields replaces it with the stored date when a record exists.
		registrationDate.setValue(LocalDate.now());
		setClientPojo();
		setErrorLabel(errorMessage);
		setFields();
		// Hidden until a message is played through blinkThenFade.
		errorLabel.setOpacity(0.0);
		blinkThenFade = new SequentialTransition(errorLabel, fader);
		
		
	}
	@FXML
	public void actionOnEnterButton()
	{
		System.out.println("In Button Pressed Method");
		if(!this.addButton.isDisabled())
		{
			reactOnSave();
		}
	}
	
	private void setFields() {
		
		ShopDetailsPojo shopPojo = shopDetailsImpl.getDetails();
		if(shopPojo!=null)
		{
			shopName.setText(shopPojo.getShopName());
			ownerName.setText(shopPojo.getOwnerName());
			addressLine1.setText(shopPojo.getAddressLine1());
			addressLine2.setText(shopPojo.getAddressLine2());
			locality.setText(shopPojo.getLocality());
			pinCode.setText(shopPojo.getPin());
			statusLabel.setText(shopPojo.getVerificationStatus());
			mobileNumber.setText(shopPojo.getPhone());
			// Phone and registration date stay read-only once a record exists.
			mobileNumber.setDisable(true);
			registrationDate.setValue(shopPojo.getRegistrationDateTime().toLocalDate());
			registrationDate.setDisable(true);
			
			// A non-blank stored license key is shown and locked, so a verified shop keeps its
			// key.
			if(shopPojo.getVerifyKey()!=null && !shopPojo.getVerifyKey().trim().isEmpty())
			{
				licenseKey.setDisable(true);	
				licenseKey.setText(shopPojo.getVerifyKey());
				
				
			}
			// The Update label also keeps reactOnSave from showing the restart message, which
			// needs the text "add".
			addButton.setText("Update");
			
		}
		else
		{
			System.out.println("Shop details record not available object is null");
		}
		
	}
	@Override
	public void clear() {
		shopName.setText("");
		addressLine1.setText("");
		addressLine2.setText("");
		locality .setText("");
		pinCode.setText("");
		ownerName.setText("");
		licenseKey.setText("");
		statusLabel.setText("");
		
}
	
	@FXML
	public void reactOnSave() {
		
		onSave();
		setClientPojo();
		// Only once the shop is stored, so a validation message stays shown.
		if(addButton.getText().equalsIgnoreCase("add") && shopDetailsImpl.getDetails()!=null){
			errorMessage.setText("Restart Application to enable Menus");
			blinkThenFade.play();
		}
		
	}
	@Override
	public void setList() {
		
		
	}
	@Override
	public void updateCommonPojo() {
		// Always id 1, the same fixed id that getDetails reads.
		shopDetailsPojo.setShopId(1);
		shopDetailsPojo.setOwnerName(this.ownerName.getText());
		shopDetailsPojo.setShopName(this.shopName.getText());
		
		// Builds a new AddressPojo on each copy instead of reusing the object's own address.
		AddressPojo address = new AddressPojo();
		address.setAddressLine1(this.addressLine1.getText());
		address.setAddressLine2(this.addressLine2.getText());
		address.setLocality(this.locality.getText());
		address.setPin(this.pinCode.getText());
		shopDetailsPojo.setAddress(address);
		
		
		// Key becomes the GenerateMD5 output for the trimmed phone. If generation throws, Key
		// stays unset and the message is shown, but the rest of the copy still runs.
		String phoneNum = this.mobileNumber.getText().trim();
			try{
			if(phoneNum!=null && !phoneNum.trim().isEmpty())
			{
					shopDetailsPojo.setKey(GenerateMD5.generateString(phoneNum));
			}
			}
			catch(Exception e)
			{
				errorMessage.setText("Phone number should be number");
				blinkThenFade.play();
				
				
			}
		
			shopDetailsPojo.setPhone(this.mobileNumber.getText());
		// Reset to empty; validate sets Verified or NotVerified from the key comparison.
		shopDetailsPojo.setVerificationStatus("");
		if(this.licenseKey.getText()!=null && !this.licenseKey.getText().trim().isEmpty() )
		{
				shopDetailsPojo.setVerifyKey(this.licenseKey.getText().trim());
		}
		
		// Combines the picked date with the current clock time.
		shopDetailsPojo.setRegistrationDateTime(this.registrationDate.getValue().atTime(LocalTime.now()));
		
		}
	@Override
	public void connectListToView() {
		
		
	}
	@Override
	protected void onListSelection(CommonPojo aCommonPojo) {

		
	}
	@Override
	public void setClientPojo() {
		
			// Each call replaces both the DAO and the POJO, so the next save starts from a fresh
			// object.
			shopDetailsImpl = DaoFactory.getShopDetailsDao();
			shopDetailsPojo = new ShopDetailsPojo(shopDetailsImpl);
			
		setCommonPojo(shopDetailsPojo);		
	}
	
	
	
}
