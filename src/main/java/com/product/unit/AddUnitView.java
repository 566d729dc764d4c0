/*
 * Empty afterburner view that loads the FXML paired with AddUnitPresenter.
 */
package com.product.unit;

import com.airhacks.afterburner.views.FXMLView;

public class AddUnitView extends FXMLView {

}
