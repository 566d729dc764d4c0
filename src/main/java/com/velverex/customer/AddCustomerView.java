/*
 * Loads the customer screen's view for AddCustomerPresenter through afterburner's FXMLView naming
 * convention.
 */
package com.velverex.customer;

import com.airhacks.afterburner.views.FXMLView;

public class AddCustomerView extends FXMLView{

}
