/*
 * Afterburner view that loads this screen's FXML and its ExpenseCategoryPresenter by naming
 * convention.
 */
package com.syvotix.expensecategory;

import com.airhacks.afterburner.views.FXMLView;

public class ExpenseCategoryView extends FXMLView {

}
