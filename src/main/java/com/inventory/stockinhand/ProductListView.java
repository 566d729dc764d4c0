package com.inventory.stockinhand;

import com.airhacks.afterburner.views.FXMLView;

/**
 * Product List View Class.
 */
public class ProductListView extends FXMLView{
	/**
	 * Afterburner finds the FXML and presenter from this class name.
	 */
	public ProductListView() {
		super();
	}
}
