/*
 * Stamps every page of a PDF built with the lowagie iText API with a fixed header, a footer and a
 * diagonal "WYDRUK PRÓBNY" text. The constructor stores its inputs and builds the header and
 * footer tables once. The writer then calls onStartPage and onEndPage for each page, and these
 * only draw what was prebuilt. The watermark goes on the under-content layer, behind the page
 * body, while header and footer go on the normal layer.
 */
package com.p76.rpo.utils.pdf;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;
import com.p76.rpo.utils.FormUtils;

import java.awt.Color;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Both hooks read isValid: when it is false the watermark is gray, otherwise white.
 */
public class TrialPrintoutWatermark extends PdfPageEventHelper {

	private PdfWriter writer;

	private Document document;

	private boolean isValid;

	private long checksum;

	private PdfPTable head;

	private PdfPTable foot;
	
	private FormUtils formUtils = null;

	public TrialPrintoutWatermark(PdfWriter writer, Document document,
			boolean isValid, long checksum, FormUtils utils) throws BadElementException, MalformedURLException,
			IOException
	{
		// Fields must be set before init(), because the footer reads formUtils.getVersion() and
		// checksum. A null utils fails there.
		this.formUtils = utils;
		this.writer = writer;
		this.document = document;
		this.isValid = isValid;
		this.checksum = checksum;
		init();
	}

	/**
	 * Image paths are relative to the working directory. A missing file throws from here, so the
	 * constructor fails before any page is drawn.
	 */
	private void init() throws BadElementException, MalformedURLException, IOException
	{
		// Relative column widths, about one third, two fifths and one quarter of the table width.
		head = new PdfPTable(new float[] { 33.3f, 43.3f, 23.3f });

		Image hdr = Image.getInstance("./res/pdf_header_1.png");
		hdr.scalePercent(75);
		PdfPCell cell = new PdfPCell(hdr);
		cell.setMinimumHeight(60);
		cell.setBorder(Rectangle.NO_BORDER);
		// Runs after NO_BORDER. Setting a positive side width turns that side back on, so only
		// thin blue top and bottom rules show.
		modifyBorders(cell);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		head.addCell(cell);

		Paragraph phrase = new Paragraph();
		phrase.add(new Chunk("Regionalny Program Operacyjny", PdfUtils.HEADER_FONT));
		phrase.add(Chunk.NEWLINE);
		phrase.add(new Chunk("dla Województwa Pomorskiego", PdfUtils.HEADER_FONT));
		phrase.add(Chunk.NEWLINE);
		phrase.add(new Chunk("na lata 2007-2013", PdfUtils.HEADER_FONT));

		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		phrase.setAlignment(Paragraph.ALIGN_CENTER);
		cell = new PdfPCell(phrase);
		cell.setBorder(Rectangle.NO_BORDER);
		modifyBorders(cell);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		head.addCell(cell);

		// A nested one-column table that stacks the second logo above three lines of small text.
		// It becomes the header's third cell.
		PdfPTable ihead = new PdfPTable(1);
		hdr = Image.getInstance("./res/pdf_header_2.png");
		hdr.scalePercent(65);
		cell = new PdfPCell(hdr);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorder(Rectangle.NO_BORDER);
		ihead.addCell(cell);

		phrase = new Paragraph();
		phrase.add(new Chunk("UNIA EUROPEJSKA", PdfUtils.HEADER_SMALL_FONT));
		phrase.add(Chunk.NEWLINE);
		phrase.add(new Chunk("EUROPEJSKI FUNDUSZ", PdfUtils.HEADER_SMALL_FONT));
		phrase.add(Chunk.NEWLINE);
		phrase.add(new Chunk("ROZWOJU REGIONALNEGO", PdfUtils.HEADER_SMALL_FONT));
		phrase.add(Chunk.NEWLINE);

		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorder(Rectangle.NO_BORDER);
		phrase.setAlignment(Paragraph.ALIGN_CENTER);
		cell = new PdfPCell(phrase);
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		ihead.addCell(cell);

		cell = new PdfPCell(ihead);
		cell.setBorder(Rectangle.NO_BORDER);
		modifyBorders(cell);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		head.addCell(cell);

		foot = new PdfPTable(new float[] { 33.3f, 43.3f, 23.3f });

		hdr = Image.getInstance("./res/pdf_footer.png");
		hdr.scalePercent(65);
		cell = new PdfPCell(hdr);
		cell.setBorder(Rectangle.NO_BORDER);
		foot.addCell(cell);

		phrase = new Paragraph();
		phrase.add(new Chunk("Instytucja Przykładowa Sp. z o.o.", PdfUtils.FOOTER_FONT));
		phrase.add(Chunk.NEWLINE);
		phrase.add(new Chunk("ul. Przykładowa 1, 00-000 Miasto", PdfUtils.FOOTER_FONT));
		phrase.add(Chunk.NEWLINE);
		phrase.add(new Chunk("tel./fax: (000) 00 00 000", PdfUtils.FOOTER_FONT));
		phrase.add(Chunk.NEWLINE);
		phrase.add(new Chunk("e-mail: biuro@instytucja.example", PdfUtils.FOOTER_FONT));

		cell = new PdfPCell(phrase);
		cell.setBorder(Rectangle.NO_BORDER);
		foot.addCell(cell);

		phrase = new Paragraph();
		// Version and checksum are fixed when the object is built, so every page shows the same
		// values.
		phrase.add(new Chunk("Wersja: " + formUtils.getVersion(), PdfUtils.FOOTER_FONT));
		phrase.add(Chunk.NEWLINE);
		phrase.add(new Chunk("Suma kontrolna: " + checksum, PdfUtils.FOOTER_FONT));
		cell = new PdfPCell(phrase);
		cell.setBorder(Rectangle.NO_BORDER);
		foot.addCell(cell);
	}

