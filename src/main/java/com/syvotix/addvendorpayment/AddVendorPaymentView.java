/*
 * Empty afterburner FXMLView that loads this screen's FXML and presenter by convention.
 */
package com.syvotix.addvendorpayment;

import com.airhacks.afterburner.views.FXMLView;

public class AddVendorPaymentView extends FXMLView  {
       

}
