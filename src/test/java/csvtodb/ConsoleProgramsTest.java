/*
 * Loads the CSV files into a freshly reset database before each test, then checks what was loaded
 * and runs the customer demo program on it. The setup resets the database, makes src reachable
 * from the working directory, clears the loader's static list and calls its main, so each test
 * starts from the same seeded rows. One test reads every table back through the DAOs and then logs
 * a seeded user in, both through LoginModel and through the started app. The other captures the
 * demo's console output and checks the customer list the demo leaves behind.
 */
package csvtodb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.DaoFactory;
import com.TestSupport;
import com.inventory.StockLineItemPojo;
import com.inventory.StockPojo;
import com.inventory.vendor.VendorPojo;
import com.login.LoginModel;
import com.product.ProductPojo;
import com.syvotix.ExpensePojo;
import com.velverex.address.AddressImpl;
import com.velverex.adduser.UserPojo;
import com.velverex.customer.CustomerDaoPatternDemo;
import com.velverex.customer.CustomerPojo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import javafx.scene.control.Label;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;

/**
 * The two console programs as the README runs them: MainCsvToObjClass on an empty database, then
 * CustomerDaoPatternDemo on the seeded one.
 */
@ExtendWith(ApplicationExtension.class)
class ConsoleProgramsTest extends FxRobot
{
	/**
	 * The CSV paths are relative to the project root and Surefire runs in target/, so target/src
	 * links to the project's own src; the database stays in target/ as for every test.
	 */
	@BeforeEach
	void seedEmptyDatabase() throws Exception
	{
		// The reset comes first because the loader is run on an empty database.
		TestSupport.resetDatabase();
		Path src = Path.of("src");
		if (!Files.exists(src))
		{
			// The link is made only when src is missing, since creating a link over an existing
			// path throws.
			Files.createSymbolicLink(src, Path.of("..", "src"));
		}
		// The program runs once per JVM; its static list would otherwise keep the last run's rows.
		MainCsvToObjClass.objects.clear();
		MainCsvToObjClass.main();
	}

	/**
	 * Maps rows to one string each, keeping their order, so the list assertions below check order
	 * as well as content.
	 */
	private static <T> List<String> names(List<T> rows, Function<T, String> name)
	{
		return rows.stream().map(name).collect(Collectors.toList());
	}