	private void modifyBorders(PdfPCell cell)
	{
		cell.setBorderWidthTop(0.5f);
		cell.setBorderWidthBottom(0.5f);
		cell.setBorderColor(PdfUtils.FONT_COLOR_BLUE);
	}

	/**
	 * No work on open or close; all drawing is per page.
	 */
	public void onCloseDocument(PdfWriter writer, Document document)
	{
	}

	public void onOpenDocument(PdfWriter writer, Document document)
	{
	}

	public void onStartPage(PdfWriter writer, Document document)
	{
		// Uses the writer and document stored by the constructor, not the parameters.
		PdfContentByte cb = this.writer.getDirectContentUnder();

		cb.saveState();

		if (!isValid)
			cb.setColorFill(Color.gray);
		else
			cb.setColorFill(Color.white);
		cb.beginText();
		cb.setFontAndSize(PdfUtils.BASE_FONT, 48);

		// Centred on the page midpoint and rotated 45 degrees, so it runs diagonally across the
		// page.
		cb.showTextAligned(Element.ALIGN_CENTER, "WYDRUK PRÓBNY", this.document.getPageSize()
				.getWidth() / 2, this.document.getPageSize().getHeight() / 2, 45);
		cb.endText();


		cb.restoreState();

	}

	public void onEndPage(PdfWriter writer, Document document)
	{

		try
		{
			Rectangle page = document.getPageSize();
			// The header is 50 points wider than the text area and starts 25 points left of the
			// left margin, so it extends 25 points into each side margin. For 595 by 842 points
			// with 36-point margins: width 573, x 11.
			head.setTotalWidth(page.getWidth() - document.leftMargin()
					- document.rightMargin() + 50);
			// writeSelectedRows draws downward from y. Adding the total height puts the header's
			// bottom edge on the top-margin line.
			head.writeSelectedRows(0, -1, document.leftMargin() - 25, page.getHeight()
					- document.topMargin() + head.getTotalHeight(), writer
					.getDirectContent());

			foot.setTotalWidth(page.getWidth() - document.leftMargin()
					- document.rightMargin());
			// The footer's top edge sits at the bottom margin, and it spans exactly the text
			// width.
			foot.writeSelectedRows(0, -1, document.leftMargin(), document
					.bottomMargin(), writer.getDirectContent());

		}
		catch (Exception e)
		{
			// The page-event hooks declare no checked exceptions, so failures are rethrown
			// unchecked.
			throw new ExceptionConverter(e);
		}

		// Draws the same watermark again, this time through the writer passed to the hook.
		PdfContentByte cb = writer.getDirectContentUnder();

		cb.saveState();

		if (!isValid)
			cb.setColorFill(Color.gray);
		else
			cb.setColorFill(Color.white);
		cb.beginText();
		cb.setFontAndSize(PdfUtils.BASE_FONT, 48);

		cb.showTextAligned(Element.ALIGN_CENTER, "WYDRUK PRÓBNY", document.getPageSize()
				.getWidth() / 2, document.getPageSize().getHeight() / 2, 45);
		cb.endText();

		cb.restoreState();

	}
}
