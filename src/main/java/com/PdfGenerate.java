package com;

import com.telsanor.DashboardPresenter;
import java.awt.Color;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javafx.stage.FileChooser;
import javafx.stage.Window;

/**
 * Common PDF Generater Class for All tables
 * 
 */
public class PdfGenerate
{
	/**
	 * Owner of the save dialog; when null, the dialog has no owner window.
	 */
	protected static Window stage;

	/**
	 * The first inner list is the header row, and its size fixes the column count for the whole
	 * table. Every value must already be a String because each cell is cast.
	 */
	public static void generatePdf(List<ArrayList> list, String extraData)
	{

		int cellNumber = 1;
		Document document = new Document();

		try
		{
			String path = "d:\\";

			FileChooser fileChooser = new FileChooser();
			fileChooser.setTitle("Save as PDF");

			File file = fileChooser.showSaveDialog(stage);
			if (file == null)
			{
				return;
			}
			path = file.getAbsolutePath();

			// The current LocalDateTime text, with its colons as dashes, and ".pdf" are appended to
			// the chosen path, so each export writes to a new file name.
			PdfWriter.getInstance(document, new FileOutputStream(path+LocalDateTime.now().toString().replace(':', '-')+".pdf"));

			document.open();

			Paragraph shopNameParagraph = new Paragraph();
			Paragraph headerParagraph = new Paragraph();

			shopNameParagraph.setSpacingAfter(5);
			shopNameParagraph.setSpacingBefore(10);
			shopNameParagraph.setAlignment(Element.ALIGN_CENTER);

			headerParagraph.setSpacingAfter(10);
			headerParagraph.setAlignment(Element.ALIGN_CENTER);

			// set shop name style
			Font shopFont = new Font(Font.HELVETICA, 18, Font.BOLD, Color.DARK_GRAY);
			// set header style
			Font headerFont = new Font(Font.TIMES_ROMAN, 14, Font.BOLD, Color.GRAY);

			// create shop Name
			Phrase shopName = new Phrase(DashboardPresenter.shopPojo.getShopName(), shopFont);
			// create header info
			Phrase header = new Phrase(extraData, headerFont);

			shopNameParagraph.add(shopName);
			headerParagraph.add(header);

			document.add(shopNameParagraph);
			document.add(headerParagraph);

			ArrayList<String> innerArray = list.get(0);

			int count = innerArray.size();

			if (count == 0)
			{
				return;
			}

			// PdfPTable(number of columns);
			PdfPTable table = new PdfPTable(count);

			table.setSpacingBefore(5);
			table.setSpacingAfter(5);
			table.setWidthPercentage(100);

			// set table header style
			Font tableHeaderFont = new Font(Font.COURIER, 12, Font.BOLD, Color.BLACK);

			// set table data style
			Font tableDataFont = new Font(Font.COURIER, 10, Font.NORMAL, Color.BLACK);

			// The gray background applies to every cell added through addCell(Phrase), header and
			// data alike.
			table.getDefaultCell().setBackgroundColor(Color.LIGHT_GRAY);

			for (ArrayList dataArray : list)
			{

				for (Object data : dataArray)
				{
					Phrase cell;
					// assign table header style to
					// first row
					if (cellNumber <= count)
					{
						cell = new Phrase((String) data, tableHeaderFont);
						// assign table data style to
						// other row
					} else
					{
						cell = new Phrase((String) data, tableDataFont);
					}
					table.addCell(cell);
					cellNumber++;
				}

			}
			document.add(table);
			document.close();
		} catch (DocumentException | FileNotFoundException e)
		{
			System.out.println(e);
		}

	}
}
