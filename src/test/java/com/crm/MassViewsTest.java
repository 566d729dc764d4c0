/*
 * Checks that the CRM menu's Mass Message and Mass Mail items each open a view whose #errorMessage
 * label carries that item's name.
 */
package com.crm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.TestSupport;

import javafx.scene.control.Label;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;

@ExtendWith(ApplicationExtension.class)
class MassViewsTest extends FxRobot
{
	@Test
	void massMessageAndMassMailOpenFromTheCrmMenu() throws Exception
	{
		TestSupport.openDashboard(this);
		TestSupport.openMenu(this, "CRM", "Mass Message", "#errorMessage");
		assertEquals("Mass Message", lookup("#errorMessage").queryAs(Label.class).getText());
		// Both views use the #errorMessage id, so openMenu returns at once while the old view
		// still shows. The label is therefore polled until the new view's text appears.
		TestSupport.openMenu(this, "CRM", "Mass Mail", "#errorMessage");
		TestSupport.waitUntil(10, () -> "Mass Mail".equals(lookup("#errorMessage").queryAs(Label.class).getText()));
	}
}
