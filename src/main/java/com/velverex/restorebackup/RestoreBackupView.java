/*
 * Empty view type; afterburner pairs it with its FXML and RestoreBackupPresenter by naming
 * convention.
 */
package com.velverex.restorebackup;

import com.airhacks.afterburner.views.FXMLView;

public class RestoreBackupView extends FXMLView {
}
