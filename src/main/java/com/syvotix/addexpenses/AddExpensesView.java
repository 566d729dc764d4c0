/*
 * Marker view for the add-expenses screen; afterburner's FXMLView finds its FXML and presenter by
 * naming convention.
 */
package com.syvotix.addexpenses;

import com.airhacks.afterburner.views.FXMLView;

public class AddExpensesView extends FXMLView {

}
