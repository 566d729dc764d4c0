/*
 * Empty afterburner view that is paired with AddProductCategoryPresenter by naming convention.
 */
package com.product.addproductcategory;

import com.airhacks.afterburner.views.FXMLView;

public class AddProductCategoryView extends FXMLView
{

}
