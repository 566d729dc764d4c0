/*
 * Empty afterburner view that is paired with AddProductPresenter by naming convention.
 */
package com.product.addproduct;

import com.airhacks.afterburner.views.FXMLView;

public class AddProductView extends FXMLView
{

}
