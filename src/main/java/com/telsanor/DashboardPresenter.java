/*
 * Controls the main dashboard window. On initialize it loads saved themes, shows the shop and user
 * details, starts a clock and displays either the home view or the shop details form in the
 * central stack pane. Each menu handler trims the stack pane with checkChildStackPane and then
 * passes a new view to ProgressIndicatorController.displayDashboard, so pages above the bottom
 * child are removed first. Three color pickers restyle regions of the window through their action
 * handlers; they can be set directly, from a saved theme chosen in themeCombo, or in the theme
 * wizard, whose result is stored through ThemeImpl. The static shopPojo decides the startup path:
 * with no shop row the menu bar is disabled and the shop form is shown.
 */
package com.telsanor;

import com.App;
import com.DBUtil;
import com.ProgressIndicatorController;
import com.evtara.AdminHomeView;
import com.airhacks.afterburner.injection.Injector;
import com.crm.massmail.MassMailView;
import com.crm.massmessage.MassMessageView;
import com.telsanor.shopdetails.ShopDetailsImpl;
import com.telsanor.shopdetails.ShopDetailsPojo;
import com.telsanor.shopdetails.ShopDetailsView;
import com.syvotix.addexpenses.AddExpensesView;
import com.syvotix.addvendorpayment.AddVendorPaymentView;
import com.syvotix.expensecategory.ExpenseCategoryView;
import com.syvotix.searchexpenses.SearchExpensesView;
import com.inventory.addstock.AddStockView;
import com.inventory.printbarcode.PrintBarcodeView;
import com.inventory.searchstock.SearchStockView;
import com.inventory.stockinhand.ProductListView;
import com.inventory.vendor.VendorView;
import com.selmebex.createinvoice.CreateInvoiceView;
import com.selmebex.customerpayment.CustomerPaymentView;
import com.selmebex.search.SearchInvoiceView;
import com.login.LoginModel;
import com.login.LoginView;
import com.product.addproduct.AddProductView;
import com.product.addproductcategory.AddProductCategoryView;
import com.product.property.AddProductPropertyView;
import com.product.property.addvaluestoproperties.AddValuesToPropertiesView;
import com.product.unit.AddUnitView;
import com.reports.customerlist.CustomerListView;
import com.reports.inout.InOutView;
import com.velverex.adduser.AddUserView;
import com.velverex.adduser.UserPojo;
import com.velverex.backup.BackupView;
import com.velverex.customer.AddCustomerView;
import com.velverex.help.HelpView;
import com.velverex.restorebackup.RestoreBackupView;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ResourceBundle;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Scene;
import javafx.scene.chart.PieChart;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.util.Duration;

import javax.inject.Inject;

import org.controlsfx.dialog.Wizard;
import org.controlsfx.dialog.WizardPane;

public class DashboardPresenter implements Initializable {


    /**
     * Injected by afterburner; supplies the shop row that setShopDetails reads.
     */
    @Inject
    ShopDetailsImpl shopDetailsImpl;

    /**
     * Theme store, read once at startup into themes and again after each wizard save.
     */
    @Inject
    ThemeImpl themeImpl;

    /**
     * Starts as an empty UserPojo and is replaced only when LoginModel has a current user, so
     * disableMenuItems reads the logged-in user's role.
     */
    UserPojo currentUserPojo = new UserPojo();
    /**
     * Static text set by other code before the dashboard loads; initialize copies it into
     * impMessage once, so later changes show only when the dashboard is rebuilt.
     */
    public static String impmsg = "";
    @FXML
    Label message;
    @FXML
    public ProgressIndicator progress;
    @FXML
    Label loggedInUserName;

    @FXML
    StackPane stackPane;
    @FXML
    PieChart chart;

    @FXML
    Label impMessage;

    @FXML
    public AnchorPane background;
    @FXML
    public AnchorPane loginuser;
    @FXML
    public AnchorPane mainDataAnchorPane;
    @FXML
    public AnchorPane sideanchor;

