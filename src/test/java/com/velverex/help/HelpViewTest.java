/*
 * Opens Help from the Settings menu and clicks each of its ten links in turn. After each click it
 * waits until the web view's location ends with that topic's HTML file and the page title equals
 * the link text.
 */
package com.velverex.help;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.TestSupport;

import javafx.scene.control.Hyperlink;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;

@ExtendWith(ApplicationExtension.class)
class HelpViewTest extends FxRobot
{
	@Test
	void eachLinkShowsItsPage() throws Exception
	{
		TestSupport.openDashboard(this);
		TestSupport.openMenu(this, "Settings", "Help", "#webView");
		WebEngine engine = lookup("#webView").queryAs(WebView.class).getEngine();
		// Each pair is the link text and the base name of the HTML page it should load.
		String[][] links = { { "Home", "home" }, { "Invoice", "invoice" }, { "Inventory", "inventory" },
				{ "Product", "product" }, { "Expense", "expense" }, { "Report", "report" }, { "CRM", "crm" },
				{ "Settings", "settings" }, { "Change Theme", "changetheme" }, { "Shop Details", "shopdetails" } };
		for (String[] link : links)
		{
			// All links share the hyperlink style class, so each is picked by its exact text.
			clickOn(lookup(".hyperlink").lookup((Hyperlink h) -> h.getText().equals(link[0])).queryAs(Hyperlink.class));
			TestSupport.waitUntil(10, () -> engine.getLocation().endsWith("/com/velverex/help/html/" + link[1] + ".html")
					&& link[0].equals(engine.getTitle()));
		}
		// The exact count makes an extra, unchecked link fail the test.
		assertEquals(10, lookup(".hyperlink").queryAll().size());
	}
}
