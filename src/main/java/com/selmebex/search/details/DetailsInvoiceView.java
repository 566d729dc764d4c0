/*
 * Afterburner FXMLView that loads its FXML and DetailsInvoicePresenter by naming convention.
 */
package com.selmebex.search.details;

import com.airhacks.afterburner.views.FXMLView;

public class DetailsInvoiceView extends FXMLView{
    
}
