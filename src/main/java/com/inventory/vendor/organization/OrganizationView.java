/*
 * Afterburner FXMLView that loads the organization vendor screen and its presenter by name.
 */
package com.inventory.vendor.organization;

import com.airhacks.afterburner.views.FXMLView;

public class OrganizationView extends FXMLView {

}
