/*
 * Shared iText font constants and PDF post-processing helpers. The fonts are built while the class
 * initialises. If font creation fails, the stack trace is printed and the affected fields are left
 * null. BASE_FONT serves both the Font constants and the page-number stamping. removeBlankPdfPages
 * copies a PDF without pages whose content stream is small, and addPageNumbers writes a stamped
 * copy of a PDF. addVatPercent formats a VAT rate for printing.
 */
package com.p76.rpo.utils.pdf;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.RandomAccessFileOrArray;

import java.awt.Color;
import java.io.FileOutputStream;
import java.io.IOException;

public class PdfUtils {
	
	/**
	 * Static fields initialise in textual order, so this must stay above the Font constants that
	 * read it.
	 */
	public static final BaseFont BASE_FONT = createFont();

	public static final Font FONT_HELVETICA_ITALIC_08 = new Font(BASE_FONT,8,Font.ITALIC);
	public static final Font FONT_HELVETICA_ITALIC_10 = new Font(BASE_FONT,10,Font.ITALIC);
	public static final Font FONT_HELVETICA_ITALIC_12 = new Font(BASE_FONT,12,Font.ITALIC);
	public static final Font FONT_HELVETICA_BOLD_ITALIC_12 = new Font(BASE_FONT,12,Font.BOLDITALIC);
	public static final Font FONT_HELVETICA_10 = new Font(BASE_FONT,10,Font.NORMAL);
	public static final Font FONT_HELVETICA_11 = new Font(BASE_FONT,11,Font.NORMAL);
	public static final Font FONT_HELVETICA_07 = new Font(BASE_FONT,7,Font.NORMAL);
	public static final Font FONT_HELVETICA_08 = new Font(BASE_FONT,8,Font.NORMAL);
	public static final Font FONT_HELVETICA_05 = new Font(BASE_FONT,5,Font.NORMAL);
	public static final Font FONT_HELVETICA_06 = new Font(BASE_FONT,6,Font.NORMAL);
	public static final Font FONT_HELVETICA_12 = new Font(BASE_FONT,12,Font.NORMAL);
	public static final Font FONT_HELVETICA_14 = new Font(BASE_FONT,14,Font.NORMAL);
	public static final Font FONT_HELVETICA_16 = new Font(BASE_FONT,16,Font.NORMAL);
	public static final Font FONT_HELVETICA_BOLD_08 = new Font(BASE_FONT,8,Font.BOLD);
	public static final Font FONT_HELVETICA_BOLD_06 = new Font(BASE_FONT,6,Font.BOLD);
	public static final Font FONT_HELVETICA_BOLD_12 = new Font(BASE_FONT,12,Font.BOLD);
	public static final Font FONT_HELVETICA_BOLD_14 = new Font(BASE_FONT,14,Font.BOLD);
	public static final Font FONT_HELVETICA_BOLD_16 = new Font(BASE_FONT,16,Font.BOLD);
	public static final Font FONT_HELVETICA_BOLD_20 = new Font(BASE_FONT,20,Font.BOLD);
	public static final Font FONT_HELVETICA_BOLD_50 = new Font(BASE_FONT,50,Font.BOLD);

	public static final String FILLER = "NIE DOTYCZY";
	
