/*
 * Afterburner view with no body; FXMLView supplies the loading of its markup and presenter.
 */
package com.selmebex.createinvoice.print;

import com.airhacks.afterburner.views.FXMLView;

public class PrintInvoiceView extends FXMLView {
}
