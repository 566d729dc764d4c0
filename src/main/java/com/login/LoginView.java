/*
 * Afterburner FXMLView that loads its FXML and LoginPresenter by naming convention.
 */
package com.login;

import com.airhacks.afterburner.views.FXMLView;

public class LoginView extends FXMLView {

}
