/*
 * A stand-alone tool that reads a semicolon-separated help file from a fixed path relative to the
 * working directory. For each line whose first column is a numbered heading, it writes two UTF-8
 * HTML pages with the same file name into two tooltip directories. One page takes its body from
 * the second column and the other from the third, both wrapped in the same template. Lines that
 * fit neither heading pattern are printed and skipped.
 */
package com.p76.rpo.utils.help;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.MessageFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HelpConverter {

	/**
	 * {0} receives the heading column and {1} the body text. Both are inserted as-is, without HTML
	 * escaping.
	 */
	private static final MessageFormat FORMAT =
			new MessageFormat("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\"><html><head>\n" + 
					"<title>A.1</title>\n" + 
					"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n" + 
					"<meta http-equiv=\"pragma\" content=\"no-cache\">\n" + 
					"<meta http-equiv=\"cache-control\" content=\"no-cache\">\n" + 
					"<LINK REL=\"stylesheet\" HREF=\"plik.css\" TYPE=\"text/css\">\n" + 
					"</head>\n" + 
					"<body bgcolor=\"99CC99\">\n" + 
					"<p align=\"justify\"><h5><b>{0}</b><br>\n" + 
					"{1}</h5></p>\n" + 
					"</body>\n" + 
					"</html>\n");
	
	public static void main(String[] args) throws IOException {
		
		// FileReader decodes with the platform default charset, while the output is written as
		// UTF-8.
		BufferedReader reader = new BufferedReader(new FileReader("docs/resources/pomoc_to_process.csv"));
		String line = null;
		// "A.3. Title" fits p1 and gives "A3.html". "A.3.12. Title" fails p1, because a space must
		// follow "3.", but fits p2 and gives "A3.12.html".
		Pattern p1 = Pattern.compile("(.)\\.([0-9]{1,2})\\. .*");
		Pattern p2 = Pattern.compile("(.)\\.([0-9]{1,2})\\.([0-9]{1,2})\\. .*");
    	String v_1 = "./res/tooltips/v_1/";
    	String v_4 = "./res/tooltips/v_4/";
    	// Creates the output directories before any write. Existing directories are left as they
    	// are.
    	new File(v_1).mkdirs();
    	new File(v_4).mkdirs();
		
		while ((line = reader.readLine()) != null) {			
			String fileName = "";
			String v_1_msg = "";
			String v_4_msg = "";
			
			// Two empty fields are appended and trailing empty fields are kept, so an empty or
			// missing column gives an empty text.
			String[] contents = (line + ";;").split(";", -1);
			Matcher m;
			
			if ((m = p1.matcher(contents[0])).matches()) {
				fileName = m.group(1)+m.group(2)+".html";
				v_1_msg = FORMAT.format(new Object[] {contents[0], removeQuote(contents[1])});
				v_4_msg = FORMAT.format(new Object[] {contents[0], removeQuote(contents[2])});
			}
			else if ((m = p2.matcher(contents[0])).matches()) {
				fileName = m.group(1)+m.group(2)+"."+m.group(3)+".html";
				System.out.println(fileName);
				v_1_msg = FORMAT.format(new Object[] {contents[0], removeQuote(contents[1])});
				v_4_msg = FORMAT.format(new Object[] {contents[0], removeQuote(contents[2])});
			}
			else {
				System.out.println("line = " + line);
			}
			
			// fileName stays empty only when neither pattern matched.
			if (!"".equals(fileName)) {

				// Existing files are overwritten, so two lines that map to the same name leave
				// only the later page.
				OutputStreamWriter os1 = new OutputStreamWriter(new FileOutputStream(v_1+fileName), "UTF-8");
				OutputStreamWriter os4 = new OutputStreamWriter(new FileOutputStream(v_4+fileName), "UTF-8");
				os1.write(v_1_msg);
				os4.write(v_4_msg);
				os1.close();
				os4.close();
			}
		}
		
		reader.close();

	}

	/**
	 * Drops a single leading double quote. Any other text is returned unchanged.
	 */
	private static String removeQuote(String string) {
		if (string.startsWith("\"")) {
			return string.substring(1);
		}
		return string;
	}

}
