/*
 * Empty view class through which afterburner loads the matching FXML and presenter.
 */
package com.reports.inout;

import com.airhacks.afterburner.views.FXMLView;

public class InOutView extends FXMLView
{
}