    @FXML
    public Button shopDetailsButton;

    @FXML
    public Button changeThemeButton;

    @FXML
    public Button languageButton;

    @FXML
    public ImageView homeImage;

    @FXML
    public MenuBar mainmenubar;
    /**
     * Holds theme names; its items are rebuilt from themes each time the wizard opens, and
     * choosing one applies that theme's three colors.
     */
    @FXML
    public ComboBox<String> themeCombo = new ComboBox();


    @FXML
    public Label shopName;
    @FXML
    private Label ownerName;

    /**
     * The three pickers hold the current colors; the handlers set in initialize restyle the window
     * from them, and changeTheme reads them when saving.
     */
    @FXML
    private final ColorPicker middleBackgroundPicker = new ColorPicker();
    @FXML
    ColorPicker mainBackgroundcolorPicker = new ColorPicker();
    @FXML
    ColorPicker mainMenuPicker = new ColorPicker();
    @FXML
    Label upperlabel;
    @FXML
    private Menu invoice;
    @FXML
    private Menu inventry;
    @FXML
    private Menu product;
    @FXML
    private Menu expenses;
    @FXML
    private Menu reports;
    @FXML
    private Menu crm;
    @FXML
    private Menu settings;

    @FXML
    private MenuItem addUser;
    @FXML
    private MenuItem backup;
    @FXML
    private MenuItem restoreBackup;
    @FXML
    private MenuItem inOutReport;

    @FXML
    private Label timeLabel;


    /**
     * Static shop row loaded by setShopDetails; null when the database has none, which tells
     * initialize to skip the home view.
     */
    public static ShopDetailsPojo shopPojo = new ShopDetailsPojo();

    /**
     * In-memory copy of the saved themes, searched by name when themeCombo changes.
     */
    private ObservableList<ThemePojo> themes = FXCollections.observableArrayList();

    @Override
    public void initialize(URL url, ResourceBundle rb) {

        // Loaded before the combo handler and the wizard need it.
        themes.addAll(themeImpl.getThemes());

        impMessage.setText(impmsg);
        // Must run before the null check below, because it assigns shopPojo.
        setShopDetails();
        setLoggedInUserDetails();
        bindToTime();
        // Each picker handler restyles only its own group of regions.
        mainBackgroundcolorPicker.setOnAction((event) -> {
            changeMainBackgroundColor();
        });

        mainMenuPicker.setOnAction((event) -> {
            changeMenuBackground();
        });

        middleBackgroundPicker.setOnAction((event) -> {
            changeMiddleBackground();
        });

        // Without a shop row setShopDetails has already put the shop details form in the pane.
        if (shopPojo != null) {
            // Clears pages above the bottom child before the home view is displayed.
            checkChildStackPane();
            new ProgressIndicatorController().displayDashboard(progress, new AdminHomeView(), stackPane);
        }

        // Matches names case-insensitively and applies every match in turn, so with duplicate
        // names the last one in the list wins. Colors go into the pickers first because the change
        // methods read the pickers, not the theme.
        themeCombo.setOnAction((event) -> {
            for (ThemePojo theme : themes) {
                if (theme.getThemeName().equalsIgnoreCase(themeCombo.getValue())) {
                    // Color.web parses strings such as #1e90ffff, the form the save path writes.
                    mainBackgroundcolorPicker.setValue(Color.web(theme.getMainBackgroundColor()));
                    mainMenuPicker.setValue(Color.web(theme.getMenuBackgroundColor()));
                    middleBackgroundPicker.setValue(Color.web(theme.getMiddleBackgroundColor()));
                    changeMainBackgroundColor();
                    changeMenuBackground();
                    changeMiddleBackground();
                }
            }

        });

    }

