/*
 * Empty view class through which afterburner loads the matching FXML and presenter.
 */
package com.reports.customerlist;

import com.airhacks.afterburner.views.FXMLView;

public class CustomerListView extends FXMLView
{
}
