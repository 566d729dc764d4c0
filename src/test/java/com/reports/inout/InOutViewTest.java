/*
 * Drives the In/Out report screen through TestFX against seeded invoices, payments and expenses,
 * and checks the day rows, the totals, the PDF export and two error messages. Data is seeded after
 * the dashboard opens and before the report menu is opened, so the report's first load already
 * sees it. Each row is compared as one space-joined string of date and three amounts, built by
 * rows.
 */
package com.reports.inout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.TestSupport;
import com.reports.ReportFixtures;
import com.selmebex.createinvoice.InvoicePojo;

import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyCode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;

@ExtendWith(ApplicationExtension.class)
class InOutViewTest extends FxRobot
{
	@TempDir
	Path folder;

	@Test
	void showsEachDayOfTheRangeWithTotalsAndExportsPdf() throws Exception
	{
		TestSupport.openDashboard(this);
		// Dates are counted back from today, so the range always lies in the past; d1 to d3 are
		// three consecutive days.
		LocalDate d1 = LocalDate.now().minusDays(5), d2 = d1.plusDays(1), d3 = d1.plusDays(2);
		InvoicePojo invoice = ReportFixtures.invoice(ReportFixtures.customer("Ravi Kumar", "9000000001", "Kothrud"),
				d1.atTime(10, 0), "500.0", "300.0");
		ReportFixtures.customerPayment(invoice, d2.atTime(11, 0), "200");
		ReportFixtures.invoice(ReportFixtures.customer("Meena Shah", "9000000002", "Baner"),
				d1.minusDays(3).atTime(9, 0), "999.0", "999.0");
		ReportFixtures.vendorPayment(d2.atTime(12, 0), "150");
		ReportFixtures.expense(d2.atTime(18, 0), "40");
		ReportFixtures.expense(d3.atTime(8, 0), "60");
		ReportFixtures.expense(d3.plusDays(1).atTime(8, 0), "77");
		TestSupport.openMenu(this, "Reports", "In/Out Report", "#fromDate");

		pick("#fromDate", d1);
		pick("#toDate", d3);
		TableView<InOutPojo> table = lookup("#table").queryTableView();
		// d1 counts only the 300 paid at invoice time, not the 500 total. d2 has the 200 customer
		// payment as In and the 150 vendor payment plus the 40 expense as Out, so 200 - 190 = 10.
		// The invoice three days before d1 and the 77 expense after d3 fall outside the range and
		// are absent.
		assertEquals(List.of(d1 + " 300.0 0.0 300.0", d2 + " 200.0 190.0 10.0", d3 + " 0.0 60.0 -60.0"), rows(table));
		// In is 300 + 200 = 500, Out is 190 + 60 = 250, and profit is 500 - 250 = 250.
		assertEquals("Total In: 500.0 Total Out: 250.0 Total Profit: 250.0",
				text("#totalIn") + " " + text("#totalOut") + " " + text("#totalProfit"));

		clickOn("#selectFormat").clickOn("PDF");
		String pdf = ReportFixtures.exportAndReadPdf(this, folder, "inout");
		assertTrue(pdf.contains("Corner Shop") && pdf.contains("In Out Table"), pdf);
		// All whitespace is stripped so that the header and rows match however the PDF text breaks
		// across lines.
		assertTrue(pdf.replaceAll("\\s", "").contains("DateInAmountOutAmountNetProfit" + d1 + "300.00.0300.0"
				+ d2 + "200.0190.010.0" + d3 + "0.060.0-60.0"), pdf);

		// A start after the end is refused and the rows stay.
		pick("#fromDate", d3.plusDays(1));
		assertEquals("From Date must be less Than To Date", text("#errorMessage"));
		assertEquals(3, table.getItems().size());
	}

	@Test
	void anAmountThatIsNotANumberIsReportedInsteadOfCountedAsZero() throws Exception
	{
		TestSupport.openDashboard(this);
		ReportFixtures.expense(LocalDate.now().atTime(9, 0), "40/-");
		TestSupport.openMenu(this, "Reports", "In/Out Report", "#fromDate");
		// The expense amount "40/-" does not parse, so the screen shows an error instead of a row,
		// and the Out total stays blank.
		assertEquals("In/Out amounts could not be read", text("#errorMessage"));
		assertEquals(0, lookup("#table").queryTableView().getItems().size());
		assertEquals("", text("#totalOut"));
	}

	private void pick(String query, LocalDate date)
	{
		DatePicker picker = lookup(query).queryAs(DatePicker.class);
		// Ctrl+A selects the old text so the typed date replaces it. The text comes from the
		// picker's own converter so it matches the picker's format, and Enter commits it.
		clickOn(picker.getEditor()).push(KeyCode.CONTROL, KeyCode.A)
				.write(picker.getConverter().toString(date)).push(KeyCode.ENTER);
	}

	private String text(String query)
	{
		return lookup(query).queryAs(Label.class).getText();
	}

	private static List<String> rows(TableView<InOutPojo> table)
	{
		return table.getItems().stream()
				.map(r -> r.getDate() + " " + r.getInAmount() + " " + r.getOutAmount() + " " + r.getNetProfit())
				.collect(Collectors.toList());
	}
}