    /**
     * Applies the middle picker's color to the central data pane.
     */
    private void changeMiddleBackground() {
        Color color = middleBackgroundPicker.getValue();
        // Color.toString gives 0x followed by eight hex digits of red, green, blue and opacity,
        // e.g. 0x1e90ffff; swapping the prefix yields #1e90ffff, an RGBA form JavaFX CSS accepts.
        mainDataAnchorPane.setStyle("-fx-background-color:" + color.toString().replace("0x", "#"));
    }

    /**
     * The main color covers the outer background, the menu bar, the side pane and the user pane
     * together.
     */
    private void changeMainBackgroundColor() {
        Color color = mainBackgroundcolorPicker.getValue();
        background.setStyle("-fx-background-color:" + color.toString().replace("0x", "#"));
        mainmenubar.setStyle("-fx-background-color:" + color.toString().replace("0x", "#"));
        sideanchor.setStyle("-fx-background-color:" + color.toString().replace("0x", "#"));
        loginuser.setStyle("-fx-background-color:" + color.toString().replace("0x", "#"));
        System.out.println(" main Background color -fx-background-color:" + color.toString().replace("0x", "#"));
    }

    /**
     * The menu color styles the seven menus and the three toolbar buttons; setStyle replaces any
     * inline style they had.
     */
    private void changeMenuBackground() {
        Color color = mainMenuPicker.getValue();
        invoice.setStyle("-fx-background-color:" + color.toString().replace("0x", "#"));
        inventry.setStyle("-fx-background-color:" + color.toString().replace("0x", "#"));
        product.setStyle("-fx-background-color:" + color.toString().replace("0x", "#"));
        expenses.setStyle("-fx-background-color:" + color.toString().replace("0x", "#"));
        reports.setStyle("-fx-background-color:" + color.toString().replace("0x", "#"));
        crm.setStyle("-fx-background-color:" + color.toString().replace("0x", "#"));
        settings.setStyle("-fx-background-color:" + color.toString().replace("0x", "#"));
        shopDetailsButton.setStyle("-fx-background-color:" + color.toString().replace("0x", "#"));
        changeThemeButton.setStyle("-fx-background-color:" + color.toString().replace("0x", "#"));
        languageButton.setStyle("-fx-background-color:" + color.toString().replace("0x", "#"));
        System.out.println(" menu color -fx-background-color:" + color.toString().replace("0x", "#"));
    }

    /**
     * Role-based disabling happens only when a user is logged in; otherwise every menu item stays
     * enabled and the name label keeps its FXML text.
     */
    private void setLoggedInUserDetails() {
        if (LoginModel.getCurrentUserPojo() != null) {
            currentUserPojo = LoginModel.getCurrentUserPojo();
            disableMenuItems();
            loggedInUserName.setText(currentUserPojo.getDisplayName());
        }
    }

    private void setShopDetails() {

        shopPojo = shopDetailsImpl.getDetails();
        if (shopPojo != null) {

            shopName.setText("Shop : " + shopPojo.getShopName());
            ownerName.setText("Owner : " + shopPojo.getOwnerName());
        } else {
            // With no shop row, clears the pane, disables the whole menu bar so no other page can
            // be opened, and shows the shop details form.
            checkChildStackPane();
            ShopDetailsView shopDet = new ShopDetailsView();
            mainmenubar.setDisable(true);
            new ProgressIndicatorController().displayDashboard(progress, shopDet, stackPane);
            System.out.println("shopDetails View displayed as no Shop Details are added to db yet");

        }
    }

    /**
     * Role "user", in any letter case, disables add user, backup, restore and the in-out report;
     * any other role keeps them enabled.
     */
    private void disableMenuItems() {
        if (currentUserPojo.getUserRole().equalsIgnoreCase("user")) {
            addUser.setDisable(true);
            backup.setDisable(true);
            restoreBackup.setDisable(true);
            inOutReport.setDisable(true);
        }
    }


    /**
     * Every menu handler follows the same two steps: trim the stack pane, then display a new view
     * instance with the shared progress indicator.
     */
    @FXML
    public void SearchInvoice() {
        checkChildStackPane();
        new ProgressIndicatorController().displayDashboard(progress, new SearchInvoiceView(), stackPane);
        System.out.println("search invoice clicked");
    }

