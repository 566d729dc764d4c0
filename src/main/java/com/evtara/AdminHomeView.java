/*
 * Afterburner view for the admin home; the library finds its presenter and FXML by convention.
 */
package com.evtara;

import com.airhacks.afterburner.views.FXMLView;

public class AdminHomeView extends FXMLView {

}
