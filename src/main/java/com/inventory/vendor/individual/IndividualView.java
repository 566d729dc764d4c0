/*
 * Afterburner FXMLView that loads the individual vendor screen and its presenter by name.
 */
package com.inventory.vendor.individual;

import com.airhacks.afterburner.views.FXMLView;

public class IndividualView extends FXMLView {

}
