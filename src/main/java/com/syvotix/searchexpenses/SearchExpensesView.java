/*
 * Afterburner view that loads this screen's FXML and its SearchExpensesPresenter by naming
 * convention.
 */
package com.syvotix.searchexpenses;

import com.airhacks.afterburner.views.FXMLView;

public class SearchExpensesView extends FXMLView {

}
