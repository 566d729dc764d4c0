package com.inventory.vendor;

import com.airhacks.afterburner.views.FXMLView;

/**
 * This is the container view class for all views related to Vendor.
 */
public class VendorView extends FXMLView {
	/**
	 * Afterburner finds the FXML and presenter from this class name.
	 */
	public VendorView() {
		super();
	}

}