    @FXML
    public void createInvoice() {
        checkChildStackPane();
        new ProgressIndicatorController().displayDashboard(progress, new CreateInvoiceView(), stackPane);
        System.out.println("createinvoice clicked and not working");
    }

    @FXML
    private void customerPayment() {
        checkChildStackPane();
        new ProgressIndicatorController().displayDashboard(progress, new CustomerPaymentView(), stackPane);
        System.out.println("Customer Payment  clicked");
    }

    @FXML
    public void addUnit() {
        checkChildStackPane();
        new ProgressIndicatorController().displayDashboard(progress, new AddUnitView(), stackPane);
        System.out.println("add unit clicked");
    }

    @FXML
    public void addNewStock() {
        checkChildStackPane();
        new ProgressIndicatorController().displayDashboard(progress, new AddStockView(), stackPane);
        System.out.println("add new stock clicked");
    }

    @FXML
    public void liveStock() {
        checkChildStackPane();
        new ProgressIndicatorController().displayDashboard(progress, new SearchStockView(), stackPane);
        System.out.println("live stock clicked");
    }

    @FXML
    public void printBarcode() {
        checkChildStackPane();
        new ProgressIndicatorController().displayDashboard(progress, new PrintBarcodeView(), stackPane);
        System.out.println("print barcode clicked");
    }

    @FXML
    public void addCategory() {
        checkChildStackPane();
        new ProgressIndicatorController().displayDashboard(progress, new AddProductCategoryView(), stackPane);
        System.out.println("add material category clicked");
    }

    //expense category
    @FXML
    public void expenseCategory() {
        checkChildStackPane();
        new ProgressIndicatorController().displayDashboard(progress, new ExpenseCategoryView(), stackPane);
        System.out.println("expense category clicked");
    }


    @FXML
    public void addVendorPayment() {
        checkChildStackPane();
        new ProgressIndicatorController().displayDashboard(progress, new AddVendorPaymentView(), stackPane);
        System.out.println("add vendor payment clicked");
    }

    @FXML
    public void addExpenses() {
        checkChildStackPane();
        new ProgressIndicatorController().displayDashboard(progress, new AddExpensesView(), stackPane);
        System.out.println("add expenses clicked");
    }

    @FXML
    public void searchExpenses() {
        checkChildStackPane();
        new ProgressIndicatorController().displayDashboard(progress, new SearchExpensesView(), stackPane);
        System.out.println("search entry clicked");
    }

    @FXML
    public void addUser() {
        checkChildStackPane();
        new ProgressIndicatorController().displayDashboard(progress, new AddUserView(), stackPane);
        System.out.println("add user clicked");
    }

    @FXML
    public void addCustomer() {
        checkChildStackPane();
        new ProgressIndicatorController().displayDashboard(progress, new AddCustomerView(), stackPane);
        System.out.println("add Customer clicked");
    }


    @FXML
    public void backup() {
        checkChildStackPane();
        new ProgressIndicatorController().displayDashboard(progress, new BackupView(), stackPane);
        System.out.println("backup clicked");
    }

    @FXML
    public void restorebackup() {
        checkChildStackPane();
        new ProgressIndicatorController().displayDashboard(progress, new RestoreBackupView(), stackPane);
        System.out.println("restore backup clicked");
    }

    @FXML
    public void help() {
        checkChildStackPane();
        new ProgressIndicatorController().displayDashboard(progress, new HelpView(), stackPane);
        System.out.println("help clicked");
    }

    @FXML
    public void customerList() {
        checkChildStackPane();
        new ProgressIndicatorController().displayDashboard(progress, new CustomerListView(), stackPane);
        System.out.println("Customer List clicked");
    }
    @FXML
    public void productList() {
        checkChildStackPane();
        new ProgressIndicatorController().displayDashboard(progress, new ProductListView(), stackPane);
        System.out.println("admin home clicked");
    }

