/*
 * Drives an embedded browser for help pages: when the view loads it takes the WebView's engine and
 * points it at a fixed external web address, and each click handler then loads one HTML page
 * bundled in the html folder next to this class. The engine field is the only shared state. It is
 * set in initialize, so the handlers work only after the FXML loader has injected webView and
 * called initialize.
 */
package com.velverex.help;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Hyperlink;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

public class HelpPresenter implements Initializable {

    @FXML
    WebView webView;
    @FXML
    Hyperlink home;

    /**
     * Set once in initialize and reused by every handler; each load replaces the page that is
     * currently shown.
     */
    WebEngine engine;

    @Override
    public void initialize(URL url, ResourceBundle rb) {

        engine = webView.getEngine();

        // The opening page comes from the network rather than from the bundled html folder, so
        // unlike the other pages it needs network access.
        engine.load("http://www.shopvendor.example");


    }

    @FXML
    public void onHomeClicked() {
        // The relative name resolves against this class's package, so the pages live under
        // com/velverex/help/html; a missing file gives null and the handler throws.
        URL pageUrl = getClass().getResource("html/home.html");
        engine.load(pageUrl.toExternalForm());
    }

    @FXML
    public void onInvoiceClicked() {
        URL pageUrl = getClass().getResource("html/invoice.html");
        engine.load(pageUrl.toExternalForm());
    }

    @FXML
    public void onInventoryClicked() {
        URL pageUrl = getClass().getResource("html/inventory.html");
        engine.load(pageUrl.toExternalForm());
    }

    @FXML
    public void onProductClicked() {
        URL pageUrl = getClass().getResource("html/product.html");
        engine.load(pageUrl.toExternalForm());
    }

    @FXML
    public void onExpenseClicked() {
        URL pageUrl = getClass().getResource("html/expense.html");
        engine.load(pageUrl.toExternalForm());
    }

    @FXML
    public void onReportClicked() {
        URL pageUrl = getClass().getResource("html/report.html");
        engine.load(pageUrl.toExternalForm());
    }

    @FXML
    public void onCrmClicked() {
        URL pageUrl = getClass().getResource("html/crm.html");
        engine.load(pageUrl.toExternalForm());
    }

    @FXML
    public void onSettingsClicked() {
        URL pageUrl = getClass().getResource("html/settings.html");
        engine.load(pageUrl.toExternalForm());
    }

    @FXML
    public void onChangeThemeClicked() {
        URL pageUrl = getClass().getResource("html/changetheme.html");
        engine.load(pageUrl.toExternalForm());
    }

    @FXML
    public void onShopDetailsClicked() {
        URL pageUrl = getClass().getResource("html/shopdetails.html");
        engine.load(pageUrl.toExternalForm());
    }
}
