/*
 * Binds the shop details screen to its FXML layout through afterburner.
 */
package com.telsanor.shopdetails;

import com.airhacks.afterburner.views.FXMLView;

public class ShopDetailsView extends FXMLView {
	public static int index=0;
	
}
