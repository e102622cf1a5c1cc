/*
 * Renders a two-page document through a PdfWriter that has a TrialPrintoutWatermark page event,
 * then checks every page for the header and footer text and a grey fill.
 */
package com.p76.rpo.utils.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.p76.rpo.utils.FormUtils;

import java.awt.Color;
import java.io.ByteArrayOutputStream;

import javax.swing.JLabel;

import org.junit.Test;

public class TrialPrintoutWatermarkTest {

	/**
	 * This subclass fixes the version so the footer text can be asserted. Its label and colour
	 * getters return null.
	 */
	private static class TestFormUtils extends FormUtils {
		public String getVersion() {
			return "7.3-test";
		}

		public JLabel getVersionLabel() {
			return null;
		}

		public Color getColor() {
			return null;
		}

		public Color getLightColor() {
			return null;
		}
	}

	@Test
	public void everyPageGetsHeaderFooterAndGreyWatermark() throws Exception {
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		Document document = new Document();
		// The large top and bottom margins (110 and 90 points) keep the paragraphs apart from
		// whatever the page event draws at the page edges.
		document.setMargins(36, 36, 110, 90);
		PdfWriter writer = PdfWriter.getInstance(document, pdf);
		// The event is registered before open so it also fires for the first page. The value
		// 424242 is passed in and expected back as the checksum text.
		writer.setPageEvent(new TrialPrintoutWatermark(writer, document, false, 424242L, new TestFormUtils()));
		document.open();
		document.add(new Paragraph("pierwsza"));
		document.newPage();
		document.add(new Paragraph("druga"));
		document.close();

		PdfReader reader = new PdfReader(pdf.toByteArray());
		assertEquals(2, reader.getNumberOfPages());
		PdfTextExtractor extractor = new PdfTextExtractor(reader);
		for (int page = 1; page <= 2; page++) {
			String text = extractor.getTextFromPage(page);
			assertTrue(text, text.contains("Regionalny Program Operacyjny"));
			assertTrue(text, text.contains("Wersja: 7.3-test"));
			assertTrue(text, text.contains("Suma kontrolna: 424242"));
			// This looks in the raw content stream for the rg fill-colour operator. 0.50196 is
			// 128/255, so the fill is an even mid-grey.
			assertTrue(new String(reader.getPageContent(page)).contains("0.50196 0.50196 0.50196 rg"));
		}
	}
}
