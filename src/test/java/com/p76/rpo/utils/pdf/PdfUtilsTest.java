/*
 * Builds small PDFs in a temporary folder, runs PdfUtils on them and reads the result back with
 * PdfTextExtractor to check page numbering, blank-page removal and VAT formatting.
 */
package com.p76.rpo.utils.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PdfUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A PDF with a page for each text; an empty text leaves the page blank. */
	private String pdf(String... pages) throws Exception {
		File file = tmp.newFile();
		Document document = new Document();
		PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
		document.open();
		for (String page : pages) {
			if (page.isEmpty()) {
				// Without this flag, newPage on a page with no content adds no page. Setting it
				// keeps the blank page, which the removal test needs.
				writer.setPageEmpty(false);
			} else {
				document.add(new Paragraph(page));
			}
			document.newPage();
		}
		document.close();
		return file.getPath();
	}

	private static String text(String pdf, int page) throws Exception {
		// Page numbers here start at 1.
		return new PdfTextExtractor(new PdfReader(pdf)).getTextFromPage(page);
	}

	@Test
	public void pageNumbersWithAndWithoutTotal() throws Exception {
		String source = pdf("pierwsza", "druga", "trzecia");
		String withTotal = tmp.newFile().getPath();
		String withoutTotal = tmp.newFile().getPath();

		// Both calls read the same source. The four-argument form with true as its last argument
		// is expected to write "Strona n/total", while the three-argument form writes only "Strona
		// n".
		PdfUtils.addPageNumbers(source, withTotal, false, true);
		PdfUtils.addPageNumbers(source, withoutTotal, false);

		assertTrue(text(withTotal, 2).contains("Strona 2/3"));
		assertTrue(text(withoutTotal, 2).contains("Strona 2"));
		// This checks that no total was added: with three pages, a total would show as "/3".
		assertFalse(text(withoutTotal, 2).contains("/3"));
	}

	@Test
	public void blankPageIsRemoved() throws Exception {
		String source = pdf("pierwsza", "", "trzecia");
		// This confirms the blank page really exists in the source, so the count of 2 afterwards
		// comes from the removal step.
		assertEquals(3, new PdfReader(source).getNumberOfPages());
		String target = tmp.newFile().getPath();

		PdfUtils.removeBlankPdfPages(source, target, false, 20);

		assertEquals(2, new PdfReader(target).getNumberOfPages());
		assertTrue(text(target, 1).contains("pierwsza"));
		assertTrue(text(target, 2).contains("trzecia"));
	}

	@Test
	public void vatPercent() {
		// An empty value and the word ZWOLNIONY both give ZWOLNIONY, while a bare number gets a
		// percent sign.
		assertEquals("ZWOLNIONY", PdfUtils.addVatPercent(""));
		assertEquals("ZWOLNIONY", PdfUtils.addVatPercent("ZWOLNIONY"));
		assertEquals("23%", PdfUtils.addVatPercent("23"));
	}
}
