/*
 * Afterburner view; the library finds its FXML and presenter by naming convention.
 */
package com.crm.massmail;

import com.airhacks.afterburner.views.FXMLView;

public class MassMailView extends FXMLView {

}
