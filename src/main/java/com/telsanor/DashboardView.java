/*
 * Afterburner view; FXMLView finds the dashboard FXML and presenter by naming convention.
 */
package com.telsanor;

import com.airhacks.afterburner.views.FXMLView;

public class DashboardView extends FXMLView {
}
