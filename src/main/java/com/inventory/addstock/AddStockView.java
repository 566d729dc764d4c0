/*
 * Empty afterburner FXMLView subclass tying this screen's view to AddStockPresenter.
 */
package com.inventory.addstock;

import com.airhacks.afterburner.views.FXMLView;

public class AddStockView extends FXMLView {
}
