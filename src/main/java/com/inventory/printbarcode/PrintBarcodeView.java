/*
 * Empty subclass of afterburner's FXMLView, which supplies all its behaviour.
 */
package com.inventory.printbarcode;

import com.airhacks.afterburner.views.FXMLView;

public class PrintBarcodeView extends FXMLView{

}
