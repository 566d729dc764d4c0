/*
 * Loads the backup screen's view for BackupPresenter through afterburner's FXMLView naming
 * convention.
 */
package com.velverex.backup;

import com.airhacks.afterburner.views.FXMLView;

public class BackupView extends FXMLView{
}