	private static BaseFont createFont()  {
		BaseFont font = null;
		try {
			// Builds the built-in Helvetica with the Cp1257 encoding and the embedded flag set. On
			// failure it returns null.
			font = BaseFont.createFont("Helvetica", "Cp1257", true);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return font;
	}
	
	/**
	 * Platform line separator, read once when the class loads.
	 */
	public static final String NEWLINE = System.getProperty("line.separator");

    /**
     * These fields are not final so that the static block can assign them inside its try. If one
     * creation throws, the later assignments in the block are skipped and those fields stay null.
     */
    public static BaseFont DOC_TITLE_FONT; 
    
    public static Font CH_TITLE_FONT;
    public static Font CH_SUBTITLE_FONT;
    
    public static Font HEADER_FONT;
    public static Font HEADER_SMALL_FONT;

    public static Font FOOTER_FONT;
    public static Font FOOTER_SMALL_FONT;
    
    public static final Color FONT_COLOR_BLUE = new Color(51,51,153);
    
    static {
    	try {
			// Unlike the other fonts, this one uses Cp1252 and is not embedded.
			DOC_TITLE_FONT = BaseFont.createFont("Helvetica", "Cp1252", false);
			CH_TITLE_FONT = createHelvetica(10, Font.BOLD,  Color.BLUE);
			CH_SUBTITLE_FONT = createHelvetica(10, Font.BOLD);
			// Arial is loaded from a file relative to the working directory, so starting from
			// another directory makes this throw and leaves the footer and header fonts null.
			FOOTER_FONT = createArial(9, Font.NORMAL);
			FOOTER_FONT.setColor(Color.BLACK);
			FOOTER_SMALL_FONT = createArial(6, Font.NORMAL);
			FOOTER_SMALL_FONT.setColor(Color.BLACK);
			HEADER_FONT = createArial(14, Font.NORMAL);
			// The colour is changed on the new Font after creation, replacing the black set by
			// createArial.
			HEADER_FONT.setColor(PdfUtils.FONT_COLOR_BLUE);
			HEADER_SMALL_FONT = createArial(6, Font.NORMAL);
			HEADER_SMALL_FONT.setColor(PdfUtils.FONT_COLOR_BLUE);
			
		} catch (DocumentException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
    }

	public static Font createHelvetica(int size, int type) throws DocumentException, IOException {
		return createHelvetica(size, type, Color.BLACK);
	}

	/**
	 * Creates a new BaseFont on every call, with Cp1257 encoding and embedding on.
	 */
	public static Font createHelvetica(int size, int type, Color color) throws DocumentException, IOException {
		String encoding = "Cp1257";
		
		BaseFont helvetica = BaseFont.createFont("Helvetica", encoding, true);
		return new Font(helvetica, size, type, color);
	}

	public static Font createArial(int size, int type) throws DocumentException, IOException {
		return createArial(size, type, Color.BLACK);
	}
	
	public static Font createArial(int size, int type, Color color) throws DocumentException, IOException {
		String encoding = "Cp1257";
		// The .ttf path is resolved against the working directory.
		BaseFont arial = BaseFont.createFont("./res/arial.ttf", encoding, true);
		return new Font(arial, size, type, color);
	}
	
	public static String addVatPercent(String in) {
		// "23" gives "23%", "" gives "ZWOLNIONY", and "ZWOLNIONY" is returned unchanged.
		if (!"".equals(in) && !"ZWOLNIONY".equals(in)) {
			return in+"%";
		}
		else if ("".equals(in)) {
			return "ZWOLNIONY";
		}
		return in;
	}

	 /**
     * Copies a PDF file to a new one, leaving out pages whose content
     * is not larger than the given size.
     *  
     */
    public static void removeBlankPdfPages(String pdfSourceFile, String pdfDestinationFile, boolean debug, int size) throws Exception {
    	
    	try {
        // Open the PDF reader 
        PdfReader r = new PdfReader(pdfSourceFile); 
        // Open separate content reader
        RandomAccessFileOrArray raf = new RandomAccessFileOrArray(pdfSourceFile);
        
        // Create the PDF document
        Document pdfDocument = new Document(r.getPageSizeWithRotation(1));            
        PdfCopy pdfcopy = new PdfCopy(pdfDocument, new FileOutputStream(pdfDestinationFile));
        pdfDocument.open();
        PdfImportedPage importedPage = null;
         
        // Loop through all pages
        for (int i = 1; i <= r.getNumberOfPages(); i++) {
        	// Reads the raw content stream bytes of page i through the separate file reader. Page
        	// numbers are 1-based.
        	byte[] bContent = r.getPageContent(i, raf);
        	
        	// Only pages whose content is strictly longer than size are kept. With size 100, a
        	// page of 100 bytes is dropped and one of 101 bytes is kept.
        	if (bContent.length > size) {
        		importedPage = pdfcopy.getImportedPage(r, i);
                pdfcopy.addPage(importedPage);
        	}
        }
        pdfDocument.close();
        pdfcopy.close();
        raf.close();
        r.close();
    	}
    	catch (Exception e) {
    		throw e;
    	}
    }
       
    /**
     * Adds page numbers to a PDF file and saves it using a specified filename.
     *  
     */
    public static void addPageNumbers(String pdfSourceFile, String pdfDestinationFile, boolean debug) throws Exception {
    	// Stamps "Strona n" without the total page count.
    	addPageNumbers(pdfSourceFile, pdfDestinationFile, debug, false);
    }
    
    /**
     * Adds page numbers to a PDF file and saves it using a specified filename.
     *  
     */
    public static void addPageNumbers(String pdfSourceFile, String pdfDestinationFile, boolean debug, boolean withTotal) throws Exception {
    	
    	try {
        // Open the PDF reader 
        PdfReader reader = new PdfReader(pdfSourceFile); 
        // How many pages in the PDF?
         int n = reader.getNumberOfPages(); 
         // Create the stamp 
         PdfStamper stamp = new PdfStamper(reader, new FileOutputStream(pdfDestinationFile)); 
        
         // Create the page number stamp
         int i = 0; 
         // The total is computed once and appended to every label when withTotal is set, giving
         // labels such as "Strona 3/10".
         String total = "/" + String.valueOf(n);
         while (i<n) { 
         	i++;          	 
         	
         	Rectangle pageSize = reader.getPageSizeWithRotation(i);

		    	stamp.getImportedPage(reader, i);
		    		
		    	// Over-content is drawn on top of the page's existing content, so the number stays
		    	// visible.
		    	PdfContentByte over = stamp.getOverContent(i);
		    	over.beginText();
		    			    		
		    	// Half the page width, measured from x = 0. On A4 (595 points wide), middle is
		    	// 297.5 and the text starts at 282.5, 20 points above the bottom edge.
		    	float middle = (pageSize.getRight() - pageSize.getLeft()) / 2;
		    	// A font must be set between beginText and showText, or iText cannot show text.
		    	over.setFontAndSize(BASE_FONT, 10);
		    	over.setTextMatrix(middle - 15, 20);
		    	over.showText("Strona "+ i+(withTotal?total:""));
		    	
		    	over.endText();
		}

        // Closing the stamper writes the stamped copy to the destination file.
        stamp.close(); 

    	}
    	catch (Exception de) { 
    		throw de;
    	} 
    }
}
