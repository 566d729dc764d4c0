/*
 * Afterburner view; by convention it loads the matching FXML and AddValuesToPropertiesPresenter.
 */
package com.product.property.addvaluestoproperties;

import com.airhacks.afterburner.views.FXMLView;

public class AddValuesToPropertiesView extends FXMLView {
    
}
