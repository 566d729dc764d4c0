/*
 * Binds the license screen to its FXML layout through afterburner's FXMLView.
 */
package com.telsanor.license;

import com.airhacks.afterburner.views.FXMLView;

public class LicenseView extends FXMLView {

	

}
