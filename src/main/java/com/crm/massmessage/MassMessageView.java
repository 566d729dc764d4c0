/*
 * Afterburner view; the library finds its FXML and presenter by naming convention.
 */
package com.crm.massmessage;

import com.airhacks.afterburner.views.FXMLView;

public class MassMessageView extends FXMLView {

}