	@Test
	void everyFileLoadsItsRowsAndASeededUserLogsIn() throws Exception
	{
		// 3 own rows plus the addresses of 2 users, 3 vendors and 6 customers
		assertEquals(14, new AddressImpl().getAddess().size());
		assertEquals(4, DaoFactory.getUnitDao().getUnits().size());

		List<UserPojo> users = DaoFactory.getUserDao().getUsers();
		// Users come back in load order, admin first, so index 0 below is admin.
		assertEquals(List.of("admin", "ravi"), names(users, UserPojo::getDisplayName));
		assertEquals(LocalDate.of(2024, 4, 1), users.get(0).getDateOfJoining());
		assertEquals("Flat 2 Pune 411001", users.get(0).getAddressLine2() + " " + users.get(0).getLocality() + " " + users.get(0).getPin());

		List<VendorPojo> vendors = DaoFactory.getVendorDao().getAllVendors();
		assertEquals(3, vendors.size());
		assertEquals("Gate 2 Pune", vendors.get(0).getAddressLine2() + " " + vendors.get(0).getLocality());

		List<CustomerPojo> customers = DaoFactory.getCustomerDao().getCustomers();
		assertEquals(6, customers.size());
		// Index 4 is the fifth customer loaded, the same Prakash More the demo test later reads.
		assertEquals("Prakash More Near School 2024-06-18", customers.get(4).getCustomerName() + " "
				+ customers.get(4).getAddressLine2() + " " + customers.get(4).getDateOfJoining());

		assertEquals(List.of("Grocery", "Dairy", "Beverages"),
				names(DaoFactory.getCategoryDao().getProductCategories(), c -> c.getCategoryName()));
		assertEquals(2, DaoFactory.getCategoryDao().getExpenseCategories().size());
		assertEquals(3, DaoFactory.getPropertyDao().getProperties().size());

		ExpensePojo rent = DaoFactory.getExpenseDao().getExpenses().get(0);
		assertEquals("Rent " + LocalDateTime.of(2024, 7, 1, 10, 0), rent.getCategoryName() + " " + rent.getExpenseDate());
		assertEquals(2, DaoFactory.getExpenseDao().getExpenses().size());

		List<ProductPojo> products = DaoFactory.getProductDao().getProducts();
		assertEquals(5, products.size());
		assertEquals("Milk Litre Dairy", products.get(2).getProductName() + " " + products.get(2).getUnitName() + " "
				+ products.get(2).getCategoryName());

		// The range runs from the start of the day to LocalTime.MAX, covering the whole day; one
		// stock entry falls in it, out of the three returned unfiltered below.
		List<StockPojo> stocks = DaoFactory.getstockDao().getstocks(LocalDate.of(2024, 7, 3).atStartOfDay(),
				LocalDate.of(2024, 7, 3).atTime(LocalTime.MAX));
		assertEquals(1, stocks.size());
		StockLineItemPojo item = stocks.get(0).getStockLineItem().get(0);
		// Joins stock vendor, product, category, line vendor, quantity and barcode; the quantity
		// prints as 40.0, which shows it is a floating-point value.
		assertEquals("Fresh Dairy Co Milk Dairy Fresh Dairy Co 40.0 121110210001", stocks.get(0).getVendorname() + " "
				+ item.getProductName() + " " + item.getCategoryName() + " " + item.getVendorname() + " "
				+ item.getQuantity() + " " + item.getBarcode());
		assertEquals(3, DaoFactory.getstockDao().getstocks().size());

		assertTrue(LoginModel.checkLogin("admin", "admin123"));
		// The same user with a wrong password is refused, so the first check is not a login that
		// always succeeds.
		assertFalse(LoginModel.checkLogin("admin", "wrong"));

		TestSupport.saveShop(LocalDateTime.now());
		TestSupport.startApp();
		TestSupport.login(this, "admin", "admin123");
		// The welcome label appears only after login completes, so it is polled with a limit of 20
		// before its text is read.
		TestSupport.waitUntil(20, () -> lookup("#welcomeLabel").tryQuery().isPresent());
		assertEquals("WELCOME admin", lookup("#welcomeLabel").queryAs(Label.class).getText());
	}

	@Test
	void demoReadsCustomerFiveThenAddsDeletesUpdatesAndLists()
	{
		// The real System.out is kept and restored in finally, so output printed after this test
		// is not captured even if the demo throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Auto-flush pushes each println into the buffer, so the text is complete when read below.
		System.setOut(new PrintStream(printed, true));
		try
		{
			CustomerDaoPatternDemo.main(new String[0]);
		}
		finally
		{
			System.setOut(out);
		}
		String text = printed.toString();
		// The demo prints each field on its own line, so the expected text joins them with the
		// platform line separator.
		assertTrue(text.contains("Customer id :5" + System.lineSeparator() + "Customer Fname:Prakash More"), text);

		List<CustomerPojo> customers = DaoFactory.getCustomerDao().getCustomers();
		// The first customer is renamed, Prakash More (read at the start) is gone, and
		// samplecustomer is appended last.
		assertEquals(List.of("Name Changed", "Meena Joshi", "Suresh Pawar", "Kavita Shinde", "Neha Kulkarni", "samplecustomer"),
				names(customers, CustomerPojo::getCustomerName));
		assertEquals("333333333", customers.get(0).getCellNumber());
		// The listing prints the added customer with id 7.
		assertTrue(text.contains("Cust id :7" + System.lineSeparator() + "name :samplecustomer"), text);
	}
}
