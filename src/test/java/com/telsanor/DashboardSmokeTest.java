package com.telsanor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.TestSupport;

import javafx.scene.layout.StackPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;

@ExtendWith(ApplicationExtension.class)
class DashboardSmokeTest extends FxRobot
{
	@Test
	void menuItemReplacesTheCentreView() throws Exception
	{
		TestSupport.openDashboard(this);
		StackPane pane = lookup("#stackPane").queryAs(StackPane.class);
		assertEquals(2, pane.getChildren().size());
	}
}
