/*
 * Empty afterburner FXMLView that loads this screen's FXML and presenter.
 */
package com.selmebex.customerpayment;

import com.airhacks.afterburner.views.FXMLView;

public class CustomerPaymentView extends FXMLView {

}