    @FXML
    public void todaysinout() {
        checkChildStackPane();
        new ProgressIndicatorController().displayDashboard(progress, new InOutView(), stackPane);
        System.out.println("admin home clicked");
    }

    /**
     * Removes every child of stackPane except the bottom one, so each page opens over the base
     * layer alone; with zero or one child nothing changes.
     */
    private void checkChildStackPane() {

        if (stackPane.getChildren().size() >= 2) {
            int currSize = stackPane.getChildren().size();
            // Removes from the top down so the remaining indices stay valid: with 4 children, i
            // runs 4, 3, 2 and removes indices 3, 2 and 1, leaving only index 0.
            for (int i = currSize; i >= 2; i--) {
                System.out.println("more than 2 value of stackpane childs before delete:" + stackPane.getChildren().size());
                stackPane.getChildren().remove(i - 1);
                System.out.println("more than 2 value of stackpane childs after delete:" + stackPane.getChildren().size());
            }
        } else {
            System.out.println("size is less than 2");
        }
    }

    //home button functionality
    @FXML
    public void homeButton() {

        // Hides and disables homeImage while the home view is displayed, then shows it again.
        checkChildStackPane();
        homeImage.setDisable(true);
        homeImage.setVisible(false);
        new ProgressIndicatorController().displayDashboard(progress, new AdminHomeView(), stackPane);
        System.out.println("admin home clicked");
        homeImage.setDisable(false);
        homeImage.setVisible(true);

    }

    @FXML
    private void vendor() {
        checkChildStackPane();
        new ProgressIndicatorController().displayDashboard(progress, new VendorView(), stackPane);
        System.out.println("Vendor clicked");
    }

    @FXML
    private void addProduct() {
        checkChildStackPane();
        new ProgressIndicatorController().displayDashboard(progress, new AddProductView(), stackPane);
        System.out.println("Add Product  clicked");
    }

    @FXML
    private void addProductProperty() {
        checkChildStackPane();
        new ProgressIndicatorController().displayDashboard(progress, new AddProductPropertyView(), stackPane);
        System.out.println("Add Product  clicked");
    }

    @FXML
    private void addProductPropertyValues() {
        checkChildStackPane();
        new ProgressIndicatorController().displayDashboard(progress, new AddValuesToPropertiesView(), stackPane);
        System.out.println("Add Product  clicked");
    }

    @FXML
    private void massMessage() {
        checkChildStackPane();
        new ProgressIndicatorController().displayDashboard(progress, new MassMessageView(), stackPane);
        System.out.println("Mass Message  clicked");
    }

    @FXML
    private void massMail() {
        checkChildStackPane();
        new ProgressIndicatorController().displayDashboard(progress, new MassMailView(), stackPane);
        System.out.println("Mass Mail  clicked");
    }

    /**
     * Forgets afterburner's cached injected instances so the next login builds fresh presenters
     * and services, closes the database, then puts the login view on the primary stage in a
     * resizable, non-maximized window.
     */
    @FXML
    private void logoutButtonClicked() {
        Injector.forgetAll();
        DBUtil.closeDB();
        Stage stage = App.primaryStage;
        LoginView loginView = new LoginView();
        Scene scene = new Scene(loginView.getView());
        stage.setTitle("Login Here");
        stage.setResizable(true);
        stage.setMaximized(false);
        stage.setScene(scene);
        stage.show();

    }

