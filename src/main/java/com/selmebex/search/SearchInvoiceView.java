/*
 * Afterburner FXMLView that loads its FXML and SearchInvoicePresenter by naming convention.
 */
package com.selmebex.search;

import com.airhacks.afterburner.views.FXMLView;

public class SearchInvoiceView extends FXMLView{
    
}
