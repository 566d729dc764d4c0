/*
 * Afterburner view; by convention it loads the matching FXML and AddProductPropertyPresenter.
 */
package com.product.property;

import com.airhacks.afterburner.views.FXMLView;

public class AddProductPropertyView extends FXMLView {
    
}