    @FXML
    private void changeTheme() {
        // Builds a one-page wizard for editing the colors and saving them as a named theme.
        Wizard wizard = new Wizard();
        wizard.setTitle("Linear Wizard");

        // define grid pane
        int row = 0;
        GridPane page1Grid = new GridPane();
        page1Grid.setVgap(10);
        page1Grid.setHgap(10);
        page1Grid.add(new Label("Main Background:"), 0, row);
        // Puts the live pickers into the wizard, so changing a color there fires their handlers
        // and restyles the dashboard at once, before Finish.
        page1Grid.add(mainBackgroundcolorPicker, 1, row++);
        page1Grid.add(new Label("Menu Background:"), 0, row);
        page1Grid.add(mainMenuPicker, 1, row++);
        page1Grid.add(new Label("Middle Background:"), 0, row);
        page1Grid.add(middleBackgroundPicker, 1, row++);
        page1Grid.add(new Label("Theme Name"), 0, row);
        TextField themeName = new TextField();
        themeName.setPromptText("Enter Theme Name");
        page1Grid.add(themeName, 1, row++);
        page1Grid.add(new Label("Saved Themes"), 0, row);
        // Clears the names and refills them from themes, so themes saved since the last opening
        // are listed.
        themeCombo.getItems().removeAll(themeCombo.getItems());
        themes.stream().forEach(theme -> {
            themeCombo.getItems().add(theme.getThemeName());

        });

        page1Grid.add(themeCombo, 1, row);


// create wizard page
        WizardPane page1 = new WizardPane();
        page1.setHeaderText("Please Select Colors");
        page1.setContent(page1Grid);
// set wizard flow
        wizard.setFlow(new Wizard.LinearFlow(page1));
// show wizard
        wizard.showAndWait().ifPresent(result -> {
            if (result == ButtonType.FINISH) {

                Color color = mainBackgroundcolorPicker.getValue();
                Color middleBackground = middleBackgroundPicker.getValue();
                Color menuBackground = mainMenuPicker.getValue();
                // Same 0x-to-# conversion as the styling methods, so the saved strings parse back
                // with Color.web.
                String backColor = color.toString().replace("0x", "#");
                String middleBackColor = middleBackground.toString().replace("0x", "#");
                String menuBackColor = menuBackground.toString().replace("0x", "#");

                String themeNameText = themeName.getText();
                saveThemeToDb(backColor, middleBackColor, menuBackColor, themeNameText);
                // Reloads from the store so the new theme is listed the next time the wizard
                // opens.
                themes.setAll(themeImpl.getThemes());

            }
        });


    }

    /**
     * Builds a theme from the four values and passes it to ThemeImpl.addTheme, which only prints
     * failures and does not report them to the caller.
     */
    private void saveThemeToDb(String backColor, String middleBackColor, String menuBackColor, String themeNameText) {
        ThemePojo theme = new ThemePojo();
        theme.setMainBackgroundColor(backColor);
        theme.setMiddleBackgroundColor(middleBackColor);
        theme.setMenuBackgroundColor(menuBackColor);
        theme.setThemeName(themeNameText);

        themeImpl.addTheme(theme);

    }

    /**
     * Opens the shop details form in its own window, modal to the whole application and owned by
     * the primary stage, with index set to 1 before the view is built. show() returns at once, so
     * the shop labels here are not refreshed when it closes.
     */
    @FXML
    public void changeShopName() {
        Stage newStage = new Stage();
        ShopDetailsView shopdet = new ShopDetailsView();
        ShopDetailsView.index = 1;
        Scene stageScene = new Scene(shopdet.getView());
        newStage.setScene(stageScene);
        newStage.initModality(Modality.APPLICATION_MODAL);
        newStage.initOwner(App.primaryStage);
        newStage.show();
    }


    /**
     * Uses a frame at 0 s that writes HH:mm:ss into timeLabel and an empty frame at 1 s that fixes
     * the cycle length; repeated indefinitely, the label updates once per second on the JavaFX
     * thread.
     */
    private void bindToTime() {
// create a Timeline
        Timeline timeline = new Timeline(
                new KeyFrame(Duration.seconds(0),
                        actionEvent -> {
                            final Calendar time = Calendar.getInstance();
                            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                            timeLabel.setText(simpleDateFormat.format(time.getTime()));
                        }),
                new KeyFrame(Duration.seconds(1))
        );

        // update the timeline every second
        timeline.setCycleCount(Timeline.INDEFINITE);
        timeline.play();
    }


}
