/*
 * Afterburner view that loads the FXML and presenter paired with AddUserView by naming convention.
 */
package com.velverex.adduser;

import com.airhacks.afterburner.views.FXMLView;

@SuppressWarnings("restriction")
public class AddUserView extends FXMLView {

    public AddUserView() {
    }
}
