/*
 * Empty view type; afterburner pairs it with its FXML and HelpPresenter by naming convention.
 */
package com.velverex.help;

import com.airhacks.afterburner.views.FXMLView;

public class HelpView extends FXMLView {

}
