/*
 * Turns a digit string into an EAN-13 barcode PNG file. It builds a barcode4j configuration, gets
 * a generator for that configuration, and draws the barcode onto a bitmap canvas that streams into
 * the file.
 */
package com;

import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.avalon.framework.configuration.DefaultConfiguration;
import org.krysalis.barcode4j.BarcodeException;
import org.krysalis.barcode4j.BarcodeGenerator;
import org.krysalis.barcode4j.BarcodeUtil;
import org.krysalis.barcode4j.output.bitmap.BitmapCanvasProvider;

/**
 * Writes EAN-13 barcode images with barcode4j.
 */
public class EAN13Barcode
{
	/**
	 * Writes the EAN-13 image of a 12-digit code (barcode4j adds the check digit) to fileName
	 * plus ".png".
	 */
	public static void generateBarcode(String fileName, String barcode) throws ConfigurationException, BarcodeException, IOException
	{
		// The root element must be named barcode, with one child naming the symbology; the child's
		// own settings stay at barcode4j defaults.
		DefaultConfiguration configuration = new DefaultConfiguration("barcode");
		configuration.addChild(new DefaultConfiguration("ean-13"));
		BarcodeGenerator generator = BarcodeUtil.getInstance().createBarcodeGenerator(configuration);
		// try-with-resources closes the file even when generation throws.
		try (OutputStream out = new FileOutputStream(fileName + ".png"))
		{
			// 300 dpi, one-bit black-and-white image, no antialiasing, no rotation.
			BitmapCanvasProvider canvas = new BitmapCanvasProvider(out, "image/x-png", 300, BufferedImage.TYPE_BYTE_BINARY, false, 0);
			generator.generateBarcode(canvas, barcode);
			// finish encodes the drawn image into the stream, so it must run before the stream
			// closes.
			canvas.finish();
		}
	}
}
