/*
 * Empty subclass of afterburner's FXMLView, which supplies all its behaviour.
 */
package com.inventory.searchstock;

import com.airhacks.afterburner.views.FXMLView;

public class SearchStockView extends FXMLView{

}
